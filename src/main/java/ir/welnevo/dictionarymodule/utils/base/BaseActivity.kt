/*
 * Base activity that records itself in AppDictionary.activity when created. It also forwards
 * activity results and permission results to the fragments nested one level inside its top-level
 * fragments.
 */
package ir.welnevo.dictionarymodule.utils.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ir.welnevo.dictionarymodule.utils.application.AppDictionary

open class BaseActivity : AppCompatActivity() {
    /**
     * Final, so subclasses cannot skip the forwarding below.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the direct children of each top-level fragment are called here; the top-level
        // fragments themselves and deeper descendants are not.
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
        AppDictionary.activity = this
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Same one-level forwarding as onActivityResult.
        for (f in supportFragmentManager.fragments) {
            f?.let {
                it.childFragmentManager.fragments.forEach { f ->
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }
}
