package com.garvidor.barexamlibrary.data.model.response.get_quiz_question

import com.google.gson.annotations.SerializedName

/** A question: its text, an optional picture and an optional voice (URL), and its answers. */
data class Question(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("voice")
    val voice: String?,
    @SerializedName("answers")
    val answers: List<Answer>?
)
