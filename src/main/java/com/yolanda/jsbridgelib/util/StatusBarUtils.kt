/*
 * Sets up an activity's status bar and title bar from a NavigateBean. When immersion is 1, content
 * draws under a transparent status bar; otherwise the bar is white with dark icons. When hidden is
 * 1, the title bar is removed; otherwise it gets a back button, an optional background colour and
 * the bean's alpha.
 */
package com.yolanda.jsbridgelib.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.yolanda.jsbridgelib.R
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.weight.TitleBarView

object StatusBarUtils {

    fun customizedStatusBar(activity: Activity, bean: NavigateBean, titleBar: TitleBarView) {

        if (bean.immersion == 1) {

            val decorView = activity.window.decorView

            // These layout flags let the content extend beneath the status bar.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            activity.window.statusBarColor = Color.TRANSPARENT

        } else {

            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            activity.window.statusBarColor = Color.WHITE

            // Assigning this replaces any earlier flags, so the icons turn dark on the white bar.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (bean.hidden == 1) {

            titleBar.visibility = View.GONE
        } else {

            titleBar.setLeftDrawable(R.mipmap.icon_back_black) { activity.onBackPressed() }

            bean.navColor?.let { titleBar.setTitleBarBg(Color.parseColor(bean.jsNavColor)) }

            titleBar.setAlpha(bean.alpha)

        }
    }
}
