/*
 * Holds a discount-code reply read from JSON: the percent and the old and new prices as strings, a
 * message and a status flag.
 */
package com.garvidor.barexamlibrary.data.model.response.buy_wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseApplyDiscountCode(
    @Expose
    @SerializedName("reagent_user")
    val reagentUser: String,

    @Expose
    @SerializedName("percent")
    val percent: String,

    @Expose
    @SerializedName("price_old")
    val priceOld: String,

    @Expose
    @SerializedName("price_new")
    val priceNew: String,
    @Expose
    @SerializedName("message")
    val message: String,

    @Expose
    @SerializedName("status")
    var isStatus: Boolean
)
