/*
 * Holds the sedentary reminder setting: an on switch, an interval in minutes, a start and end
 * time, and a comma-separated repeat string with one entry per weekday. It is stored as JSON in
 * BandConfigRepositoryImpl. If nothing is saved it falls back to built-in defaults. It passes
 * between Android components as a Parcelable and converts into the wrist library's WristSedentary
 * and WristNoDisturb models. The repeat string becomes a bit mask in two places, and they differ
 * only in bit 0.
 */
package com.yolanda.health.qingniuplus.wristband.bean

import android.os.Parcel
import android.os.Parcelable

import com.dravanex.wrist.model.WristNoDisturb
import com.dravanex.wrist.model.WristSedentary
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import java.util.Date

import kotlin.math.pow

data class WristBandSedentary(
        // 久坐提醒开关
        var status: Boolean,
        // 久坐时间间隔，单位分钟
        var timeSpace: Int,
        // 提醒免打扰开始时间，小时
        var startHour: Int,
        // 提醒免打扰开始时间，分钟
        var startMinute: Int,
        // 提醒免打扰结束时间，小时
        var endHour: Int,
        // 提醒免打扰结束时间，分钟
        var endMinute: Int,

        var repeatTime: String

) : Parcelable {


    /**
     * Trims the text before parsing. For a leading zero that is not also trailing, every '0' is
     * removed: '08' becomes 8. '00' gives 0, and '10' is parsed as it stands. Text that is not a
     * number throws NumberFormatException.
     */
    fun getTime(time: String): Int {
        var time = time
        time = time.trim()
        return if (time.startsWith("0")) {
            if (time.endsWith("0")) {
                0
            } else time.replace("0", "").toInt()
        } else {
            time.toInt()
        }
    }

    /**
     * Fills up to seven slots from the comma entries, starting at index 0. With fewer entries, the
     * remaining slots stay 0. More than seven entries overflow the array. Any non-integer entry
     * throws, and so does an empty string, because split returns one empty token.
     */
    fun initTimeStatus(repeatTime: String): IntArray {
        //存储开启时间的周内开启重复状态
        val status = intArrayOf(0, 0, 0, 0, 0, 0, 0)
        val topic = repeatTime.split(",")
        var i = 0
        while (i < topic.size) {
            val value = topic[i].toInt()
            status[i] = value
            i++

        }
        return status
    }


    /**
     * Pads each part to two digits and joins them with ' : ', so 8:05 becomes '08 : 05'.
     */
    val startTime: String
        get() {
            val st =
                    (if (startHour <= 9) "0$startHour" else startHour.toString()) + " : " + if (startMinute <= 9) "0$startMinute" else startMinute.toString()
            return st
        }

    /**
     * Strips the spaces and sets both times on today's date. It returns true when start is at or
     * after end, for example 22:00 against 08:00, or equal times.
     */
    fun startCompareEnd(): Boolean {
        val sST = startTime.replace(" ", "")
        val endST = endTime.replace(" ", "")

        val format = "yyyy-MM-dd"
        val toDay = DateUtils.dateToString(Date(), format)
        val sTime = DateUtils.stringToDate("$toDay $sST", "$format HH:mm")
        val eTime = DateUtils.stringToDate("$toDay $endST", "$format HH:mm")
        return sTime.time >= eTime.time
    }

    /**
     * 计算重复时间对应的Byte值
     */
    val repeat: Byte
        get() {
            // Trailing empty tokens are dropped. Entry 0 ends up in bit 7 and entry i (1 to 6) in
            // bit i; bit 0 holds status. For example, '1,0,0,0,0,0,0' with status true gives 0x81,
            // which is byte -127.
            val topic = repeatTime.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val weekStatus = IntArray(7)
            for (i in topic.indices) {
                weekStatus[i] = Integer.valueOf(topic[i])
            }
            var value = (weekStatus[0] or 0) shl 1
            for (i in 6 downTo 1) {
                value = (value or weekStatus[i]) shl 1
            }
            return if (status) {
                (value or 0x1).toByte()
            } else {
                value.toByte()
            }
        }

    val endTime: String
        get() {
            val et =
                    (if (endHour <= 9) "0$endHour" else endHour.toString()) + " : " + if (endMinute <= 9) "0$endMinute" else endMinute.toString()
            return et
        }

    /**
     * Builds the same weekday bits as repeat but leaves bit 0 unused. Only entries equal to 1
     * count: entry 0 adds 128 and entry i adds 2^i. So '1,1,1,1,1,1,1' gives 128 + 126 = 254.
     */
    private fun getWeekFlag(timeStatus: IntArray): Int {
        var i = 0
        var weekFlag = 0;
        for (item in timeStatus) {
            if (i == 0) {
                //周日需处理
                if (item == 1) {
                    weekFlag += 2.0.pow(7.0).toInt()
                }
            } else {
                if (item == 1) {
                    weekFlag += 2.0.pow(i.toDouble()).toInt()
                }
            }
            i++
        }
        return weekFlag
    }

    /**
     * Copies only the switch and the time window. The interval and repeat days are not carried
     * over.
     */
    fun transformToWristNoDisturb(): WristNoDisturb {
        val noDisturb = WristNoDisturb()
        noDisturb.setEnable(status)
        noDisturb.setStartHour(startHour)
        noDisturb.setStartMinute(startMinute)
        noDisturb.setEndHour(endHour)
        noDisturb.setEndMinute(endMinute)
        return noDisturb
    }

    fun transformToWristSedentary(): WristSedentary {
        val sedentary = WristSedentary()
        sedentary.enable = status
        sedentary.timeSpace = timeSpace
        sedentary.startHour = startHour
        sedentary.startMinute = startMinute
        sedentary.endHour = endHour
        sedentary.endMinute = endMinute
        // The repeat string must parse in initTimeStatus, or this conversion throws.
        sedentary.weekFlag = getWeekFlag(initTimeStatus(repeatTime))
        return sedentary
    }


    /**
     * The write order must match the Parcel constructor below. status is written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (status) 1 else 0)
        dest.writeInt(this.timeSpace)
        dest.writeInt(this.startHour)
        dest.writeInt(this.startMinute)
        dest.writeInt(this.endHour)
        dest.writeInt(this.endMinute)
        dest.writeString(this.repeatTime)
    }

    override fun describeContents() = 0

    /**
     * Reads fields in the same order as writeToParcel. A null string becomes empty.
     */
    constructor(source: Parcel) : this(
            1 == source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString() ?: ""
    )

    companion object {
        // Fallback when nothing is saved: off, a 60-minute interval, 08:00 to 22:00, every day.
        fun defaultSedentary() = WristBandSedentary(
                false, 60, 8, 0, 22, 0, "1,1,1,1,1,1,1"
        )

        //免打扰默认--小于下一个时间
        fun dndSedentary() = WristBandSedentary(
                true, 60, 12, 0, 14, 0, "1,1,1,1,1,1,1"
        )

        // @JvmField makes CREATOR a static field, which Android's Parcelable mechanism looks up by
        // name.
        @JvmField
        val CREATOR: Parcelable.Creator<WristBandSedentary> = object : Parcelable.Creator<WristBandSedentary> {
            override fun createFromParcel(source: Parcel): WristBandSedentary = WristBandSedentary(source)
            override fun newArray(size: Int): Array<WristBandSedentary?> = arrayOfNulls(size)
        }

        fun initWristBandSedentary(json: String): WristBandSedentary {
            return DataDecoderUtils.jsonToBean(json, WristBandSedentary::class.java)
        }

        // Reads the JSON saved for the current user. An empty result means nothing is saved, so
        // the defaults are returned.
        fun initWristBandSedentary(): WristBandSedentary {
            val json = BandConfigRepositoryImpl.getStringValue("key_wrist_band_set_sedentary", "", UserManager.curUser.userId)
            return if (json.isNotEmpty()) initWristBandSedentary(json) else defaultSedentary()
        }

        fun saveDndStatus(isChick: Boolean) {
            BandConfigRepositoryImpl.persistentValueById("key_wrist_set_sedentary_dnd_status", isChick)
        }

        // Saves the whole bean as JSON and the switch under a separate key. Only the JSON key is
        // read back by initWristBandSedentary.
        fun saveSet(bean: WristBandSedentary) {
            BandConfigRepositoryImpl.persistentValueById("key_wrist_band_set_sedentary", DataDecoderUtils.toJson(bean))
            BandConfigRepositoryImpl.persistentValueById("key_wrist_set_sedentary_status", bean.status)
        }

    }

    /**
     * Compares the same seven fields that make up the constructor, so equals stays consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WristBandSedentary) return false

        if (status != other.status) return false
        if (timeSpace != other.timeSpace) return false
        if (startHour != other.startHour) return false
        if (startMinute != other.startMinute) return false
        if (endHour != other.endHour) return false
        if (endMinute != other.endMinute) return false
        if (repeatTime != other.repeatTime) return false

        return true
    }

    /**
     * Combines the same fields as equals, each step multiplying by 31.
     */
    override fun hashCode(): Int{
        var result = if (status) 1 else 0
        result = 31 * result + timeSpace
        result = 31 * result + startHour
        result = 31 * result + startMinute
        result = 31 * result + endHour
        result = 31 * result + endMinute
        result = 31 * result + repeatTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "WristBandSedentary(status=$status, timeSpace=$timeSpace, startHour=$startHour, startMinute=$startMinute, endHour=$endHour, endMinute=$endMinute, repeatTime='$repeatTime')"
    }


}
