/*
 * Holds one video entry and derives display data from its URL using plain string checks.
 * getThumbnailUrl prefers the custom thumbnail, then builds a YouTube image URL from the extracted
 * ID, and otherwise returns an empty string. The class is Serializable so that it can be stored or
 * passed as a whole.
 */
package com.example.farfartube

import java.io.Serializable

data class VideoItem(
    val videoUrl: String,
    val description: String,
    val customThumbnailUrl: String? = null
) : Serializable {

    fun getThumbnailUrl(): String {
        // An empty custom thumbnail is treated the same as null.
        if (!customThumbnailUrl.isNullOrEmpty()) {
            return customThumbnailUrl
        }
        return if (isYouTubeVideo()) {
            val videoId = getVideoId()
            "https://img.youtube.com/vi/$videoId/hqdefault.jpg"
        } else {
            // Для остальных ссылок миниатюры нет
            ""
        }
    }

    fun getVideoId(): String {
        return extractYouTubeVideoId(videoUrl)
    }

    fun isYouTubeVideo(): Boolean {
        // This is a case-insensitive substring test, so the host text may appear anywhere in the
        // URL.
        return videoUrl.lowercase().let { url ->
            url.contains("youtube.com") || url.contains("youtu.be")
        }
    }

    fun isVideoFile(): Boolean {
        val lowerCaseLink = videoUrl.lowercase()
        // The extension must be at the very end, so "clip.mp4?x=1" is not matched.
        return lowerCaseLink.endsWith(".mp4") ||
                lowerCaseLink.endsWith(".webm") ||
                lowerCaseLink.endsWith(".mkv") ||
                lowerCaseLink.endsWith(".avi") ||
                lowerCaseLink.endsWith(".mov") ||
                lowerCaseLink.endsWith(".m4v")
    }

    companion object {
        fun extractYouTubeVideoId(url: String): String {
            val patterns = listOf(
                Regex("(?:https?://)?(?:www\\.)?youtube\\.com/watch\\?v=([^&]+)"),
                Regex("(?:https?://)?(?:www\\.)?youtu\\.be/([^?]+)"),
                Regex("(?:https?://)?(?:www\\.)?youtube\\.com/embed/([^?]+)")
            )

            // Patterns are tried in order and the first match wins. "watch?v=abc&t=1" gives "abc"
            // because the group stops at "&".
            for (pattern in patterns) {
                pattern.find(url)?.let { match ->
                    return match.groupValues[1]
                }
            }

            // When no pattern matches, the input URL is returned unchanged.
            return url
        }
    }
}
