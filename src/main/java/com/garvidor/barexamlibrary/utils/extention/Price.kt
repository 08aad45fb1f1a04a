package com.garvidor.barexamlibrary.utils.extention

import android.content.Context
import com.garvidor.barexamlibrary.R
import java.text.NumberFormat
import java.util.Locale

/** 12000 -> "12,000 Toman"; 0 -> "Free". */
fun initPriceText(context: Context, price: Int): String =
    if (price <= 0) context.getString(R.string.quiz_free)
    else context.getString(R.string.quiz_price, NumberFormat.getIntegerInstance(Locale.US).format(price))

/** A price the server sent as text ("12000"); shown as it came when it is not a number. */
fun initPriceText(context: Context, price: String?): String {
    val value = price?.trim()?.replace(",", "") ?: return ""
    val number = value.toIntOrNull() ?: return price
    return initPriceText(context, number)
}
