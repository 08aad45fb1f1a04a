/*
 * Koin definition that creates a HandelErrorTools with no dependencies, ignoring both the scope
 * and any injection parameters passed in.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.utils.tools.HandelErrorTools
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x8 : (Scope, DefinitionParameters) -> HandelErrorTools {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HandelErrorTools {
        return HandelErrorTools()
    }
}
