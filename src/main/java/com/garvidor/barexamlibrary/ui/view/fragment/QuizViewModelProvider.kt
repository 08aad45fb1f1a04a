/*
 * Supplies the QuizViewModel for a ViewModelStoreOwner through Koin, as a zero-argument function
 * for lazy use.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import androidx.lifecycle.ViewModelStoreOwner
import com.garvidor.barexamlibrary.ui.viewmodel.QuizViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class QuizViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) :
    Lambda<QuizViewModel>(0), Function0<QuizViewModel> {
    override fun invoke(): QuizViewModel {
        // The owner's ViewModelStore decides whether an existing instance is reused, and a null
        // parameters factory means no parameters are passed.
        return owner.getViewModel(qualifier, clazz = QuizViewModel::class, parameters = parameters)
    }
}
