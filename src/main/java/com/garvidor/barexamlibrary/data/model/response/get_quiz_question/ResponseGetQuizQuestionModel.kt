package com.garvidor.barexamlibrary.data.model.response.get_quiz_question

import com.google.gson.annotations.SerializedName

/**
 * Body of `v1/quiz/get-quiz-question`: one question of a quiz (question_id 0 asks for the first one) and the
 * ids of all the quiz's questions in their order.
 */
data class ResponseGetQuizQuestionModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val question: Question?,
    @SerializedName("question_ids")
    val questionIds: List<Int>?
)
