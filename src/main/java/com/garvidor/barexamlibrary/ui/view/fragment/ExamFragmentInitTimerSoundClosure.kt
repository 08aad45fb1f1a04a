/*
 * Timer task that, on each tick, posts a UI refresh of the player's elapsed time and progress
 * percentage.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import com.garvidor.barexamlibrary.utils.extention.initConvertMillieToHMmSs
import java.util.TimerTask

class ExamFragmentInitTimerSoundClosure(private val fragment: ExamFragment) : TimerTask() {


    var updateUI: Runnable = Runnable {
        // Skipping a zero duration avoids dividing by zero below; for example, a position of 30000
        // ms in 120000 ms gives 25.
        if (fragment.mediaPlayer.duration > 0) {
            fragment.txtStartTimeSound.text = initConvertMillieToHMmSs(fragment.mediaPlayer.currentPosition.toLong())
            fragment.visualizer.setProgress(fragment.mediaPlayer.currentPosition * 100f / fragment.mediaPlayer.duration)
        }
    }

    override fun run() {
        // A detached fragment skips the tick, because requireActivity would throw.
        if (fragment.activity == null){
            return
        }
        fragment.requireActivity().runOnUiThread(updateUI)
    }

}
