/*
 * Keeps the current user's alarm list as a JSON array under one band-config key and converts
 * alarms into the wristband's format. initAlarmClocks reads that array, or creates and stores a
 * default alarm when the stored string is empty. saveAlarmClock and editAlarmClock rewrite the
 * whole array, matching entries by index. customAlarmClock builds a new alarm and takes its index
 * from a comma-terminated list of reusable ids kept under a second key. transformToWristAlarm
 * turns the alarm's comma-separated weekday string into a bit mask through getWeekFlag.
 */
package com.yolanda.health.qingniuplus.wristband.util

import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.wrist.model.WristAlarm
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.AlarmClockBean
import java.util.ArrayList
import java.util.Date
import kotlin.math.pow

object AlarmClockUtils {

    /**
     * 初始化闹钟
     *
     * @return ArrayList<AlarmClockBean>
     */
    fun initAlarmClocks(context: Context): ArrayList<AlarmClockBean> {
        val alarmClockListStr =
            BandConfigRepositoryImpl.getStringValue("key_alarm_clock_model_list", "", UserManager.curUser.userId)
        QNLoggerUtils.d("AlarmClockUtils", "取出的闹钟数据源为:     $alarmClockListStr")
        val alarmClockBeans = ArrayList<AlarmClockBean>()
        if (alarmClockListStr.isNotEmpty()) {
            alarmClockBeans.addAll(
                DataDecoderUtils.jsonToArray(
                    alarmClockListStr,
                    AlarmClockBean::class.java
                )
            )
        } else {
            //默认提供一个闹钟
            val bean = defaultAlarmClock(context)
            // Storing the default means later calls read it back instead of creating it again.
            saveAlarmClock(bean)
            alarmClockBeans.add(bean)
        }
        return alarmClockBeans
    }


    /**
     * 本地生成一个默认的闹钟
     * 列表不存在数据，则默认返回一个闹钟
     *
     * @return AlarmClockBean
     */
    fun defaultAlarmClock(context: Context): AlarmClockBean {
        val bean = AlarmClockBean()
        bean.apply {
            index = 1
            hour = 7
            minute = 30
            val str = context.resources.getString(R.string.wristband_setting_alarm_clock)
            alarmName = str
            // The default alarm starts switched off, while customAlarmClock switches new alarms
            // on.
            status = false
            // Flags run Sunday to Saturday, so Monday to Friday are on and the stored string is
            // "0,1,1,1,1,1,0".
            val weeks = intArrayOf(0, 1, 1, 1, 1, 1, 0)
            val weekStr = StringBuffer()
            for (i in weeks.indices) {
                weekStr.append(weeks[i])
                if (i != weeks.size - 1) weekStr.append(",")
            }
            weekDate = weekStr.toString()
        }

        return bean
    }

    /**
     * 刷新闹钟列表
     *
     * @param model AlarmClockBean
     */
    fun saveAlarmClock(model: AlarmClockBean) {
        val alarmClockStr =
            BandConfigRepositoryImpl.getStringValue("key_alarm_clock_model_list", "", UserManager.curUser.userId)
        QNLoggerUtils.d("AlarmClockUtils", "已存在的闹钟为:     $alarmClockStr")
        val list: ArrayList<AlarmClockBean> = ArrayList()
        QNLoggerUtils.d("AlarmClockUtils", "将保存的闹钟为:     $model")
        if (alarmClockStr.isNotEmpty()) {
            val steps = DataDecoderUtils.jsonToArray(alarmClockStr, AlarmClockBean::class.java)
            //过滤掉this alarm,遍历剩余的闹钟
            val thisNoList: MutableList<AlarmClockBean> = ArrayList()
            // Every stored alarm with the model's index is dropped, so the model replaces it. The
            // replacement then moves to the end of the list instead of keeping its place.
            steps.forEach {
                if (it.index != model.index) {
                    thisNoList.add(it)
                }
            }
            if (thisNoList.isNotEmpty()) {
                list.addAll(thisNoList)
            }
        }
        // The model is always appended last, so an unknown index adds a new alarm.
        list.add(model)
        val json = DataDecoderUtils.toJson(list)
        BandConfigRepositoryImpl.persistentValueById("key_alarm_clock_model_list", json)
    }


    /**
     * 保存修改闹钟的结果
     *
     * @param model AlarmClockBean
     */
    fun editAlarmClock(model: AlarmClockBean) {
        val alarmClockStr =
            BandConfigRepositoryImpl.getStringValue("key_alarm_clock_model_list", "", UserManager.curUser.userId)
        QNLoggerUtils.d(
            "AlarmClockUtils",
            "已存在的闹钟为:     $alarmClockStr"
        )
        val list: ArrayList<AlarmClockBean> = ArrayList()
        QNLoggerUtils.d(
            "AlarmClockUtils",
            "将保存的闹钟为:     $model"
        )
        // Unlike saveAlarmClock, this keeps the stored order and only swaps entries whose index
        // matches. If nothing matches, or the stored string is empty, the model is not added and
        // the old list (or an empty array) is written back.
        if (alarmClockStr.isNotEmpty()) {
            val steps = DataDecoderUtils.jsonToArray(alarmClockStr, AlarmClockBean::class.java)
            steps.forEachIndexed { _, item ->
                if (item.index == model.index) {
                    list.add(model)
                } else {
                    list.add(item)
                }
            }
        }
        val json = DataDecoderUtils.toJson(list)
        BandConfigRepositoryImpl.persistentValueById("key_alarm_clock_model_list", json)
    }

