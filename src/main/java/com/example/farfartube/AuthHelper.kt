package com.example.farfartube

/**
 * Header name and value added to the video list request in MainActivity.
 */
object AuthHelper {
    const val HEADER_NAME = "X-FarfarTube-Auth"
    const val HEADER_VALUE = "YOUR_AUTH_TOKEN"
}
