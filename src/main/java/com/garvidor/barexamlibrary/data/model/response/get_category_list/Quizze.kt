package com.garvidor.barexamlibrary.data.model.response.get_category_list

import com.google.gson.annotations.SerializedName

/** One quiz of a category list. [time] is the exam time in minutes (0: no limit). */
data class Quizze(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("price")
    val price: Int,
    @SerializedName("question_count")
    val questionCount: Int,
    @SerializedName("time")
    val time: Int,
    @SerializedName("is_buy")
    val isBuy: Boolean
)
