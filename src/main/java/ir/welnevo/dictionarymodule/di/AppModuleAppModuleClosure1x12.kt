/*
 * Koin definition that constructs a KeyboardManager with no arguments and no scope lookups,
 * ignoring the definition parameters.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.utils.manager.KeyboardManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x12 : (Scope, DefinitionParameters) -> KeyboardManager {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): KeyboardManager {
        return KeyboardManager()
    }
}
