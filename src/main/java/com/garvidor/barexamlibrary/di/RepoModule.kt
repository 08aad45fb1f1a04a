/*
 * The factory builds a new QuizRepository each time one is requested. It gets the ApiService from
 * the Koin graph.
 */
package com.garvidor.barexamlibrary.di

import com.garvidor.barexamlibrary.data.repository.QuizRepository
import org.koin.dsl.module

val repoModule = module {
    factory { QuizRepository(get()) }
}
