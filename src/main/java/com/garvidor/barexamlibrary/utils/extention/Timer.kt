/*
 * Formats milliseconds as a clock, showing hours only when there are any.
 */
package com.garvidor.barexamlibrary.utils.extention

import java.util.Locale
import java.util.concurrent.TimeUnit

/** 65000 -> "01:05", 3725000 -> "1:02:05". */
fun initConvertMillieToHMmSs(millie: Long): String {
    // Negative input shows 00:00.
    val value = if (millie < 0) 0L else millie
    val hours = TimeUnit.MILLISECONDS.toHours(value)
    // Minutes and seconds wrap at 60, but hours don't: 90000000 ms gives 25:00:00.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(value) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(value) % 60
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
