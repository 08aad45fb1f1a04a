/*
 * Base activity for the quiz screens. Each onCreate stores the activity in AppQuiz.activity, so it
 * holds the last one created. After the activity's own handling, activity results and permission
 * results are handed on to the fragments one level down: the children of each top-level fragment.
 */
package com.garvidor.barexamlibrary.utils.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvidor.barexamlibrary.utils.application.AppQuiz

open class BaseActivity : AppCompatActivity() {
    /**
     * Final, so no subclass can replace this forwarding.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (f in supportFragmentManager.fragments) {
            f?.let {
                it.childFragmentManager.fragments.forEach { f ->
                    f.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppQuiz.activity = this
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The same one-level forwarding as for activity results.
        for (f in supportFragmentManager.fragments) {
            f?.let {
                it.childFragmentManager.fragments.forEach { f ->
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }
}
