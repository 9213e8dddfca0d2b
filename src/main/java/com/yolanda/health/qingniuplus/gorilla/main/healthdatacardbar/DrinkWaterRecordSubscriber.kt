/*
 * Handles a successful drink-water record request by reloading health data and updating the water
 * reminder alarm.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import android.content.Context

import com.yolanda.health.qingniuplus.alarm.QNAlarmManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest

class DrinkWaterRecordSubscriber(
    private val context: Context
) : DefaultSingleSubscriber<BaseStateResult>() {

    /**
     * Both calls run on every success whatever the result holds; the constructor's context is used
     * only to get the alarm manager instance.
     */
    override fun onNext(t: BaseStateResult) {
        HomePageNetRequest.fetchHealthData()
        QNAlarmManager.getInstance(context).updateWaterRemindAlarm()
    }
}
