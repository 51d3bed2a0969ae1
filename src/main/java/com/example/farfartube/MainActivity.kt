/*
 * Loads a YAML list of video categories over HTTP, shows one tab per category and the selected
 * category's videos in a vertical list, and lets the D-pad move through them. loadVideos runs
 * fetchVideosFromUrl on the IO dispatcher and then, back on the main thread, builds the tabs and
 * calls showCategory(0). showCategory and onKeyDown share categories, currentCategoryIndex and
 * currentVideoIndex. Enter or D-pad center hands the focused VideoItem to PlayerActivity. Because
 * onResume also runs right after onCreate, the first start fetches twice, and every reload returns
 * to the first category.
 */
package com.example.farfartube

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : Activity() {
    
    private lateinit var categoryContainer: LinearLayout
    private lateinit var videoRecyclerView: RecyclerView
    private lateinit var statusTextView: TextView
    private lateinit var loadingProgressBar: ProgressBar
    
    /**
     * Replaced as a whole on each successful fetch and empty until then, which is why onKeyDown
     * reads it with getOrNull.
     */
    private var categories: List<VideoCategory> = emptyList()
    private var currentCategoryIndex = 0
    /**
     * Changed only by key presses and reset to 0 by showCategory; scrolling by touch does not
     * update it.
     */
    private var currentVideoIndex = 0
    private var currentAdapter: VideoAdapter? = null
    /**
     * Runs on the main thread and is cancelled in onDestroy, so a load still in flight does not
     * touch views afterwards.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    
    companion object {
        private const val TAG = "FarfarTube"
        const val VIDEOS_URL = "https://media.example/api/videos.yaml"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        
        categoryContainer = findViewById(R.id.categoryContainer)
        videoRecyclerView = findViewById(R.id.videoRecyclerView)
        statusTextView = findViewById(R.id.statusTextView)
        loadingProgressBar = findViewById(R.id.loadingProgressBar)
        
        videoRecyclerView.layoutManager = LinearLayoutManager(this)
        // With no item animator, swapping adapters in showCategory causes no change animations.
        videoRecyclerView.itemAnimator = null
        
        loadVideos()
    }
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The view's height is only known after layout, so the padding is computed here as
            // well as after each load.
            setupRecyclerViewPadding()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Reload categories when returning to MainActivity
        loadVideos()
    }
    
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
    
    private fun setupRecyclerViewPadding() {
        // Add padding so first and last items can be centered
        videoRecyclerView.post {
            val itemHeight = resources.getDimensionPixelSize(R.dimen.video_item_height)
            val recyclerViewHeight = videoRecyclerView.height
            // Example: a 1000 px list with 300 px items gives 350 px top and bottom, so the first
            // or last item can sit in the vertical middle; a list shorter than one item keeps its
            // padding.
            val padding = (recyclerViewHeight - itemHeight) / 2
            if (padding > 0) {
                videoRecyclerView.setPadding(0, padding, 0, padding)
            }
        }
    }
    
    private fun loadVideos() {
        showLoading()
        
        scope.launch {
            try {
                categories = fetchVideosFromUrl()
                
                // The old tabs and adapter stay in place here, because setupCategories is not
                // reached.
                if (categories.isEmpty()) {
                    hideLoading()
                    showError("No videos found")
                    return@launch
                }
                
                hideLoading()
                setupCategories()
                setupRecyclerViewPadding()
                
                // Show initial category immediately
                showCategory(0)
                
            } catch (e: Exception) {
                // Non-200 responses, timeouts and parse errors all end here and are shown in the
                // status text.
                Log.e(TAG, "Failed to load videos", e)
                hideLoading()
                showError("Failed to load videos: ${e.message}")
            }
        }
    }
    
    
    private suspend fun fetchVideosFromUrl(): List<VideoCategory> = withContext(Dispatchers.IO) {
        val url = URL(VIDEOS_URL)
        val connection = url.openConnection() as HttpURLConnection
        // Each limit is 10 seconds; when one runs out the exception is caught in loadVideos.
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        
        // Add auth header
        connection.setRequestProperty(AuthHelper.HEADER_NAME, AuthHelper.HEADER_VALUE)
        
        // Reading responseCode is what sends the request.
        val responseCode = connection.responseCode
        if (responseCode != HttpURLConnection.HTTP_OK) {
            // The disconnect inside also runs before the exception is thrown.
            throw Exception("HTTP $responseCode: ${connection.responseMessage}")
                .also { connection.disconnect() }
        }
        
        // use closes the stream after parsing, including when the parser throws.
        val inputStream = connection.inputStream
        // Use YAML parser from VideoFileParser
        return@withContext inputStream.use { VideoFileParser.parseYamlCategoriesFromInputStream(it) }
    }
    
    private fun setupCategories() {
        // Clearing first keeps a reload from adding a second set of tabs. The tabs are added in
        // list order, so child i is category i, which showCategory relies on when marking the
        // selected tab.
        categoryContainer.removeAllViews()
        
        categories.forEach { category ->
            val tabView = LayoutInflater.from(this).inflate(
                R.layout.category_tab,
                categoryContainer,
                false
            ) as TextView
            tabView.text = category.name
            categoryContainer.addView(tabView)
        }
    }
    
    private fun showCategory(index: Int) {
        if (index < 0 || index >= categories.size) return
        
        currentCategoryIndex = index
        currentVideoIndex = 0
        
        // Update tab selection
        for (i in 0 until categoryContainer.childCount) {
            categoryContainer.getChildAt(i).isSelected = (i == index)
        }
        
        // Update recycler with selected videos
        val category = categories[index]
        // Each switch builds a new adapter, so the previous list is dropped.
        currentAdapter = VideoAdapter(this, category.videos)
        videoRecyclerView.adapter = currentAdapter
        
        // Scroll to first item
        videoRecyclerView.post {
            // Posting waits until the new adapter has been attached and laid out.
            scrollToPosition(0)
        }
    }
    
    private fun scrollToPosition(position: Int) {
        val layoutManager = videoRecyclerView.layoutManager as LinearLayoutManager
        // Offset 0 puts the item at the top padding edge, which the padding from
        // setupRecyclerViewPadding makes the vertical middle.
        layoutManager.scrollToPositionWithOffset(position, 0)
    }
    
    /**
     * Handled keys return true even at a boundary, so the system does not move focus elsewhere.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val currentCategory = categories.getOrNull(currentCategoryIndex)
        val itemCount = currentCategory?.videos?.size ?: 0
        
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (currentVideoIndex > 0) {
                    currentVideoIndex--
                    scrollToPosition(currentVideoIndex)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // With no videos, itemCount - 1 is -1, so Down does nothing.
                if (currentVideoIndex < itemCount - 1) {
                    currentVideoIndex++
                    scrollToPosition(currentVideoIndex)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (currentCategoryIndex > 0) {
                    showCategory(currentCategoryIndex - 1)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Example: with 3 categories at index 2, 2 < 2 is false, so Right is ignored.
                if (currentCategoryIndex < categories.size - 1) {
                    showCategory(currentCategoryIndex + 1)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Either lookup yields null when its index is out of range, so Enter with nothing
                // loaded does nothing.
                val video = categories.getOrNull(currentCategoryIndex)?.videos?.getOrNull(currentVideoIndex)
                if (video != null) {
                    openVideo(video)
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    
    
    private fun openVideo(video: VideoItem) {
        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra("video_item", video)
        }
        startActivity(intent)
    }
    
    private fun showLoading() {
        loadingProgressBar.visibility = View.VISIBLE
        statusTextView.visibility = View.GONE
    }
    
    private fun hideLoading() {
        loadingProgressBar.visibility = View.GONE
    }
    
    private fun showStatus(message: String) {
        statusTextView.text = message
        statusTextView.visibility = View.VISIBLE
    }
    
    private fun showError(message: String) {
        loadingProgressBar.visibility = View.GONE
        statusTextView.text = message
        // showStatus does not reset this color, so any later status text keeps it. toInt is needed
        // because the literal is larger than Int.MAX_VALUE and so has the type Long.
        statusTextView.setTextColor(0xFFFF6666.toInt())
        statusTextView.visibility = View.VISIBLE
    }
    
    private fun hideStatus() {
        statusTextView.visibility = View.GONE
    }
}
