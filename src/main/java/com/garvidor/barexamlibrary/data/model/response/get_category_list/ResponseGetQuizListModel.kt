package com.garvidor.barexamlibrary.data.model.response.get_category_list

import com.google.gson.annotations.SerializedName

/** Body of `v1/quiz/get-quiz-list`: the quiz categories of a product, each with its quizzes. */
data class ResponseGetQuizListModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val categories: List<Category>?
)
