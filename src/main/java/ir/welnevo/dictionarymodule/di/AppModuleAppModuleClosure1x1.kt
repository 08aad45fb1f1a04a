/*
 * Koin definition that builds the NavController by delegating to initNavController, which looks it
 * up in AppDictionary's current activity.
 */
package ir.welnevo.dictionarymodule.di

import androidx.navigation.NavController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x1 : (Scope, DefinitionParameters) -> NavController {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NavController {
        return initNavController()
    }
}
