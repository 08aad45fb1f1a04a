package com.garvidor.barexamlibrary.utils.application

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.garvidor.barexamlibrary.di.adapterModule
import com.garvidor.barexamlibrary.di.appModule
import com.garvidor.barexamlibrary.di.repoModule
import com.garvidor.barexamlibrary.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

/**
 * Prepares the quiz module before `Option.start`: the app calls `new AppQuiz().init(context)` on every visit.
 * There is one Koin for the whole app (the dictionary module uses it too): the quiz starts it when none runs
 * and otherwise loads its modules into the running one, once for each Koin (QuizActivity stops Koin when it
 * closes, so the next visit starts a new one).
 */
class AppQuiz {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        @SuppressLint("StaticFieldLeak")
        lateinit var activity: Activity

        /** The Koin that holds the quiz modules now. */
        private var koinWithQuiz: Koin? = null
    }

    fun init(context: Context) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val appContext = context.applicationContext ?: context
        AppQuiz.context = appContext
        val modules = listOf(appModule, adapterModule, repoModule, viewModelModule)
        synchronized(AppQuiz::class.java) {
            val running = GlobalContext.getOrNull()
            if (running == null) {
                koinWithQuiz = startKoin {
                    androidContext(appContext)
                    modules(modules)
                }.koin
            } else if (running !== koinWithQuiz) {
                loadKoinModules(modules)
                koinWithQuiz = running
            }
        }
    }
}
