/*
 * Koin definition that builds ThrowableTools from a NetworkTools and a Gson, both resolved from
 * the same scope; the definition parameters are ignored.
 */
package ir.welnevo.dictionarymodule.di

import com.google.gson.Gson
import ir.welnevo.dictionarymodule.utils.tools.NetworkTools
import ir.welnevo.dictionarymodule.utils.tools.ThrowableTools
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x5 : (Scope, DefinitionParameters) -> ThrowableTools {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ThrowableTools {
        // Construction fails if either lookup cannot be satisfied.
        return ThrowableTools(
            scope.get<NetworkTools>(),
            scope.get<Gson>()
        )
    }
}