    /**
     * 自定义一个闹钟
     *
     * @param index Int
     * @return AlarmClockBean
     */
    fun customAlarmClock(index: Int, context: Context): AlarmClockBean {
        var nextId = index
        val bean = AlarmClockBean()
        val deleteStr1 =
            BandConfigRepositoryImpl.getStringValue("key_delete_alarm_clock_model_list", "", UserManager.curUser.userId)
        QNLoggerUtils.d(
            "AlarmClockUtils",
            "index              " + nextId + "       deleteStr1        " + deleteStr1
        )
        //有可回收的闹钟id，则取第一个使用
        if (deleteStr1.isNotEmpty()) {
            //去掉最后的","
            val deleteStr2 = deleteStr1.substring(0, deleteStr1.length - 1)
            // Stored ids each end with a comma. For example, "3,5," is trimmed to "3,5" and splits
            // into ["3","5"], so nextId becomes 3.
            val split = deleteStr2.split(",")
            nextId = split[0].toInt()
            val tempList = ArrayList<String>()
            split.forEach {
                // The filter compares values, not positions, so repeats of the first id are
                // removed too. For example, "3,5,3," leaves only "5".
                if (it != split[0]) {
                    tempList.add(it)
                }
            }
            val stringBuilder = StringBuilder()
            // With one reusable id left, an empty string is stored, so the next call falls back to
            // the index it is passed.
            if (tempList.size > 0) {
                for (id in tempList) {
                    stringBuilder.append(id)
                    stringBuilder.append(",")
                }
            }
            QNLoggerUtils.d("AlarmClockUtils", "deleteStr2        $stringBuilder")
            BandConfigRepositoryImpl.persistentValueById(
                "key_delete_alarm_clock_model_list", stringBuilder.toString()
            )
        }
        bean.index = nextId
        val date = Date()
        // Hour and minute come from the current time formatted as HH:mm. For example, "08:05"
        // gives hour 8 and minute 5.
        val timeStr = DateUtils.dateToString(date, "HH:mm")
        val time = timeStr.split(":")
        val hour = time[0].toInt()
        val minute = time[1].toInt()
        bean.alarmName =
            context.resources.getString(R.string.wristband_setting_alarm_clock)
        bean.status = true
        bean.hour = hour
        bean.minute = minute
        val weeks = intArrayOf(0, 1, 1, 1, 1, 1, 0)
        val weekStr = StringBuffer()
        for (i in weeks.indices) {
            weekStr.append(weeks[i])
            if (i != weeks.size - 1) weekStr.append(",")
        }
        bean.weekDate = weekStr.toString()
        QNLoggerUtils.d(
            "AlarmClockUtils",
            " bean.index        ${bean.index}"
        )
        return bean
    }

    /**
     * 转换为手环的格式
     *
     * @param model AlarmClockBean
     * @return WristAlarm
     */
    fun transformToWristAlarm(model: AlarmClockBean): WristAlarm {
        val alarm = WristAlarm()
        // The alarm's index is sent as numFlag.
        alarm.numFlag = model.index
        alarm.hour = model.hour
        alarm.minute = model.minute
        alarm.isEnable = model.status
        val weekDate = model.weekDate
        // weekDate must hold comma-separated integers, because Integer.valueOf throws
        // NumberFormatException on any other piece.
        val weekDates = weekDate.split(",")
        val weekArrays = ArrayList<Int>()
        for (s in weekDates) {
            weekArrays.add(Integer.valueOf(s))
        }
        alarm.weekFlag = getWeekFlag(weekArrays)
        return alarm
    }

    /**
     * 生成设备端的重复时间参数
     * 例如，一周为 1，1，1，1，1，1，1 （周日到周六）
     *
     * @param list ArrayList<Int>
     * @return Int
     */
    fun getWeekFlag(list: ArrayList<Int>): Int {
        val newWeeks = ArrayList<Int>()
        // Moves Sunday from the front to the end, turning a Sunday-to-Saturday list into
        // Monday-to-Sunday. The list must not be empty.
        val sunday = list[0]
        newWeeks.addAll(list.filterIndexed { index, _ -> index != 0 })
        newWeeks.add(sunday)
        QNLoggerUtils.d(
            "getWeekFlag",
            "weeks      $newWeeks"
        )
        var total = 0
        newWeeks.forEachIndexed { index, week ->
            if (week == 1) {
                // Monday sets 2^1 and Sunday sets 2^7, so bit 0 is never set and only values equal
                // to 1 count. For example, "0,1,1,1,1,1,0" becomes 1,1,1,1,1,0,0, which gives
                // 2+4+8+16+32 = 62.
                total += 2.0.pow((index + 1).toDouble()).toInt()
            }
        }
        return total
    }
}
