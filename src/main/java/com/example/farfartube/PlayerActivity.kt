/*
 * Plays one VideoItem taken from the launching Intent. Items that pass isVideoFile stream through
 * ExoPlayer into a PlayerView whose built-in controls are off. Items that pass isYouTubeVideo go
 * to a YouTube app or a browser, and this screen closes at once. D-pad keys drive play/pause and
 * seeks, and each seek or pause shows a custom overlay with a time bar and position texts. A
 * main-thread Handler runs two runnables: a one-second progress tick that keeps running only while
 * the overlay is visible, and a three-second hide that clears the overlay only if playback is
 * running.
 */
package com.example.farfartube

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar

class PlayerActivity : Activity() {

    private lateinit var playerView: PlayerView
    private lateinit var controllerOverlay: LinearLayout
    private lateinit var timeBar: DefaultTimeBar
    private lateinit var currentPositionText: TextView
    private lateinit var durationText: TextView
    private lateinit var pauseIcon: ImageView
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var videoTitleText: TextView
    private var videoItem: VideoItem? = null
    private var player: ExoPlayer? = null
    /**
     * Bound to the main looper, so both runnables run on the UI thread and can touch views and the
     * player directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so a newer hide request can cancel the older one, leaving only the latest posted hide
     * to run.
     */
    private var hideControllerRunnable: Runnable? = null
    /**
     * Kept so each startProgressUpdate cancels the previous tick loop first, leaving at most one
     * loop queued.
     */
    private var updateProgressRunnable: Runnable? = null
    /**
     * True between onScrubStart and onScrubStop; while it is set, the progress tick leaves the
     * time bar alone so it does not overwrite the drag.
     */
    private var scrubbing: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        playerView = findViewById(R.id.playerView)
        controllerOverlay = findViewById(R.id.controllerOverlay)
        timeBar = findViewById(R.id.timeBar)
        currentPositionText = findViewById(R.id.currentPosition)
        durationText = findViewById(R.id.duration)
        pauseIcon = findViewById(R.id.pauseIcon)
        loadingProgressBar = findViewById(R.id.loadingProgressBar)
        videoTitleText = findViewById(R.id.videoTitleText)

        // The safe cast yields null when the extra is absent or not a VideoItem; either way the
        // activity finishes below.
        @Suppress("DEPRECATION")
        videoItem = intent.getSerializableExtra("video_item") as? VideoItem

