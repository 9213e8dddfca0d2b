/*
 * Fallback Push that reports support on every device and, on init, passes an empty token to
 * onGetToken without using any SDK.
 */
package com.yolanda.health.qingniuplus.push.other

import android.content.Context
import com.yolanda.health.qingniuplus.push.Push

object OtherPush: Push {

    override fun init(context: Context) {
       onGetToken("")
    }

    override fun isSupport(context: Context): Boolean {
        return true
    }

    override val manufacturer: String = "android"
}
