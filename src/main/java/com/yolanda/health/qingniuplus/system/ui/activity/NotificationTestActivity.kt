package com.yolanda.health.qingniuplus.system.ui.activity

import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class NotificationTestActivity : ComponentActivity() {

    private val notificationModel = NotificationModel()

    /**
     * notificationChannels needs API 26 (O).
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NotificationView(modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 30.dp, 0.dp, 0.dp), notificationModel)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onResume() {
        super.onResume()
        // This is refreshed on every resume, so coming back from system settings shows the current
        // permission and channels.
        val systemService = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val isEnabled = systemService.areNotificationsEnabled()
        notificationModel.enable.value = isEnabled
        // Cleared before adding, so repeated resumes do not duplicate channels.
        notificationModel.channels.clear()
        val channels = systemService.notificationChannels
        notificationModel.channels.addAll(
            channels.map {
                // A channel counts as enabled unless its importance is IMPORTANCE_NONE.
                NotificationModel.ChannelModel(it.id.toString(), it.name.toString(), it.importance != NotificationManager.IMPORTANCE_NONE )
            }
        )
    }


}
