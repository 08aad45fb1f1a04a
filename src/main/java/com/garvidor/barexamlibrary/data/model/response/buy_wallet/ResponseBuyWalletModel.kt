/*
 * Gson maps the JSON status and wallet keys onto this wallet-purchase response.
 */
package com.garvidor.barexamlibrary.data.model.response.buy_wallet

import com.google.gson.annotations.SerializedName

data class ResponseBuyWalletModel (
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("wallet")
    val wallet: Int,
)
