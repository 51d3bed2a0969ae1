/*
 * Named list of videos, Serializable so it can travel in Intents.
 */
package com.example.farfartube

import java.io.Serializable

data class VideoCategory(
    val name: String,
    val videos: List<VideoItem>
) : Serializable
