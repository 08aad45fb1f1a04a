package com.garvidor.barexamlibrary.data.model.response.get_category_detail

import com.garvidor.barexamlibrary.data.model.local.file_download.FileDownload
import com.google.gson.annotations.SerializedName

/**
 * A quiz as its details page shows it. [price] is in the app's currency (0: free), [time] the exam time in
 * minutes (0: no limit), [isBuy] whether the user may take it (bought or free), [hasResult] whether the user
 * has a result of it, [link] its share link, [wallet] the user's wallet credit.
 */
data class CategoryDetail(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("images")
    val images: List<String>?,
    @SerializedName("price")
    val price: Int,
    @SerializedName("question_count")
    val questionCount: Int,
    @SerializedName("time")
    val time: Int,
    @SerializedName("is_buy")
    val isBuy: Boolean,
    @SerializedName("has_result")
    val hasResult: Boolean,
    @SerializedName("link")
    val link: String?,
    @SerializedName("wallet")
    val wallet: Int,
    @SerializedName("files")
    val files: List<FileDownload>?
)
