package com.garvidor.barexamlibrary.utils.tools

import android.util.Log

/** Logs what went wrong where the quiz screens catch an error instead of crashing. */
class HandelErrorTools {

    fun handelError(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    companion object {
        private const val TAG = "BarExam"
    }
}
