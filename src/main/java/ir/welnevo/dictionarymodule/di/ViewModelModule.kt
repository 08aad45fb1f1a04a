/*
 * Registers a Koin module that builds DicViewModel using a DicRepository resolved from the
 * container.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.data.repository.DicRepository
import ir.welnevo.dictionarymodule.ui.viewmodel.DicViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { DicViewModel(get<DicRepository>()) }
}
