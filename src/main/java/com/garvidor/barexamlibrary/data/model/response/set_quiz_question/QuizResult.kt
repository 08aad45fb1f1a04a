package com.garvidor.barexamlibrary.data.model.response.set_quiz_question

import com.google.gson.annotations.SerializedName

/** A result: counts of the answers and the score in percent; [passed] as the server judges it. */
data class QuizResult(
    @SerializedName("quiz_id")
    val quizId: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("total")
    val total: Int,
    @SerializedName("correct")
    val correct: Int,
    @SerializedName("wrong")
    val wrong: Int,
    @SerializedName("unanswered")
    val unanswered: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("passed")
    val passed: Boolean,
    @SerializedName("date")
    val date: String?
)
