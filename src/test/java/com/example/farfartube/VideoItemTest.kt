/*
 * Unit tests of VideoItem's link handling: which thumbnail is chosen, how a YouTube id is pulled
 * from each link form, and how a link is classed as YouTube or as a video file.
 */
package com.example.farfartube

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VideoItemTest {

    @Test
    fun thumbnailIsTheCustomOneElseTheYouTubeOneElseNone() {
        assertEquals("https://media.example/t.png",
            VideoItem("https://youtu.be/abc", "a", "https://media.example/t.png").getThumbnailUrl())
        // An empty custom thumbnail counts as none, so the YouTube id builds the hqdefault image
        // path.
        assertEquals("https://img.youtube.com/vi/abc/hqdefault.jpg",
            VideoItem("https://youtu.be/abc", "a", "").getThumbnailUrl())
        // With neither, the result is an empty string, not null.
        assertEquals("", VideoItem("https://media.example/a.mp4", "a").getThumbnailUrl())
    }

    @Test
    fun videoIdComesFromEachLinkForm() {
        assertEquals("abc", VideoItem.extractYouTubeVideoId("https://www.youtube.com/watch?v=abc&t=5"))
        assertEquals("abc", VideoItem.extractYouTubeVideoId("youtu.be/abc?t=5"))
        assertEquals("abc", VideoItem.extractYouTubeVideoId("https://youtube.com/embed/abc?start=1"))
        // A link with no YouTube form comes back unchanged as the id.
        assertEquals("https://media.example/a", VideoItem.extractYouTubeVideoId("https://media.example/a"))
        assertEquals("abc", VideoItem("http://youtu.be/abc", "a").getVideoId())
    }

    @Test
    fun linkKinds() {
        // The host is matched regardless of case.
        assertTrue(VideoItem("https://WWW.YouTube.com/watch?v=abc", "a").isYouTubeVideo())
        assertFalse(VideoItem("https://media.example/a.mp4", "a").isYouTubeVideo())
        for (ext in listOf("mp4", "WEBM", "mkv", "avi", "mov", "m4v")) {
            assertTrue(VideoItem("https://media.example/a.$ext", "a").isVideoFile())
        }
        // The extension must end the whole link, so a query string after it fails the check.
        assertFalse(VideoItem("https://media.example/a.mp4?token=1", "a").isVideoFile())
    }
}
