package com.yolanda.health.qingniuplus.h5.util

import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

/**
 * Narrows the tabs of a TabLayout, and with them their indicator lines, by a margin on each side.
 */
object TabIndicatorLineUtil {

    /** marginDp: the margin in dp on each side of every tab. */
    fun setTabWidth(tabLayout: TabLayout, marginDp: Int) {
        tabLayout.post {
            val strip = tabLayout.getChildAt(0) as? ViewGroup ?: return@post
            val margin = (marginDp * tabLayout.resources.displayMetrics.density).toInt()
            for (i in 0 until strip.childCount) {
                val tabView = strip.getChildAt(i)
                val params = tabView.layoutParams as? LinearLayout.LayoutParams ?: continue
                params.leftMargin = margin
                params.rightMargin = margin
                tabView.layoutParams = params
                tabView.invalidate()
            }
        }
    }
}
