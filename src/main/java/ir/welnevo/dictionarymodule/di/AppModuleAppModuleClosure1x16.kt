/*
 * Koin definition that builds a BeatBox from two values resolved in the same scope: the Context
 * and the HandelErrorTools.
 */
package ir.welnevo.dictionarymodule.di

import android.content.Context
import ir.welnevo.dictionarymodule.utils.music_manager.BeatBox
import ir.welnevo.dictionarymodule.utils.tools.HandelErrorTools
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x16 : (Scope, DefinitionParameters) -> BeatBox {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BeatBox {
        // Both lookups must resolve, or creating the BeatBox fails.
        return BeatBox(
            scope.get<Context>(),
            scope.get<HandelErrorTools>()
        )
    }
}
