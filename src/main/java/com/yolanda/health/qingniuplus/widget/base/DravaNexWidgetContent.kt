/*
 * Draws a widget as one full-size image from a drawable resource. A tap anywhere sends an explicit
 * broadcast with intentAction to receiverClass, such as a BaseWidgetReceiver subclass.
 */
package com.yolanda.health.qingniuplus.widget.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionSendBroadcast
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize

@Composable
fun DravaNexWidgetContent(
    context: Context,
    receiverClass: Class<out BroadcastReceiver>,
    intentAction: String,
    @DrawableRes backgroundRes: Int
) {
    // Setting the class makes the broadcast explicit, so it reaches only receiverClass; a
    // BaseWidgetReceiver acts on it only if this action equals its intentAction.
    val clickLaunchIntent =
        Intent(context, receiverClass).apply {
            action = intentAction
        }
    Box(modifier = GlanceModifier.fillMaxSize().clickable(actionSendBroadcast(clickLaunchIntent))) {
        Image(
            provider = ImageProvider(backgroundRes),
            contentDescription = "Widget Background",
            modifier = GlanceModifier.fillMaxSize()
        )
    }
}
