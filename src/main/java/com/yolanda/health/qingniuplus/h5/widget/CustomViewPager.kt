/*
 * A ViewPager whose swiping can be switched off: while the flag is set, it never intercepts
 * touches, so child views keep them, and it consumes its own touches without paging.
 */
package com.yolanda.health.qingniuplus.h5.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {

    private var isForBidScroll: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isForBidScroll) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isForBidScroll) true else super.onTouchEvent(ev)
    }

    /**
     * Passing true stops swiping; false restores normal ViewPager behaviour.
     */
    fun setIsForBidScroll(isCanScroll: Boolean) {
        isForBidScroll = isCanScroll
    }

}
