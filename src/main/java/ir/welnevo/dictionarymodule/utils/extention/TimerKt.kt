/*
 * Shows a countdown's remaining time on a progress bar in whole seconds; for example, 2,999 ms
 * truncates to progress 2.
 */
package ir.welnevo.dictionarymodule.utils.extention

import android.util.Log
import android.widget.ProgressBar
import java.util.concurrent.TimeUnit

fun initTick(millisUntilFinished: Long, progressBar: ProgressBar) {
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
    Log.d("TAG", "initTick: $seconds")
    progressBar.progress = seconds.toInt()
}
