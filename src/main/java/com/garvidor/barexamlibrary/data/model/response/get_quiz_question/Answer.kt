/*
 * Gson model of one answer option. AnswerAdapter compares its id with the chosen one.
 */
package com.garvidor.barexamlibrary.data.model.response.get_quiz_question

import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?
)
