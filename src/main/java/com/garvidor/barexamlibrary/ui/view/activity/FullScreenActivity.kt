/*
 * Plays one video from the url extra in a VideoView, with a loading indicator, a title and three
 * buttons. Setting the URI starts loading. onPlayerPrepared then marks the activity prepared,
 * hides the loader and starts playback; play/pause does nothing until that happens. The
 * companion's static handlers take the activity as an argument and work on its fields. initIntent
 * writes the two extras that onCreate reads.
 */
package com.garvidor.barexamlibrary.ui.view.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.garvidor.barexamlibrary.R

/**
 * A quiz file (video) played full screen: play/pause (primary), close (secondary), open it in another app
 * to keep it (other).
 */
class FullScreenActivity : AppCompatActivity() {

    private lateinit var videoView: VideoView
    private lateinit var pbLoading: View
    private lateinit var imgPlay: ImageView
    private lateinit var imgClose: View
    private lateinit var imgDownload: View
    private lateinit var txtTitle: TextView

    private var url: String = ""
    /**
     * Only onPlayerPrepared sets this. It gates both the play/pause button and the pause in
     * onPause.
     */
    private var prepared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_full_screen)
        videoView = findViewById(R.id.videoView)!!
        pbLoading = findViewById(R.id.pbLoading)!!
        imgPlay = findViewById(R.id.imgPlay)!!
        imgClose = findViewById(R.id.imgClose)!!
        imgDownload = findViewById(R.id.imgDownload)!!
        txtTitle = findViewById(R.id.txtTitle)!!

        // A missing url extra becomes empty, which closes the activity just below.
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        txtTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: ""
        imgPlay.setOnClickListener { onPrimaryClick(this, it) }
        imgClose.setOnClickListener { onSecondaryClick(this, it) }
        imgDownload.setOnClickListener { onOtherClick(this, it) }

        // With no url there is nothing to play, so the activity finishes before any video listener
        // is set or a URI is loaded.
        if (url.isEmpty()) {
            finish()
            return
        }
        videoView.setOnPreparedListener { onPlayerPrepared(this, it) }
        videoView.setOnCompletionListener { onPlayerCompleted(this, it) }
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        videoView.setOnErrorListener { _, _, _ ->
            pbLoading.visibility = View.GONE
            Toast.makeText(this, R.string.quiz_voice_error, Toast.LENGTH_SHORT).show()
            true
        }
        // The loader stays up until onPlayerPrepared or the error listener hides it.
        pbLoading.visibility = View.VISIBLE
        videoView.setVideoURI(Uri.parse(url))
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses when the activity leaves the foreground and does not resume on return.
        // The icon goes back to play, so the next tap starts playback again.
        if (prepared && videoView.isPlaying) {
            videoView.pause()
            imgPlay.setImageResource(R.drawable.quiz_ic_play)
        }
    }

    override fun onDestroy() {
        // Stops playback and frees the player before the activity is torn down.
        videoView.stopPlayback()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        fun initIntent(context: Context, url: String, title: String): Intent =
            Intent(context, FullScreenActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)

        /** Play / pause. */
        @JvmStatic
        fun onPrimaryClick(activity: FullScreenActivity, view: View) {
            // Taps that arrive while the video is still loading are ignored.
            if (!activity.prepared) return
            if (activity.videoView.isPlaying) {
                activity.videoView.pause()
                activity.imgPlay.setImageResource(R.drawable.quiz_ic_play)
            } else {
                activity.videoView.start()
                activity.imgPlay.setImageResource(R.drawable.quiz_ic_pause)
            }
        }

        /** Close. */
        @JvmStatic
        fun onSecondaryClick(activity: FullScreenActivity, view: View) {
            activity.finish()
        }

        /** Open the file in another app (browser, download manager). */
        @JvmStatic
        fun onOtherClick(activity: FullScreenActivity, view: View) {
            try {
                // ACTION_VIEW hands the url to whatever app handles it. If no app does,
                // startActivity throws ActivityNotFoundException, which is caught below.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.url)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.quiz_no_app_for_link, Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onPlayerPrepared(activity: FullScreenActivity, mediaPlayer: MediaPlayer) {
            // Playback starts as soon as loading ends, without waiting for a tap.
            activity.prepared = true
            activity.pbLoading.visibility = View.GONE
            activity.videoView.start()
            activity.imgPlay.setImageResource(R.drawable.quiz_ic_pause)
        }

        @JvmStatic
        fun onPlayerCompleted(activity: FullScreenActivity, mediaPlayer: MediaPlayer) {
            activity.imgPlay.setImageResource(R.drawable.quiz_ic_play)
            // Rewinds so that the next play tap starts from the beginning.
            activity.videoView.seekTo(0)
        }
    }
}
