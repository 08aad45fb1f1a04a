/*
 * Plays one audio URL at a time through a single MediaPlayer. play first stops and releases any
 * earlier player, then prepares the new one asynchronously and starts it once prepared.
 * Completion, a player error and a setup exception all end in stop, which releases the player and
 * clears both fields.
 */
package com.garvidor.barexamlibrary.utils.music_manager

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.garvidor.barexamlibrary.utils.tools.HandelErrorTools

/** Plays one sound file (a URL) at a time: the quiz's audio files. */
class BeatBox(private val context: Context, private val handelErrorTools: HandelErrorTools) {

    private var player: MediaPlayer? = null

    /** The URL being played, or null. */
    var playing: String? = null
        private set

    fun play(url: String) {
        stop()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        // Set before preparing, so playing names the URL while it is still loading.
        playing = url
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            mediaPlayer.setDataSource(context, Uri.parse(url))
            mediaPlayer.setOnPreparedListener { onPlayerPrepared(it) }
            mediaPlayer.setOnCompletionListener { stop() }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                stop()
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            handelErrorTools.handelError(e)
            stop()
        }
    }

    fun stop() {
        player?.let {
            try {
                // A player that is still preparing is not playing, so it is only released.
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
                handelErrorTools.handelError(e)
            }
            it.release()
        }
        player = null
        playing = null
    }

    companion object {
        @JvmStatic
        fun onPlayerPrepared(mediaPlayer: MediaPlayer) {
            mediaPlayer.start()
        }
    }
}
