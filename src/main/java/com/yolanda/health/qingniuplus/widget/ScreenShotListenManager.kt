package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.util.Locale

/**
 * Watches the media store for new images and reports those that look like screenshots (a
 * screenshot keyword in the path or name, added in the last few seconds), once each.
 */
class ScreenShotListenManager private constructor(context: Context) {

    interface OnScreenShotListener {
        fun onShot(imagePath: String?)
    }

    private val appContext = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnScreenShotListener? = null
    private var startTime = 0L
    private var lastPath: String? = null
    private var internalObserver: ContentObserver? = null
    private var externalObserver: ContentObserver? = null

    fun setListener(listener: OnScreenShotListener?) {
        this.listener = listener
    }

    fun startListen() {
        if (internalObserver != null) {
            return
        }
        // DATE_ADDED counts whole seconds: a shot in this same second is still new
        startTime = System.currentTimeMillis() / 1000 * 1000
        internalObserver = MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        externalObserver = MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        appContext.contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver!!)
        appContext.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver!!)
    }

    fun stopListen() {
        internalObserver?.let { appContext.contentResolver.unregisterContentObserver(it) }
        externalObserver?.let { appContext.contentResolver.unregisterContentObserver(it) }
        internalObserver = null
        externalObserver = null
        lastPath = null
    }

    fun release() {
        stopListen()
        listener = null
    }

    private fun handleChange(uri: Uri) {
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED)
        try {
            appContext.contentResolver.query(uri, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return
                }
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                val addedMs = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000
                if (addedMs < startTime || System.currentTimeMillis() - addedMs > MAX_AGE_MS) {
                    return
                }
                if (!isScreenShot("$path/$name") || path == lastPath) {
                    return
                }
                lastPath = path
                listener?.onShot(path)
            }
        } catch (e: Exception) {
            // no read permission for the media store: nothing to report
        }
    }

    private fun isScreenShot(text: String): Boolean {
        val lower = text.lowercase(Locale.ROOT)
        return KEYWORDS.any { lower.contains(it) }
    }

    private inner class MediaObserver(private val uri: Uri) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            handleChange(uri)
        }
    }

    companion object {
        private const val MAX_AGE_MS = 10_000L
        private val KEYWORDS = arrayOf("screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture",
            "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "截屏")

        fun newInstance(context: Context): ScreenShotListenManager = ScreenShotListenManager(context)
    }
}
