/*
 * Koin definition that builds a GridLayoutCountManager from the Context resolved in the same
 * scope; the definition parameters are not read.
 */
package ir.welnevo.dictionarymodule.di

import android.content.Context
import ir.welnevo.dictionarymodule.utils.manager.GridLayoutCountManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x10 : (Scope, DefinitionParameters) -> GridLayoutCountManager {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GridLayoutCountManager {
        // Resolution fails if the scope cannot supply a Context.
        return GridLayoutCountManager(
            scope.get<Context>()
        )
    }
}
