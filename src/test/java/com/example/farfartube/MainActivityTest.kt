/*
 * Robolectric tests that drive MainActivity against a local HTTPS MediaServer. Each test serves
 * either the folder stubs/library or a temporary folder filled by writeList, builds the activity,
 * and waits with waitUntil until the tabs and a centred first row appear. It then presses keys and
 * checks tab selection, which row stands centred, the intent that opens the player, and the
 * request headers the server recorded. The server lives in a field so that the @After method can
 * stop it, and Glide is torn down there too, so no test inherits another's state.
 */
package com.example.farfartube

import MediaServer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Passed to serve, the temporary folder's root becomes the served library; writeList puts the
     * list at api/videos.yaml under it, the path the app requests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Stays null in a test that starts no server, as failuresShowTheirMessage does at first.
     */
    private var server: MediaServer? = null

    @After
    fun stopServer() {
        server?.stop()
        // Glide's instance and caches outlive the test's application: each test starts without them.
        Glide.tearDown()
    }

    /**
     * Any earlier server is stopped first, because every MediaServer binds the same fixed local
     * port and a second bind would fail while the first still holds it.
     */
    private fun serve(root: Path = Path.of("stubs/library")): MediaServer {
        server?.stop()
        return MediaServer(root).also { server = it }
    }

    private fun writeList(yaml: String) {
        // writeText creates no parent folders, so api must exist first; a later call overwrites
        // the file, which resumingLoadsTheListAgain relies on.
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/videos.yaml").writeText(yaml)
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, and
     * returns the controller, so callers use get() for the activity or keep the controller to
     * pause and resume it.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun MainActivity.tabs(): List<TextView> {
        val container = findViewById<LinearLayout>(R.id.categoryContainer)
        // Every child of the container is cast to TextView, so any other kind of child would throw
        // here.
        return (0 until container.childCount).map { container.getChildAt(it) as TextView }
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.videoRecyclerView)

    private fun MainActivity.status() = findViewById<TextView>(R.id.statusTextView)

    /**
     * The adapter position of the row that stands centred, at the top of the list's padding (a pixel
     * lower for the last row when the padding was rounded down), or null.
     */
    private fun MainActivity.centredRow(): Int? {
        val list = list()
        // singleOrNull gives null both when no child is within 0 to 1 px of the padding and when
        // more than one is; with paddingTop 350, a child whose top is 350 or 351 counts.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .singleOrNull { it.top - list.paddingTop in 0..1 }?.let { list.getChildAdapterPosition(it) }
    }

    /**
     * The tab names must match in order, and row 0 must stand centred, which needs the list to
     * have laid out; waitUntil fails after 20 s if this never holds.
     */
    private fun MainActivity.loaded(tabNames: List<String>) = waitUntil {
        tabs().map { it.text.toString() } == tabNames && centredRow() == 0
    }

    @Test
    fun startFetchesTheListWithTheHeaderAndShowsTabsAndRows() {
        val server = serve()
        val activity = start().get()
        // Checked before waitUntil first advances the main looper, while the list is still being
        // fetched.
        assertEquals(View.VISIBLE, activity.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility)

        activity.loaded(listOf("Films", "YouTube"))

        // requests keeps only the last request's headers for each path; !! fails the test if the
        // list was never requested.
        assertEquals(AuthHelper.HEADER_VALUE, server.requests["/api/videos.yaml"]!!.getFirst(AuthHelper.HEADER_NAME))
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility)
        assertEquals(listOf(true, false), activity.tabs().map { it.isSelected })
        val list = activity.list()
        // Only rows that are laid out are children of the list; both rows of the first category
        // fit on screen.
        assertEquals(listOf("Blue clip", "Blue clip without a thumbnail"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.descriptionTextView).text.toString()
        })
    }

    /**
     * Three failures in turn, each on a new activity: a connection that never gets an answer, a
     * missing list (404), and a list whose only category has no valid entry.
     */
    @Test
    fun failuresShowTheirMessage() {
        // Nothing serves the list: the connection is taken and never answered, then closed.
        val silent = ServerSocket(443, 50, InetAddress.getLoopbackAddress())
        var activity = start().get()
        assertEquals(View.VISIBLE, activity.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility)
        assertEquals(View.GONE, activity.status().visibility)
        silent.close()
        waitUntil { activity.status().visibility == View.VISIBLE }
        assertTrue(activity.status().text.startsWith("Failed to load videos: "))
        // In Kotlin this literal is a Long because it exceeds Int.MAX_VALUE; toInt keeps the low
        // 32 bits, the ARGB int that currentTextColor returns.
        assertEquals(0xFFFF6666.toInt(), activity.status().currentTextColor)
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility)

        // The empty temporary folder has no api/videos.yaml, so MediaServer answers 404 and the
        // message carries that status line.
        serve(folder.root.toPath())
        activity = start().get()
        waitUntil { activity.status().visibility == View.VISIBLE }
        assertEquals("Failed to load videos: HTTP 404: Not Found", activity.status().text.toString())

        // An entry without a url is dropped, and with it the category it leaves empty, so no tabs
        // are built at all.
        writeList("Films:\n  - name: No link\n")
        activity = start().get()
        waitUntil { activity.status().visibility == View.VISIBLE }
        assertEquals("No videos found", activity.status().text.toString())
        assertEquals(0, activity.tabs().size)
    }

    @Test
    fun dpadSwitchesCategoriesAndMovesTheCentredRow() {
        serve()
        val activity = start().get()
        activity.loaded(listOf("Films", "YouTube"))
        val list = activity.list()
        val itemHeight = activity.resources.getDimensionPixelSize(R.dimen.video_item_height)
        // The top padding is half of what the list height leaves beside one row; for example,
        // height 1000 and row height 300 give 350, so a row resting on the padding stands in the
        // middle.
        assertEquals((list.height - itemHeight) / 2, list.paddingTop)

        // Left on the first tab and a second Right on the last tab leave the selection unchanged,
        // so tabs do not wrap around, yet press still requires the key to be consumed.
        activity.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(listOf(true, false), activity.tabs().map { it.isSelected })
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf(false, true), activity.tabs().map { it.isSelected })
        assertEquals(1, list.adapter!!.itemCount)
        activity.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(listOf(true, false), activity.tabs().map { it.isSelected })
        assertEquals(2, list.adapter!!.itemCount)

        // Up on row 0 stays at 0, and Down on the last row stays at 1; waitUntil is needed because
        // the scroll completes only as the main looper runs.
        for ((key, row) in listOf(
            KeyEvent.KEYCODE_DPAD_UP to 0, KeyEvent.KEYCODE_DPAD_DOWN to 1,
            KeyEvent.KEYCODE_DPAD_DOWN to 1, KeyEvent.KEYCODE_DPAD_UP to 0
        )) {
            activity.press(key)
            waitUntil { activity.centredRow() == row }
        }
    }

    @Test
    fun centerOpensThePlayerWithTheCurrentVideo() {
        serve()
        val activity = start().get()
        activity.loaded(listOf("Films", "YouTube"))

        // Down makes row 1, the entry without a thumbnail, the current row, and that is the item
        // Center hands over.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // getSerializableExtra(String) is deprecated from API 33, in favour of the overload that
        // takes a class.
        @Suppress("DEPRECATION")
        assertEquals(VideoItem("https://media.example/media/clip.mp4", "Blue clip without a thumbnail"),
            intent.getSerializableExtra("video_item"))
    }

    @Test
    fun resumingLoadsTheListAgain() {
        writeList("Before:\n  - name: One\n    url: https://media.example/1.mp4\n")
        serve(folder.root.toPath())
        val controller = start()
        controller.get().loaded(listOf("Before"))

        writeList("After:\n  - name: One\n    url: https://media.example/1.mp4\n")
        controller.pause().resume()

        controller.get().loaded(listOf("After"))
    }

    @Test
    fun rowsLoadThumbnailsWithTheHeaderOrShowThePlayIcon() {
        val server = serve()
        val activity = start().get()
        activity.loaded(listOf("Films", "YouTube"))

        // The first row's own thumbnail lives on the list's host, and its request carries the auth
        // header.
        waitUntil { "/thumbs/clip.png" in server.requests }
        assertEquals("YOUR_AUTH_KEY", server.requests["/thumbs/clip.png"]!!.getFirst("X-FarfarTube-Auth"))
        // findViewHoldersForAdapterPosition gives null for a row that is not laid out, so !! fails
        // the test then.
        val plain = activity.list().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(android.R.drawable.ic_media_play,
            shadowOf(plain.findViewById<ImageView>(R.id.thumbnailImageView).drawable).createdFromResId)

        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // The YouTube tab's entry has no thumbnail of its own, so its image comes from the path
        // VideoItem derives from the video id on the YouTube image host.
        waitUntil { "/vi/sample00001/hqdefault.jpg" in server.requests }
        // The auth key goes to the list's host alone.
        assertNull(server.requests["/vi/sample00001/hqdefault.jpg"]!!.getFirst("X-FarfarTube-Auth"))
    }
}
