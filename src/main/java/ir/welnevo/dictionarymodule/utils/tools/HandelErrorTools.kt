package ir.welnevo.dictionarymodule.utils.tools

import android.util.Log

/** Records an error the dictionary caught (a failed request, a view that could not be set up) in the log. */
class HandelErrorTools {

    fun handelError(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }

    companion object {
        private const val TAG = "DictionaryModule"
    }
}
