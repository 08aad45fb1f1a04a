/*
 * Koin definition that constructs a NetworkTools with no arguments; the ThrowableTools definition
 * resolves a NetworkTools from the scope as its first argument.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.utils.tools.NetworkTools
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x13 : (Scope, DefinitionParameters) -> NetworkTools {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NetworkTools {
        return NetworkTools()
    }
}
