package com.garvidor.barexamlibrary.utils.option

import android.app.Activity
import android.content.Intent
import com.garvidor.barexamlibrary.ui.view.activity.QuizActivity

/**
 * Opens the quiz module from the app, after `AppQuiz.init`: [start] the quiz list of a product (all quizzes
 * when productUuid is empty), [startSingle] one quiz's details. It keeps the server address and the user's
 * uuid and token, which every quiz request sends.
 */
object Option {

    var baseUrl: String = ""
        private set
    var token: String = ""
        private set
    var uuid: String = ""
        private set
    var productUuid: String = ""
        private set

    @JvmStatic
    fun start(activity: Activity, apiUrl: String?, token: String?, uuid: String?, productUuid: String?) {
        initUser(apiUrl, token, uuid)
        this.productUuid = productUuid ?: ""
        activity.startActivity(Intent(activity, QuizActivity::class.java))
    }

    @JvmStatic
    fun startSingle(activity: Activity, apiUrl: String?, token: String?, uuid: String?, quizId: Int) {
        initUser(apiUrl, token, uuid)
        this.productUuid = ""
        activity.startActivity(Intent(activity, QuizActivity::class.java).putExtra("quizId", quizId))
    }

    private fun initUser(apiUrl: String?, token: String?, uuid: String?) {
        val url = apiUrl ?: ""
        baseUrl = if (url.isEmpty() || url.endsWith("/")) url else "$url/"
        this.token = token ?: ""
        this.uuid = uuid ?: ""
    }
}