        if (videoItem != null) {
            videoTitleText.text = videoItem!!.description
            handleVideoItem(videoItem!!)
        } else {
            finish()
        }
    }

    private fun handleVideoItem(item: VideoItem) {
        // The file check comes first, so an item that satisfies both predicates is played here.
        if (item.isVideoFile()) {
            playVideoWithExoPlayer(item.videoUrl)
        } else if (item.isYouTubeVideo()) {
            openYouTubeApp(item.getVideoId())
        } else {
            Toast.makeText(this, "Unknown video format", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun playVideoWithExoPlayer(url: String) {
        // The spinner is shown before the player exists, covering the gap until the first state
        // callback arrives.
        showLoading()

        // Every media request made through this factory carries this user agent, and the auth
        // header when the file is on the host that serves the video list.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("FarfarTube")
            .setDefaultRequestProperties(
                if (AuthHelper.isMediaHost(url)) mapOf(AuthHelper.HEADER_NAME to "YOUR_AUTH_KEY")
                else emptyMap()
            )

        // A progressive source fetches a single media file through the HTTP factory above.
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)

        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .also { exoPlayer ->
                playerView.player = exoPlayer
                // Built-in controls are disabled; controllerOverlay and timeBar are driven by this
                // class instead.
                playerView.useController = false

                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_BUFFERING -> showLoading()
                            Player.STATE_READY -> hideLoading()
                            // Reaching the end of the media closes the activity.
                            Player.STATE_ENDED -> {
                                hideLoading()
                                finish()
                            }
                            // IDLE also clears the spinner, which covers the player dropping to
                            // idle after an error.
                            Player.STATE_IDLE -> hideLoading()
                        }
                    }
                })

                val mediaItem = MediaItem.fromUri(url)
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.prepare()
                // Playback starts on its own as soon as enough is buffered.
                exoPlayer.playWhenReady = true
            }

        timeBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                scrubbing = true
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Seeks on every move so the picture follows the thumb; the position text is set
                // here because the tick skips updates while scrubbing.
                player?.seekTo(position)
                updatePositionText(position)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                scrubbing = false
                if (!canceled) {
                    // A canceled drag leaves the player wherever the last onScrubMove sought to.
                    player?.seekTo(position)
                }
            }
        })
    }

    private fun showLoading() {
        loadingProgressBar.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingProgressBar.visibility = View.GONE
    }

    /**
     * Sub-second remainders are truncated. For example, 3725000 ms gives 3725 s, which is 1 h, 2
     * min and 5 s, shown as "1:02:05"; 65000 ms has no hours and shows as "1:05".
     */
    private fun formatTime(ms: Long): String {
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%d:%02d", minutes, seconds)
        }
    }

    private fun updatePositionText(position: Long) {
        currentPositionText.text = formatTime(position)
    }

    private fun updateTimeBar() {
        player?.let { p ->
            val duration = p.duration
            // Until the duration is known, ExoPlayer reports a negative unset value, so nothing is
            // drawn; otherwise the bar and both texts are updated together.
            if (duration > 0) {
                timeBar.setDuration(duration)
                timeBar.setPosition(p.currentPosition)
                durationText.text = formatTime(duration)
                updatePositionText(p.currentPosition)
            }
        }
    }

    private fun openYouTubeApp(videoId: String) {
        val appIntent = Intent(Intent.ACTION_VIEW).apply {
            // The vnd.youtube scheme resolves only if an installed app has registered for it.
            data = Uri.parse("vnd.youtube://$videoId")
            putExtra("VIDEO_ID", videoId)
        }

        try {
            startActivity(appIntent)
        } catch (e: Exception) {
            // Any failure to start the app intent, such as no handler for the scheme, falls back
            // to the web page.
            openInBrowser(videoId)
        }

        // Finishes whichever intent succeeded, so this activity never stays open for YouTube
        // items.
        finish()
    }

    private fun openInBrowser(videoId: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://www.youtube.com/watch?v=$videoId")
        }

        try {
            startActivity(browserIntent)
        } catch (e: Exception) {
            // Reached only when neither the app nor a browser accepted an intent.
            Toast.makeText(this, "No app can open this video", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every listed key is consumed by returning true; any other key gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // UP jumps forward 10% of the duration, DOWN back 5%, and LEFT/RIGHT move 10 s.
                skipPercent(10)
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                skipPercent(-5)
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                skip(-10_000)
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                skip(10_000)
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                togglePlayPause()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun togglePlayPause() {
        player?.let { p ->
            if (p.isPlaying) {
                p.pause()
                // Pausing shows the icon, title and overlay with fresh times and starts the tick.
                // No hide timer is set, so the overlay stays until playback resumes.
                pauseIcon.visibility = View.VISIBLE
                videoTitleText.visibility = View.VISIBLE
                updateTimeBar()
                controllerOverlay.visibility = View.VISIBLE
                startProgressUpdate()
            } else {
                // Resuming hides the icon, title and overlay at once.
                p.play()
                pauseIcon.visibility = View.GONE
                videoTitleText.visibility = View.GONE
                controllerOverlay.visibility = View.GONE
            }
        }
    }

    private fun skip(milliseconds: Long) {
        player?.let { p ->
            // Duration is unknown until the media is prepared
            if (p.duration > 0) {
                // Clamped to the media bounds: at 5000 ms, LEFT targets -5000, which becomes 0.
                val newPosition = (p.currentPosition + milliseconds).coerceIn(0, p.duration)
                p.seekTo(newPosition)
                showControllerTemporarily()
            }
        }
    }

    private fun skipPercent(percent: Int) {
        player?.let { p ->
            if (p.duration > 0) {
                // For a 600000 ms video, +10% is 60000 ms; from 570000 the target 630000 is
                // clamped to 600000.
                val skipAmount = (p.duration * percent) / 100
                val newPosition = (p.currentPosition + skipAmount).coerceIn(0, p.duration)
                p.seekTo(newPosition)
                showControllerTemporarily()
            }
        }
    }

    private fun showControllerTemporarily() {
        updateTimeBar()
        controllerOverlay.visibility = View.VISIBLE
        // playWhenReady is false only after a user pause, so the icon tracks that and not
        // buffering.
        pauseIcon.visibility = if (player?.playWhenReady == false) View.VISIBLE else View.GONE
        startProgressUpdate()
        hideControllerDelayed()
    }

    private fun startProgressUpdate() {
        updateProgressRunnable?.let { handler.removeCallbacks(it) }

        updateProgressRunnable = object : Runnable {
            override fun run() {
                // Overlay visibility is the loop's only stop condition: once the overlay is
                // hidden, the next run does not repost.
                if (controllerOverlay.visibility == View.VISIBLE && !scrubbing) {
                    updateTimeBar()
                }
                if (controllerOverlay.visibility == View.VISIBLE) {
                    handler.postDelayed(this, 1000)
                }
            }
        }
        // The first tick runs immediately, then repeats every second.
        handler.post(updateProgressRunnable!!)
    }

    private fun hideControllerDelayed() {
        hideControllerRunnable?.let { handler.removeCallbacks(it) }
        hideControllerRunnable = Runnable {
            // Checked when the timer fires, so if playback is paused at that moment the overlay
            // stays up.
            if (player?.isPlaying == true) {
                controllerOverlay.visibility = View.GONE
                pauseIcon.visibility = View.GONE
            }
        }
        handler.postDelayed(hideControllerRunnable!!, 3000)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the activity leaves the foreground.
        player?.pause()
    }

    override fun onDestroy() {
        // Queued runnables are removed before release so no tick or hide runs against the released
        // player.
        hideControllerRunnable?.let { handler.removeCallbacks(it) }
        updateProgressRunnable?.let { handler.removeCallbacks(it) }
        player?.release()
        super.onDestroy()
    }
}
