/*
 * Binds a list of VideoItem to rows of item_video, setting each row's description and loading its
 * thumbnail with Glide. When a thumbnail URL is on the media host, the request carries the auth
 * header. Every bind replaces both the text and the image, so recycled rows never keep stale
 * content.
 */
package com.example.farfartube

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * The context is used for Glide requests, and the list is read by index on each bind.
 */
class VideoAdapter(
    private val context: Context,
    private val videos: List<VideoItem>
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailImageView: ImageView = view.findViewById(R.id.thumbnailImageView)
        val descriptionTextView: TextView = view.findViewById(R.id.descriptionTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        holder.descriptionTextView.text = video.description

        val thumbnailUrl = video.getThumbnailUrl()
        // An empty URL cancels any load the recycled row still had and shows the built-in play
        // icon in place of its image.
        if (thumbnailUrl.isNotEmpty()) {
            // The headers travel with the GlideUrl, so the auth header is added only for URLs on
            // the media host.
            val glideUrl = GlideUrl(
                thumbnailUrl,
                LazyHeaders.Builder().apply {
                    if (AuthHelper.isMediaHost(thumbnailUrl)) {
                        addHeader(AuthHelper.HEADER_NAME, "YOUR_AUTH_KEY")
                    }
                }.build()
            )
            // centerCrop fills the view, cropping any overflow.
            Glide.with(context)
                .load(glideUrl)
                .centerCrop()
                .into(holder.thumbnailImageView)
        } else {
            // Set a default thumbnail or placeholder
            Glide.with(context).clear(holder.thumbnailImageView)
            holder.thumbnailImageView.setImageResource(android.R.drawable.ic_media_play)
        }
    }

    override fun getItemCount(): Int = videos.size
}
