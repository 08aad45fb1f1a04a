/*
 * Registers both search adapters as Koin singletons, filling each constructor's two arguments from
 * the graph.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.ui.view.adapter.search.SearchEnAdapter
import ir.welnevo.dictionarymodule.ui.view.adapter.search.SearchFaAdapter
import org.koin.dsl.module

val adapterModule = module {
    single { SearchFaAdapter(get(), get()) }
    single { SearchEnAdapter(get(), get()) }
}
