/*
 * Reacts to taps on a Glance home-screen widget. Subclasses supply the broadcast action to match
 * and a widget_action value. A matching broadcast becomes a qingniuplus deep-link URI. That URI
 * goes to MainComposeActivity if an instance is already in the activity list, otherwise to
 * LauncherActivity as ACTION_VIEW data.
 */
package com.yolanda.health.qingniuplus.widget.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity

abstract class BaseWidgetReceiver: GlanceAppWidgetReceiver() {
    abstract val intentAction: String
    abstract val widgetAction: String

    private fun isMainActivityAlive(): Boolean {
        return QNUtils.getInstance().activityList.any {
            it is com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so Glance keeps its own widget broadcasts, and only intentAction goes
        // on to start a screen.
        super.onReceive(context, intent)
        if (intent.action == intentAction) {
            val screenUri = "qingniuplus://app?widget_action=$widgetAction"
            val parsedUri = Uri.parse(screenUri)
            val i: Intent = if (isMainActivityAlive()) {
                com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity.getCallIntent(context, parsedUri)
            } else {
                Intent(context, LauncherActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    data = parsedUri
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
            // NEW_TASK is required because startActivity is called from a receiver Context, not
            // from an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        }
    }
}
