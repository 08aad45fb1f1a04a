package com.garvidor.barexamlibrary.data.model.response.get_category_detail

import com.google.gson.annotations.SerializedName

/** Body of `v1/quiz/get-quiz-with-details`: one quiz with what its details page shows. */
data class ResponseGetCategoryDetailModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val detail: CategoryDetail?
)
