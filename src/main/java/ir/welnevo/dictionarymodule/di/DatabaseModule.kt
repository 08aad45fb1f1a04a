package ir.welnevo.dictionarymodule.di

import org.koin.dsl.module

/** The dictionary keeps nothing on the device (every word comes from the server), so it declares nothing. */
val databaseModule = module { }
