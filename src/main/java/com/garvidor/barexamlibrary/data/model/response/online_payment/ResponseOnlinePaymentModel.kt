package com.garvidor.barexamlibrary.data.model.response.online_payment

import com.google.gson.annotations.SerializedName

/** Body of `v1/quiz/payment/create`: the payment gateway's page to open, when [status] is true. */
data class ResponseOnlinePaymentModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("link")
    val link: String?
)
