package ir.welnevo.dictionarymodule.utils.tools

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object UtilsKeyboard {

    /** Gives [editText] the focus and opens the soft keyboard on it. */
    @JvmStatic
    fun focusKeyboard(editText: EditText) {
        editText.requestFocus()
        val inputMethodManager =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
