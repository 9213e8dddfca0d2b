/*
 * Backs a dialog where the user enters a weight and a date and time by hand, then stores it as a
 * manual measurement. The dialog watches the exposed StateFlows and lists, and gets button and key
 * presses back as event names through onClickEvent. Typed text goes into weightStr, and a
 * collector started in init turns it into weight in kilograms, capped at the top of the user's
 * unit range. createAndSaveMeasureData reads weight, dateStr and timeStr, saves the record,
 * broadcasts it and starts an upload. reset reloads the master user's weight and the current time.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.viewmodel

import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.dbutils.scale.ScaleMeasuredData
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Date

class UserRetentionGuideDialogViewModel : ViewModel() {

    /**
     * Read again on each access, so the cap follows the user's current unit: 180 kg, or the same
     * mass as 396.8 lb or 360 jin.
     */
    private val maxWeightValue: Double
        get() {
            return when (UnitUtils.getUserWeightUnit()) {
                WeightUnit.UNIT_LB -> {
                    396.8
                }
                WeightUnit.UNIT_JIN -> {
                    360.0
                }
                else -> {
                    180.0
                }
            }
        }

    /**
     * Lower bound in the user's unit: 20 kg, 44.1 lb or 40 jin. Only used in the range message.
     */
    private val minWeightValue: Double
        get() {
            return when (UnitUtils.getUserWeightUnit()) {
                WeightUnit.UNIT_LB -> {
                    44.1
                }
                WeightUnit.UNIT_JIN -> {
                    40.0
                }
                else -> {
                    20.0
                }
            }
        }

    /**
     * Joins the two strings, parses them as "yyyy-MM-dd HH:mm" and turns milliseconds into epoch
     * seconds; "2024-01-02" with "08:30" yields that minute in seconds.
     */
    fun calcSelectDateTimestamp(dateStr: String, timeStr: String) =
        DateUtils.stringToDate(
            "${dateStr} ${timeStr}",
            "yyyy-MM-dd HH:mm"
        ).time / 1000

    /**
     * 数据表单类型
     */
    val showType = MutableStateFlow(0)


    /**
     * 体重
     */
    val weightStr = MutableStateFlow("0.0")

    /**
     * Weight in kilograms, rounded to one decimal by the weightStr collector; reset can also set
     * it directly.
     */
    var weight: Double = 0.0

    val dateStr = MutableStateFlow("2025-04-15")

    val timeStr = MutableStateFlow("00:00")

    /**
     * 年下拉历
     */
    val yearList = arrayListOf<String>()

    /**
     * 月下拉历
     */
    val monthList = arrayListOf<String>()

    /**
     * 小时下拉历
     */
    val hourList = arrayListOf<String>()

    /**
     * 分钟下拉历
     */
    val minuteList = arrayListOf<String>()

    /**
     * 点击事件回调
     */
    var onClickEvent: ((eventName: String) -> Unit)? = null

    /**
     * Java callers see this setter as listenClickEvent.
     */
    @JvmName("listenClickEvent")
    fun setOnClickEvent(listener: (eventName: String) -> Unit) {
        onClickEvent = listener
    }

    /** The close button. */
    fun dismissUserRetentionDialog() {
        onClickEvent?.invoke("close")
    }

    /** The confirm button: the dialog saves the weight and closes once it is stored. */
    fun confirmUserRetentionDialog() {
        onClickEvent?.invoke("confirm")
    }

    /** A key of the number pad, by its grid position (9 is the point, 10 is 0, 11 deletes). */
    fun keyboardAction(position: Int) {
        onClickEvent?.invoke("keyboard_view_$position")
    }

    /**
     * Fills the picker lists and replaces the date and time defaults with the current moment.
     */
    init {
        // 初始化年下拉历
        for (i in 1970 until 2100) {
            // Years from 1970 to 2099, since until leaves out 2100.
            yearList.add(i.toString())
        }

        // 初始化月下拉历
        for (i in 1..12) {
            var month = i.toString()
            if (month.length == 1) {
                // Pads to two digits, so months read "01" to "12"; the hour and minute loops do
                // the same.
                month = "0$month"
            }
            monthList.add(month)
        }

        // 初始化小时下拉历
        for (i in 0..23) {
            var hour = i.toString()
            if (hour.length == 1) {
                hour = "0$hour"
            }
            hourList.add(hour)
        }

        // 初始化分钟下拉历
        for (i in 0..59) {
            var minute = i.toString()
            if (minute.length == 1) {
                minute = "0$minute"
            }
            minuteList.add(minute)
        }

        // 初始化日期和时间
        val date = DateUtils.dateToString(Date(), "yyyy-MM-dd")
        dateStr.value = date
        val time = DateUtils.dateToString(Date(), "HH:mm")
        timeStr.value = time

        viewModelScope.launch {
            // Reads weightStr.value instead of the emitted item, which gives the same text here.
            weightStr.collect {
                Log.e("qqzzxx", "onWeightStrChanged， weightStr: ${weightStr.value}")
                val weightDataString = weightStr.value
                val weightString = if (weightDataString.endsWith('.')) {
                    "${weightDataString}0"
                } else weightDataString
                val weightStr2 = if (weightString.isEmpty()) 0.0 else weightString.toDouble()
                // In pounds, "400" exceeds 396.8, so weight becomes 396.8 and the text is
                // rewritten to "396.8". That write emits again and the collector runs once more on
                // the capped text.
                if (weightStr2 > maxWeightValue) {
                    weight = maxWeightValue
                    weightStr.value = "${weight}"
                } else weight = weightStr2

                // Converts from the user's unit to kg with one decimal, so later checks and the
                // saved record use kilograms.
                weight = UnitUtils.convertWeightUnit(weight.toString(), UnitUtils.getUserWeightUnit(), WeightUnit.UNIT_KG, 1).toDouble()

                Log.e("qqzzxxd", "onWeightStrChange， weightStr2: ${weightStr.value}")
            }
        }

    }

    /**
     * 创建并保存手动数据到数据库
     */
    fun createAndSaveMeasureData(): Boolean {

        // Compares kilograms against 20 to 180, while the message shows the limits in the user's
        // unit.
        if (weight < 20.0 || weight > 180.0) {
            ToastUtils.showMsg("请输入 $minWeightValue～${maxWeightValue}范围内数字～", 0)
            return false
        }

        // 1.手动数据
        val bodyDetailIndicators: Long =
            ScaleMeasuredDataTransform.getParameterByIndicators(
                IndicatorEnum.TYPE_WEIGHT.typeInt, IndicatorEnum.TYPE_BMI.typeInt
            )
        val timestamp = calcSelectDateTimestamp(dateStr.value, timeStr.value)
        Log.e("qqzzxx", "timestamp: $timestamp")
        val measuredBodyEntityManually = ScaleMeasuredDataTransform.defaultManuallyData(
            // 这里给到的是kg为单位的体重
            UserManager.masterUser,
            timestamp,
            weight,
            0.0,
            bodyDetailIndicators
        )
        Log.e("qqzzxx", "weight: $measuredBodyEntityManually")

        // 2.保存数据并发送新测量数据广播
        val transformToScaleMeasuredDataEntity: ScaleMeasuredData =
            ScaleMeasuredDataTransform.transformToScaleMeasuredData(
                measuredBodyEntityManually
            )
        MeasureDataRepositoryImpl.saveScaleMeasuredData(transformToScaleMeasuredDataEntity)
        // Tells local listeners that a new measurement was stored.
        val intent = Intent("MeasureConstbroadcast_new_measure_data")
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)

        // 3.开始执行手动数据的上传
        SyncMeasureDataHelper.startSyn(BaseApplication.getInstance().applicationContext, 0, UserManager.masterUser.userId) {
            if (it) {
                // 拉取用户信息
                UserInfoSyncHelper.getUserInfoList()
            }
        }

        return true
    }

    /**
     * 重置
     */
    fun reset() {
        showType.value = 0
        // Sets weight directly from the master user. Writing weightStr below runs the collector
        // again only if the text changes, because StateFlow skips equal values.
        this.weight = UserManager.masterUser.weight
        val weight2 = UnitUtils.getWeightShow(weight, decimal = 1)
        weightStr.value = "${weight2}"
        val date = DateUtils.dateToString(Date(), "yyyy-MM-dd")
        dateStr.value = date
        val time = DateUtils.dateToString(Date(), "HH:mm")
        timeStr.value = time
    }
}
