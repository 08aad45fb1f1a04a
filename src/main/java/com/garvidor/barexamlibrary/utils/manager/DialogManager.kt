/*
 * Shows a yes/no confirmation dialog built from the dialog_exit layout on the activity held by
 * AppQuiz. The caller supplies the message text and a listener that runs only when the user
 * confirms.
 */
package com.garvidor.barexamlibrary.utils.manager

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView

import com.google.gson.Gson
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.interfaces.OnClickListener
import com.garvidor.barexamlibrary.utils.application.AppQuiz
import com.garvidor.barexamlibrary.utils.tools.ToastTools

class DialogManager(
    private val gson: Gson,
    private val toastTools: ToastTools,
) {

    fun initExitApp(description: String, onClickListener: OnClickListener) {
        val dialog = Dialog(AppQuiz.activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit)
        // The transparent window background lets the layout's own shape and corners show. The !!
        // throws if the dialog has no window.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Cancelling the dialog, like the no button, closes it without calling the listener.
        dialog.setCancelable(true)
        val txtDescription = dialog.findViewById<TextView>(R.id.txtDescription)
        val txtNo = dialog.findViewById<View>(R.id.txtNo)
        val txtYes = dialog.findViewById<View>(R.id.txtYes)
        txtDescription.text = description
        txtNo.setOnClickListener { dialog.dismiss() }
        txtYes.setOnClickListener {
            // Dismissing before the callback means the dialog is already closed when the listener
            // acts, for example when it finishes the activity.
            dialog.dismiss()
            onClickListener.onClickListener()
        }
        dialog.show()
    }

}
