/*
 * Builds the data for one indicator card in the home-page body section, chosen by a string key
 * that names a wristband status, last night's sleep or today's heart rate. For the chosen key it
 * reads the master user's records from the wrist repository and the sync-time config, and formats
 * text and an icon into a WristBodyBean. It also attaches a click listener that logs an analytics
 * event and then opens the next screen. Callers call convertData once per card, and each call ends
 * by handing the bean to the view.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.dravanex.plus.R
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.wrist.ble.WristBleService
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.bean.WristBodyBean
import com.yolanda.health.qingniuplus.wristband.bean.WristDataBean
import com.yolanda.health.qingniuplus.wristband.mvp.view.ExpandWristBodyView
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingActivity
import java.util.Date

/**
 * desc：手环
 */
class ExpandWristBodyPresenter(val mView: ExpandWristBodyView) : BasePresenter<ExpandWristBodyView>(mView) {
    /**
     * 转换首页身体指标区域手环数据
     */
    fun convertData(context: Context, t: String) {
        // An unknown key leaves this bean with its default values, and it is still sent to the
        // view at the end.
        val data = WristBodyBean()
        val userId = UserManager.getMasterUser().userId
        when (t) {
            //手环信息
            "index_body_wrist" -> {
                data.indicatorRes = context.resources.getDrawable(R.drawable.wrist)
                data.indicatorDesc = context.getString(R.string.my_wristband)
                // A null result sends the card to the unbound branch, whether no wrist is bound or
                // no device row exists.
                var bindWrist = WristRepositoryImpl.fetchBindWrist(userId)
                //没绑定手环，或手环设备表中没有查到
                if (bindWrist == null) {
                    data.indicatorData = context.getString(R.string.not_bound)
                    data.indicatorSyncTime = ""
                    // Bluetooth state is read when the card is built, not when it is clicked. If
                    // Bluetooth is on, a tap goes to scanning, and if it is off, a tap goes to the
                    // measure-exception screen.
                    if (BleUtils.isEnable(context)) {
                        data.onClickListener = View.OnClickListener {
                            ThirdSdkUtil.mobclickAgentOnEvent(context, "app_jiankang_shouhuanxinxi")
                            context.startActivity(NewWristScanActivity.getCallIntent(context))
                        }
                    } else {
                        data.onClickListener = View.OnClickListener {
                            ThirdSdkUtil.mobclickAgentOnEvent(context, "app_jiankang_shouhuanxinxi")
                            context.startActivity(MeasureExceptionActivity.getCallIntent(context))
                            //页面切换过渡动画
                            if (context is Activity)
                                context.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
                        }
                    }
                } else {//绑定了手环
                    //判断当前连接状态
                    val lastSyncTime = SystemConfigRepositoryImpl.getLongValue("wrist_sync_time", 0L, userId)
                    val bleState = WristBleService.getBleState(context.applicationContext)
                    // This default covers every BLE state except 1. When Bluetooth is off, the
                    // off-warning text replaces the disconnected text.
                    var stateStr = context.getString(R.string.wrist_state_disconnect)
                    if (!BleUtils.isEnable(context)) {
                        stateStr = context.getString(R.string.tips_for_ble_unable)
                    }
                    // Only state 1 changes the text to connected. State 0 and any other value keep
                    // the disconnected or Bluetooth-off text set above.
                    when (bleState) {
                        1 -> stateStr = context.getString(R.string.scale_state_connected)
                        0 -> {
                            stateStr = context.getString(R.string.wrist_state_disconnect)
                            if (!BleUtils.isEnable(context)) {
                                stateStr = context.getString(R.string.tips_for_ble_unable)
                            }
                        }
                    }
                    data.indicatorData = stateStr
                    //手环上一次的同步时间
                    data.indicatorSyncTime = if (lastSyncTime == 0L) {
                        ""
                    } else {
                        // For example, a timestamp in March at 09:05 is shown as "3月5日 09:05".
                        DateUtils.dateToString(Date(lastSyncTime), "M月d日 HH:mm")
                    }
                    data.onClickListener = View.OnClickListener {
                        ThirdSdkUtil.mobclickAgentOnEvent(context, "app_jiankang_shouhuanxinxi")
                        context.startActivity(WristbandSettingActivity.getCallIntent(context))
                    }
                }
            }
            //昨晚睡眠
            "index_body_sleep" -> {
                // Today's record is looked up by the timestamp of today's start, which comes from
                // getZeroTimestamp.
                var todayWristData = WristRepositoryImpl.fetchTodayWristData(userId, DateUtils.getZeroTimestamp(Date()))
                val sleepContent: String
                var sleepContentTip: String = ""
                when {
                    todayWristData == null -> //前一晚未睡
                        sleepContent = context.getString(R.string.last_night_no_data)
                    // Both a null and a zero sleep_time count as no sleep data.
                    todayWristData.sleep_time == null || todayWristData.sleep_time == 0L -> sleepContent =
                            context.getString(R.string.last_night_no_data)
                    else -> {
                        sleepContent = context.getString(R.string.last_night)
                        // sleep_time is divided by 60 before the conversion, so 27000 becomes 450.
                        // The helper returns parts that are joined with the hour and minute
                        // labels.
                        val min = DateUtils.minTransformHourMin((todayWristData.sleep_time!! / 60).toInt())
                        sleepContentTip = min[0] + "小时" + min[1] + "分"
                    }
                }
                data.indicatorRes = context.resources.getDrawable(R.drawable.wrist_sleep)
                data.indicatorDesc = context.getString(R.string.sleep)
                // The formatted duration goes in indicatorData and the night label goes in
                // indicatorSyncTime. When there is no data, indicatorData stays empty.
                data.indicatorData = sleepContentTip
                data.indicatorSyncTime = sleepContent
                data.onClickListener = View.OnClickListener {
                    //点击昨晚睡眠曲线
                    ThirdSdkUtil.mobclickAgentOnEvent(context, "app_jiankang_shuimian")
                    // The user id is appended to the page path without encoding.
                    val path = "/band_sleep_chart.html" + "?user_id=" + userId
                    context.startActivity(Html5Activity.getCallIntent(context, path, true))
                }
            }
            //今日心率
            "index_body_heart" -> {
                // This takes the first record in repository order whose heart_rate_record is
                // non-empty.
                val wristDataBean: WristDataBean? = WristRepositoryImpl.fetchWristDataList(userId).find { !TextUtils.isEmpty(it.heart_rate_record) }
                if (wristDataBean != null) {
                    // The record holds ";"-separated samples. Empty segments, such as one after a
                    // trailing ";", are skipped, so the last non-empty one is used.
                    val split = wristDataBean.heart_rate_record.split(";")
                    var value = ""
                    //找到最后一个有效数据
                    split.forEach {
                        if (it.isNotEmpty()) {
                            value = it
                        }
                    }
                    if (value.isEmpty()) {
                        data.indicatorData = ""
                        data.indicatorSyncTime = context.getString(R.string.no_measure)
                    } else {
                        // Each sample must have at least two comma-separated fields with a numeric
                        // first field, or toLong or s[1] throws. For example, "480,72" with
                        // day_timestamp at midnight gives 08:00 and 72.
                        val s = value.split(",")
                        var lastHeartRateTime = wristDataBean.day_timestamp + s[0].toLong() * 60 * 1000
                        //今日最后一次心率
                        data.indicatorData = s[1] + "次/分"
                        //今日心率同步时间
                        data.indicatorSyncTime = DateUtils.dateToString(Date(lastHeartRateTime), "M月d日 HH:mm")
                    }
                } else {
                    data.indicatorData = ""
                    data.indicatorSyncTime = context.getString(R.string.no_measure)
                }

                data.indicatorRes = context.resources.getDrawable(R.drawable.wrist_heart_rate)
                data.indicatorDesc = context.getString(R.string.heart_rate)
                data.onClickListener = View.OnClickListener {
                    //点击今日心率曲线
                    ThirdSdkUtil.mobclickAgentOnEvent(context, "app_jiankang_xinlv")
                    val path = "/heart_rate_chart.html" + "?user_id=" + userId
                    context.startActivity(Html5Activity.getCallIntent(context, path, true))
                }
            }

        }
        // The view only receives the bean if it is non-null.
        view?.onShowLayout(data)
    }
}
