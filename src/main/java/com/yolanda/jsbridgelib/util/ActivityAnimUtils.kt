/*
 * Picks an enter and exit slide animation for an activity transition from a direction keyword and
 * applies it with overridePendingTransition.
 */
package com.yolanda.jsbridgelib.util

import android.app.Activity
import com.yolanda.jsbridgelib.R

class ActivityAnimUtils {

    companion object {

        fun setOverridePendingTransition(activity: Activity, type: String?) {

            // A null type leaves the default transition untouched.
            if (type == null) return

            // Keywords are matched case-sensitively, so "Left" falls to the else branch.
            when (type) {
                "left" -> {
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
                }
                "right" -> {
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                }
                "top" -> {
                    activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out)
                }
                "bottom" -> {
                    activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out)
                }
                else -> {
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                }
            }
        }
    }
}
