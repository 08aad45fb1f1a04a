/*
 * An activity that runs BaseActivity's onCreate first and then sets activity_dictionary as its
 * content.
 */
package ir.welnevo.dictionarymodule.ui.view.activity

import android.os.Bundle
import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.utils.base.BaseActivity

class DictionaryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionary)
    }
}
