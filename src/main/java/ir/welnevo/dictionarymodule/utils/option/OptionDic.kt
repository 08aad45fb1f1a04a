package ir.welnevo.dictionarymodule.utils.option

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.ui.view.activity.DictionaryActivity
import ir.welnevo.dictionarymodule.utils.build_config.BuildConfig

/** Opens the dictionary (after `AppDictionary.init`): the app passes its server, its app id and the page size. */
object OptionDic {

    @JvmStatic
    fun start(activity: Activity, baseUrl: String?, appUuid: String, perPage: Int) {
        if (baseUrl.isNullOrBlank()) {
            Toast.makeText(activity, R.string.dictionary_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        // Retrofit needs a base URL that ends with "/"
        BuildConfig.BASE_URL = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        BuildConfig.APP_UUID_VALUE = appUuid
        BuildConfig.TOTAL_PAGE = perPage
        activity.startActivity(Intent(activity, DictionaryActivity::class.java))
    }
}
