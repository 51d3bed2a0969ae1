/*
 * Robolectric tests of PlayerActivity, started with a "video_item" extra built the same way
 * MainActivity sends it. create builds the activity, start takes it to visible, and startPlaying
 * also waits until the Media3 player reports that it is playing. Tests read that player from the
 * PlayerView, then press keys or touch the time bar and check position, play state, overlay
 * visibility and the title. Others check the headers the local MediaServer saw, the intents
 * started for YouTube links, and that the screen finishes at the end of a clip, on an unknown or
 * missing video and on Back. JUnit builds a new instance for each test, so each test starts its
 * own server and stopServer frees the port afterwards.
 */
package com.example.farfartube

import MediaServer
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    private val server = MediaServer(Path.of("stubs/library"))
    private val clip = VideoItem("https://media.example/media/clip.mp4", "Blue clip")

    @After
    fun stopServer() {
        server.stop()
    }

    /** Creates the screen with the extra as MainActivity sends it. */
    private fun create(item: VideoItem?) = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).apply {
            // A null item adds no extra, which is how the test of a missing video starts the
            // screen.
            if (item != null) putExtra("video_item", item)
        }
    ).create()

    /**
     * visible() attaches the window, so views are measured and laid out; the time bar's width
     * depends on it.
     */
    private fun start(item: VideoItem?) = create(item).start().resume().visible()

    private fun startPlaying() = start(clip).get().also { activity -> waitUntil { activity.player().isPlaying } }

    /**
     * !! fails the test if no player has been attached to the PlayerView.
     */
    private fun PlayerActivity.player() = findViewById<PlayerView>(R.id.playerView).player!!

    private fun PlayerActivity.visibility(id: Int) = findViewById<View>(id).visibility

    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun playsTheFileWithItsHeadersAndClosesAtTheEnd() {
        // Checked before the main looper runs, which may find the player ready already.
        val controller = create(clip)
        val activity = controller.get()
        assertEquals("Blue clip", activity.text(R.id.videoTitleText))
        assertEquals(View.VISIBLE, activity.visibility(R.id.loadingProgressBar))
        controller.start().resume().visible()

        // Headers come from MediaServer's record of the last request for the clip's path.
        waitUntil { activity.player().playbackState == Player.STATE_READY }
        assertEquals(View.GONE, activity.visibility(R.id.loadingProgressBar))
        val request = server.requests["/media/clip.mp4"]!!
        assertEquals("FarfarTube", request.getFirst("User-Agent"))
        assertEquals("YOUR_AUTH_KEY", request.getFirst("X-FarfarTube-Auth"))

        // Each round moves the app's clock by 1 s instead of 100 ms, so the clip reaches its end
        // in far fewer rounds.
        waitUntil(step = 1000) { activity.isFinishing }

        // A file on another host is fetched without the auth key.
        server.requests.clear()
        start(VideoItem("https://img.youtube.com/media/clip.mp4", "Blue clip"))
        waitUntil { "/media/clip.mp4" in server.requests }
        assertNull(server.requests["/media/clip.mp4"]!!.getFirst("X-FarfarTube-Auth"))
    }

    @Test
    fun dpadSeeksClampedAndTheOverlayHidesWhilePlaying() {
        val activity = startPlaying()
        val player = activity.player()
        val duration = player.duration
        val start = player.currentPosition
        // Right adds 10 s and Left takes it off again, a second Left clamps at 0, Up goes to 10 %
        // of the duration and Down takes 5 % off; for a duration of 20 345 ms that gives 2034,
        // then 2034 - 1017 = 1017, then 0 again.
        for ((key, position) in listOf(
            KeyEvent.KEYCODE_DPAD_RIGHT to start + 10_000,
            KeyEvent.KEYCODE_DPAD_LEFT to start,
            KeyEvent.KEYCODE_DPAD_LEFT to 0L,
            KeyEvent.KEYCODE_DPAD_UP to duration * 10 / 100,
            KeyEvent.KEYCODE_DPAD_DOWN to duration * 10 / 100 - duration * 5 / 100,
            KeyEvent.KEYCODE_DPAD_DOWN to 0L
        )) {
            activity.press(key)
            // Read right after the key, with no waitUntil, so each seek must be reflected in
            // currentPosition at once.
            assertEquals(position, player.currentPosition)
        }
        assertEquals(View.VISIBLE, activity.visibility(R.id.controllerOverlay))
        // The last Down clamped the position to 0; the duration format assumes a clip under a
        // minute, so 20 345 ms shows as "0:20".
        assertEquals("0:00", activity.text(R.id.currentPosition))
        assertEquals("0:%02d".format(duration / 1000), activity.text(R.id.duration))

        // Playback never stopped, so the overlay is expected to hide itself once the main looper
        // has run long enough.
        waitUntil { activity.visibility(R.id.controllerOverlay) == View.GONE }

        // Three 10 s steps from 0 run past the end of the clip, so the seek is clamped near the
        // duration.
        repeat(3) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        // ExoPlayer keeps a seek to the very end 1 ms inside the media.
        assertTrue(player.currentPosition in duration - 1..duration)
    }

    @Test
    fun centerPausesAndResumes() {
        val activity = startPlaying()

        // The pause icon, title and overlay show while paused and hide again once playback
        // resumes.
        val pauseViews = listOf(R.id.pauseIcon, R.id.videoTitleText, R.id.controllerOverlay)

        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(activity.player().playWhenReady)
        for (id in pauseViews) {
            assertEquals(View.VISIBLE, activity.visibility(id))
        }

        // Enter does what Center does.
        activity.press(KeyEvent.KEYCODE_ENTER)
        assertTrue(activity.player().playWhenReady)
        for (id in pauseViews) {
            assertEquals(View.GONE, activity.visibility(id))
        }
    }

    @Test
    fun scrubbingTheTimeBarSeeks() {
        val activity = startPlaying()
        // Pausing keeps the position where the scrub leaves it and shows the overlay that holds
        // the time bar.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val timeBar = activity.findViewById<DefaultTimeBar>(R.id.timeBar)
        waitUntil { timeBar.width > 0 }
        // Down at half, a move to three quarters, and up there; the landing point depends on the
        // bar's insets, hence the wide 60 to 90 % range below.
        for ((action, fraction) in listOf(
            MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.75f, MotionEvent.ACTION_UP to 0.75f
        )) {
            val x = timeBar.width * fraction
            // obtain takes the down time, event time, action, x, y and meta state; the y value is
            // the bar's middle.
            val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, timeBar.height / 2f, 0)
            // True means the time bar handled the event itself.
            assertTrue(timeBar.dispatchTouchEvent(event))
        }

        val position = activity.player().currentPosition
        val duration = activity.player().duration
        assertTrue(position in duration * 6 / 10..duration * 9 / 10)
        assertEquals("0:%02d".format(position / 1000), activity.text(R.id.currentPosition))
    }

    @Test
    fun youTubeLinksOpenTheAppElseTheWatchPage() {
        // In the first half nothing checks that an activity resolves the intent, so the app intent
        // carrying the video id is recorded as started.
        val youTube = VideoItem("https://www.youtube.com/watch?v=sample00001", "A YouTube video")
        var activity = start(youTube).get()
        var intent = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("vnd.youtube://sample00001"), intent.data)
        assertEquals("sample00001", intent.getStringExtra("VIDEO_ID"))
        assertTrue(activity.isFinishing)

        // No app takes vnd.youtube, a browser takes the watch page.
        val application = RuntimeEnvironment.getApplication()
        // From here, Robolectric throws ActivityNotFoundException for an intent that no registered
        // activity resolves.
        shadowOf(application).checkActivities(true)
        val watchPage = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=sample00001"))
        // Only the watch page resolves, so the app intent fails and the screen falls back to the
        // browser intent.
        shadowOf(application.packageManager).addResolveInfoForIntent(watchPage, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "browser"
                name = "Browser"
            }
        })
        activity = start(youTube).get()
        intent = shadowOf(activity).nextStartedActivity
        assertEquals(watchPage.data, intent.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownOrMissingVideoBackLeavingAndClosing() {
        // A link that is neither YouTube nor a known video extension shows a toast and closes.
        val unknown = start(VideoItem("https://media.example/page.html", "A page")).get()
        assertEquals("Unknown video format", ShadowToast.getTextOfLatestToast())
        assertTrue(unknown.isFinishing)

        assertTrue(start(null).get().isFinishing)

        val controller = start(clip)
        val player = controller.get().player()
        // Pausing the lifecycle clears playWhenReady.
        controller.pause()
        assertFalse(player.playWhenReady)
        controller.get().press(KeyEvent.KEYCODE_BACK)
        assertTrue(controller.get().isFinishing)
        // After destroy the player is idle again.
        controller.stop().destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }
}
