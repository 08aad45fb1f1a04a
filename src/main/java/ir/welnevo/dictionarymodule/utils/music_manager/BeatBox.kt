package ir.welnevo.dictionarymodule.utils.music_manager

import android.content.Context
import android.media.MediaPlayer
import ir.welnevo.dictionarymodule.utils.tools.HandelErrorTools

/**
 * The dictionary's sound manager, as appModule provides it. The word list plays pronunciations with its own
 * MediaPlayer; what is shared is the prepared step below, which app/audio/BeatBoxPreparedListener calls.
 */
class BeatBox(context: Context, handelErrorTools: HandelErrorTools) {

    companion object {
        /** A pronunciation's player has buffered its sound: play it. */
        @JvmStatic
        fun onPlayerPrepared(mediaPlayer: MediaPlayer) {
            mediaPlayer.start()
        }
    }
}
