/*
 * Loads avatar pictures into image views with Glide, cropping each one to its view and showing a
 * fallback drawable while loading and after a failure. initCommonUserAvatar and initBabyAvatar
 * choose that drawable from the gender and hand off to showAvatar. showAvatarForCallback does the
 * same load but also reports success or failure to an optional callback.
 */
package com.yolanda.health.qingniuplus.user.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Pair
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R

object UserUtils {


    /**
     * 设置头像
     */

    fun showAvatar(context: Context, avatarPair: Pair<String, Int>, target: ImageView) {
        val avatarPath = avatarPair.first
        val avatarPlace = avatarPair.second
        // The same drawable is both the placeholder and the error image, so a failed load looks
        // the same as one still in progress.
        val options = RequestOptions().placeholder(avatarPlace).error(avatarPlace)
            .centerCrop()

        QNLoggerUtils.d("showAvatar","加载地址-----------------$avatarPath")
        GlideApp.with(context)
            .load(avatarPath)
            .apply(options)
            .into(target)
    }

    fun showAvatarForCallback(
        context: Context,
        avatarPair: Pair<String, Int>,
        imageView: ImageView,
        callback: ((Boolean) -> Unit)? = null
    ) {
        val avatarPath = avatarPair.first
        val avatarPlace = avatarPair.second
        val options = RequestOptions().placeholder(avatarPlace)
            .error(avatarPlace)
            .centerCrop()

        QNLoggerUtils.d("showAvatar","加载地址-----------------$avatarPath")
        GlideApp.with(context)
            .load(avatarPath)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue its normal failure handling, so the
                    // error drawable is still put on the view after the callback hears false.
                    callback?.invoke(false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The drawable is set here as well as by into(imageView) below, because
                    // returning false lets Glide deliver it to the target too.
                    resource?.let {
                        imageView.setImageDrawable(it)
                    }
                    // The callback hears true only after a resource is ready; a null callback is
                    // skipped in both outcomes.
                    callback?.invoke(true)
                    return false
                }
            })
            .apply(options)
            .into(imageView)
    }

    /**
     * An adult's avatar: the picture at [url], or the man/woman placeholder (gender 1 is male).
     */
    fun initCommonUserAvatar(context: Context, url: String?, imageView: ImageView, gender: Int) {
        // Any gender other than 1, including 0 or an unknown value, gets the woman placeholder.
        val place = if (gender == 1) R.drawable.avatar_man else R.drawable.avatar_woman
        // A null url is replaced by an empty path, so the Pair always holds a String.
        showAvatar(context, Pair(url ?: "", place), imageView)
    }

    /**
     * A baby's avatar: the picture at [url], or the baby boy/girl placeholder (gender 1 is a boy).
     */
    fun initBabyAvatar(context: Context, url: String?, imageView: ImageView, gender: Int = 0) {
        // Because gender defaults to 0, callers that leave it out get the baby girl placeholder.
        val place = if (gender == 1) R.drawable.avatar_baby_boy else R.drawable.avatar_baby_girl
        showAvatar(context, Pair(url ?: "", place), imageView)
    }
}
