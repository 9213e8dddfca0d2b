/*
 * Implements the image picker's ImageLoader with Glide: both display methods build identical
 * request options and load the path into the given view, while clearing the memory cache does
 * nothing.
 */
package com.yolanda.health.qingniuplus.util.image

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.imagepicker.loader.ImageLoader
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R

class GlideImageLoader : ImageLoader {
    override fun displayImage(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {
        // Placeholder and error both show the default image, and the load is resized to width by
        // height and scaled to fit inside the bounds without cropping.
        val options = RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image).override(
                width, height).centerInside()
        QNLoggerUtils.d("displayImage", "加载地址-----------------$path")
        // The view must be non-null, because a null one throws NullPointerException at this !!.
        GlideApp.with(activity).applyDefaultRequestOptions(options).load(path).into(imageView!!)
    }

    override fun displayImagePreview(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {
        val options = RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image).override(
                width, height).centerInside()
        QNLoggerUtils.d("displayImagePreview", "加载地址-----------------$path")
        GlideApp.with(activity).applyDefaultRequestOptions(options).load(path).into(imageView!!)
    }

    override fun clearMemoryCache() {}
}
