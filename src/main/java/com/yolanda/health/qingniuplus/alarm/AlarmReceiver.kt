/*
 * Receives an alarm broadcast and rebuilds the AlarmConfig from the JSON string in its
 * alarm_config extra. It then logs the config and passes it to QNAlarmManager's
 * showNotificationAndSetRepeatAlarm.
 */
package com.yolanda.health.qingniuplus.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra becomes an empty string, so jsonToBean always gets a non-null argument.
        val jsonConfig = intent.getStringExtra("alarm_config") ?: ""
        val alarmConfig = JsonUtils.jsonToBean(jsonConfig, AlarmConfig::class.java)
        QNLoggerUtils.d("AlarmReceiver", "config = $alarmConfig")
        // When jsonToBean yields null, this receiver shows no notification and sets no further
        // alarm.
        if (alarmConfig != null) {
            QNAlarmManager.getInstance(context).showNotificationAndSetRepeatAlarm(alarmConfig)
        }
    }
}
