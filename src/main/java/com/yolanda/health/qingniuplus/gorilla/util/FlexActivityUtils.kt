/*
 * Resizes an activity's content view when the window's visible area changes, as when the soft
 * keyboard opens, and publishes the largest visible height seen as Compose state. assistActivity
 * stores the content child and its layout params in the object and registers a global-layout
 * listener that calls resizeActivityHeight on each pass; the listener removes itself on detach.
 * The fields are lateinit and shared, so assistActivity must run before any resize, and a later
 * call replaces the tracked view.
 */
package com.yolanda.health.qingniuplus.gorilla.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf

/**
 * 里面没有联网相关操作
 */
@SuppressLint("StaticFieldLeak")
object FlexActivityUtils {
    private lateinit var mChildOfContent: View
    private var visibleHeightPrevious = 0
    private lateinit var frameLayoutParams: FrameLayout.LayoutParams

    /**
     * Bottom edge of the window's visible display frame, which moves up when the keyboard covers
     * part of the window.
     */
    private val visibleHeight: Int
        get() {
            val r = Rect()
            mChildOfContent.getWindowVisibleDisplayFrame(r)
            return r.bottom
        }

    val activityHeight = mutableStateOf(0)

    private fun resizeActivityHeight(phone_offset: Int) {
        val usableHeightNow = visibleHeight
        val usableHeightSansKeyboard = mChildOfContent.rootView.height
        // Params are rewritten only when the visible height changed, so the requestLayout below
        // does not loop through this layout callback. Example: root 2000, visible 1200, gap 800
        // exceeds 1200/4 = 300, so height becomes 1200 + offset; with visible 1900 the gap 100 is
        // under 475 and 1900 is used.
        if (usableHeightNow != visibleHeightPrevious) {
            if (usableHeightNow > usableHeightSansKeyboard) {//键盘收起来时
                frameLayoutParams.height = usableHeightNow
            } else if (Math.abs(usableHeightSansKeyboard - usableHeightNow) >
                usableHeightNow / 4
            ) {
                //某些手机键盘弹起时，会往上顶整个activity，所以安全距离加上当前可见高度来判断
                frameLayoutParams.height = usableHeightNow + phone_offset
            } else {
                //差值不超过可见高度1/4，直接使用可见高度
                frameLayoutParams.height = usableHeightNow
            }
            mChildOfContent.requestLayout()
            visibleHeightPrevious = usableHeightNow
        }

        //assistActivity 只在针对键盘弹出挤压屏幕这个场景，所以高度不会变小
        val newHeight = usableHeightNow.coerceAtLeast(activityHeight.value)
        if (activityHeight.value != newHeight){
            activityHeight.value = newHeight
        }
    }


    fun assistActivity(activity: Activity, offset: Int) {
        val content =
            activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)

        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
        val listener = ViewTreeObserver.OnGlobalLayoutListener { resizeActivityHeight(offset) }
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        mChildOfContent.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                v.removeOnAttachStateChangeListener(this)
            }
        })
    }
}
