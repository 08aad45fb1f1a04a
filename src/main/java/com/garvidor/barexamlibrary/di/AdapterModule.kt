/*
 * Registers the list and slider adapters with Koin as singletons, so each adapter is built once
 * per container and the same instance is handed to every place that injects it.
 */
package com.garvidor.barexamlibrary.di

import com.garvidor.barexamlibrary.ui.view.adapter.answer_list.AnswerAdapter
import com.garvidor.barexamlibrary.ui.view.adapter.category_list.CategoryAdapter
import com.garvidor.barexamlibrary.ui.view.adapter.download_file_list.DownloadFileAdapter
import com.garvidor.barexamlibrary.ui.view.adapter.slider_list.AdapterImageSlider
import com.garvidor.barexamlibrary.ui.view.adapter.test_list.TestAdapter
import org.koin.dsl.module

val adapterModule = module {
    // Each get() resolves one constructor argument by type from the container when the adapter is
    // first requested; that lookup fails if no matching definition is registered.
    single { CategoryAdapter(get(), get()) }
    single { TestAdapter(get(), get()) }
    single { AdapterImageSlider(get(),get()) }
    single { AnswerAdapter(get()) }
    single { DownloadFileAdapter(get()) }
}
