/*
 * Koin definition that builds a BottomSheetDialog on AppDictionary's activity rather than on a
 * Context from the scope.
 */
package ir.welnevo.dictionarymodule.di

import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.welnevo.dictionarymodule.utils.application.AppDictionary
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x14 : (Scope, DefinitionParameters) -> BottomSheetDialog {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BottomSheetDialog {
        // The activity is read when the definition runs, so the dialog belongs to whichever
        // activity AppDictionary holds then.
        return BottomSheetDialog(AppDictionary.activity)
    }
}
