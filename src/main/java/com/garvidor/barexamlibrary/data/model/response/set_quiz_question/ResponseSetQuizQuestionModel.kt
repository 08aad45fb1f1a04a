package com.garvidor.barexamlibrary.data.model.response.set_quiz_question

import com.google.gson.annotations.SerializedName

/** Body of `v1/quiz/set-quiz-result` and `v1/quiz/get-quiz-result`: the user's (last) result of a quiz. */
data class ResponseSetQuizQuestionModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val result: QuizResult?
)
