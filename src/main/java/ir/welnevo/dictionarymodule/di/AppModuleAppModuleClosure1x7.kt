/*
 * Koin definition that builds a ToastTools from the Context resolved in the requesting scope; the
 * parameters passed at injection are ignored.
 */
package ir.welnevo.dictionarymodule.di

import android.content.Context
import ir.welnevo.dictionarymodule.utils.tools.ToastTools
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x7 : (Scope, DefinitionParameters) -> ToastTools {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ToastTools {
        return ToastTools(scope.get<Context>())
    }
}
