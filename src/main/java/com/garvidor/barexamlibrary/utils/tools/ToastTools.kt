/*
 * Shows a message as a short Toast on the context given at construction.
 */
package com.garvidor.barexamlibrary.utils.tools

import android.content.Context
import android.widget.Toast

class ToastTools(private val context: Context) {

    fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
