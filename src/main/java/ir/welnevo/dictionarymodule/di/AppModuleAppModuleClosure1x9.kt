/*
 * Koin definition for GlideTools. It takes whatever activity AppDictionary holds statically when
 * the call runs, not one from the scope, plus the HandelErrorTools resolved from the scope.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.utils.application.AppDictionary
import ir.welnevo.dictionarymodule.utils.tools.GlideTools
import ir.welnevo.dictionarymodule.utils.tools.HandelErrorTools
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x9 : (Scope, DefinitionParameters) -> GlideTools {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GlideTools {
        return GlideTools(
            AppDictionary.activity,
            scope.get<HandelErrorTools>()
        )
    }
}
