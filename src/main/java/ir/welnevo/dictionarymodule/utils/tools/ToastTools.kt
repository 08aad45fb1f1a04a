package ir.welnevo.dictionarymodule.utils.tools

import android.content.Context
import android.widget.Toast

/** Shows a short message to the user. */
class ToastTools(private val context: Context) {

    fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
