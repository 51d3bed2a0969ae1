package com.example.farfartube

import android.net.Uri

/**
 * Header name and value added to the video list request in MainActivity. Media requests send the
 * same header name with their own key.
 */
object AuthHelper {
    const val HEADER_NAME = "X-FarfarTube-Auth"
    const val HEADER_VALUE = "YOUR_AUTH_TOKEN"

    private val mediaHost = Uri.parse(MainActivity.VIDEOS_URL).host

    /**
     * True for a link on the host that serves the video list, the only host the media auth key
     * goes to.
     */
    fun isMediaHost(url: String) = Uri.parse(url).host.equals(mediaHost, ignoreCase = true)
}
