/*
 * Holds the notification screen's state in Compose snapshot types, so writing enable or changing
 * channels recomposes whatever reads them. Each channel is an immutable id, name and on flag.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class NotificationModel(
    val enable: MutableState<Boolean> = mutableStateOf(false),
    val channels: SnapshotStateList<ChannelModel> = mutableStateListOf(),
) {
    class ChannelModel(
        val id: String,
        val name: String,
        val enable: Boolean,
    )

    val name: String = "通知权限"
}
