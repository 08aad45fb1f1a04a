/*
 * Koin module that gives a new DicRepository over the resolved ApiHelper on each injection.
 */
package ir.welnevo.dictionarymodule.di

import ir.welnevo.dictionarymodule.data.api.ApiHelper
import ir.welnevo.dictionarymodule.data.repository.DicRepository
import org.koin.dsl.module

val repoModule = module {
    factory { DicRepository(get<ApiHelper>()) }
}
