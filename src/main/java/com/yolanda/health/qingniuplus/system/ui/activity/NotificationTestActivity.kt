/*
 * Shows whether this app may post notifications and, when it may, one row with a switch for each
 * notification channel. onResume reloads the shared NotificationModel from NotificationManager,
 * and because the model holds Compose snapshot state, the view recomposes with the new values. The
 * switches never change state themselves: they open the system notification settings. Changed
 * values appear only when returning to the activity runs onResume again.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NotificationTestActivity : ComponentActivity() {

    /**
     * There is one instance per activity object, shared between the content set in onCreate and
     * the refresh in onResume.
     */
    private val notificationModel = NotificationModel()

    /**
     * The annotation is here because NotificationView carries it; it only informs lint and does
     * not guard the call at runtime.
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
        // notificationChannels needs API 26, which is why this method carries RequiresApi.
        val systemService = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val isEnabled = systemService.areNotificationsEnabled()
        notificationModel.enable.value = isEnabled
        // The list is cleared before adding, so repeated resumes replace it instead of appending
        // duplicates, and a deleted channel disappears on the next resume.
        notificationModel.channels.clear()
        val channels = systemService.notificationChannels
        notificationModel.channels.addAll(
            channels.map {
                // A channel counts as on unless its importance is IMPORTANCE_NONE, so a
                // low-importance channel still shows as on. The name is a CharSequence and is
                // turned into a String.
                NotificationModel.ChannelModel(it.id.toString(), it.name.toString(), it.importance != NotificationManager.IMPORTANCE_NONE )
            }
        )
    }


}

@Composable
@RequiresApi(Build.VERSION_CODES.O)
fun NotificationView(modifier: Modifier = Modifier, model: NotificationModel) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp, 0.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = model.name, fontSize = 16.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            Switch(
                checked = model.enable.value, onCheckedChange = {
                    val intent =
                        Intent().apply {
                            // The extras set both the app_package and app_uid keys and
                            // Settings.EXTRA_APP_PACKAGE, so whichever key the settings screen
                            // reads finds this app.
                            action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            putExtra("app_package", context.packageName) // 被跳转的包名
                            putExtra("app_uid", context.applicationInfo.uid)
                            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        }
                    context.startActivity(intent)
                })
        }
        // Channel rows show only while notifications are enabled for the app; with them off, only
        // the header row and its switch remain.
        if (remember { model.enable }.value) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color.Gray)
            )
            for (index in model.channels.indices) {
                val channel = model.channels[index]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 0.dp, 0.dp, 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        text = channel.name, fontSize = 16.sp
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // checked comes from the snapshot taken in onResume, so a tap doesn't move the
                    // switch until the settings screen is left and onResume reloads it.
                    Switch(checked = channel.enable, onCheckedChange = {
                        val intent =
                            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
                            }
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    })
                }

                // Dividers go between rows, not after the last one: with three channels, they
                // follow indices 0 and 1.
                if (index != model.channels.lastIndex) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .padding(16.dp, 0.dp, 0.dp, 0.dp)
                            .background(Color.Gray)
                    )
                }
            }
        }
    }
}


@Preview
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun PreviewNotificationView() {
    // The model starts with enable false, so the preview shows just the header row, and the check
    // in NotificationView hides the added channel.
    val model = remember {
        NotificationModel().apply {
            channels.add(
                NotificationModel.ChannelModel(
                    "",
                    "运营消息",
                    false
                )
            )
        }
    }
    NotificationView(model = model)
}
