/*
 * Holds an alarm notification setup that Gson fills from JSON through the SerializedName keys and
 * that moves between Android components as a Parcelable. AlarmConfig wraps an optional
 * RegularNotice and an optional SmartNotice, and SmartNotice in turn wraps an optional TimeRange.
 * Each level writes its children with writeParcelable and reads them back with readParcelable.
 * Every class must read its fields in exactly the order its writeToParcel writes them, since a
 * Parcel carries no field names.
 */
package com.yolanda.health.qingniuplus.alarm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.collections.emptyList

/**
 * The empty primary constructor lets Gson create instances through it, so JSON that leaves out a
 * key keeps that field at its declared default, such as 0 for openFlag or null for either notice.
 */
class AlarmConfig() : Parcelable {

    @SerializedName("open_flag")
    var openFlag = 0

    @SerializedName("regular_notice")
    var regularNotice: RegularNotice? = null

    @SerializedName("smart_notice")
    var smartNotice: SmartNotice? = null

    /**
     * Reads in the order writeToParcel writes: the int openFlag, then RegularNotice, then
     * SmartNotice. The nested class loaders let readParcelable find each CREATOR, and a notice
     * written as null comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        openFlag = parcel.readInt()
        regularNotice = parcel.readParcelable(RegularNotice::class.java.classLoader)
        smartNotice = parcel.readParcelable(SmartNotice::class.java.classLoader)
    }

    class SmartNotice() : Parcelable {

        /**
         * 闹钟时间间隔(后台返回是小时 “0.5”， “1.0”， “1.5” ...)
         */
        @SerializedName("time_interval")
        var timeInterval = 0f

        /**
         * 提醒ID (用来区别通知)
         */
        @SerializedName("notice_id")
        var noticeId = 0

        /**
         * 重复周期
         */
        @SerializedName("weekday_array")
        var weekdayArray = ""


        /**
         * 提醒文本
         */
        @SerializedName("content")
        var content: MutableList<String> = ArrayList()

        /**
         * 链接地址
         */
        @SerializedName("url")
        var url = ""

        /**
         * 持续时间
         *  ("time_range":{"start":"6","end":"24"})
         */
        @SerializedName("time_range")
        var timeRange: TimeRange? = null

        /**
         * Mirrors writeToParcel field by field. If the list slot holds null, createStringArrayList
         * returns null and content falls back to a new empty mutable list.
         */
        constructor(parcel: Parcel) : this() {
            timeInterval = parcel.readFloat()
            noticeId = parcel.readInt()
            weekdayArray = parcel.readString().toString()
            content = parcel.createStringArrayList() ?: ArrayList()
            url = parcel.readString().toString()
            timeRange = parcel.readParcelable(TimeRange::class.java.classLoader)
        }

        override fun toString(): String {
            return "SmartNotice(timeInterval=$timeInterval, noticeId=$noticeId, weekdayArray='$weekdayArray', content=$content, url='$url', timeRange=$timeRange)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(timeInterval)
            parcel.writeInt(noticeId)
            parcel.writeString(weekdayArray)
            parcel.writeStringList(content)
            parcel.writeString(url)
            parcel.writeParcelable(timeRange, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the companion compiles to the static CREATOR field that Parcel looks up
         * when readParcelable rebuilds a SmartNotice.
         */
        companion object CREATOR : Parcelable.Creator<SmartNotice> {
            override fun createFromParcel(parcel: Parcel): SmartNotice {
                return SmartNotice(parcel)
            }

            override fun newArray(size: Int): Array<SmartNotice?> {
                return arrayOfNulls(size)
            }
        }


        class TimeRange() : Parcelable {
            /**
             * 开始时间
             *  (例:[18:00]  这里返回 "18")
             */
            @SerializedName("start")
            var start = ""

            /**
             * 结束时间
             *  (例:[23:30]  这里返回 "24")
             */
            @SerializedName("end")
            var end = ""


            /**
             * This key is camelCase in JSON, unlike the snake_case keys elsewhere. In the parcel
             * it sits between start and end, so the constructor and writeToParcel must both keep
             * it in that middle slot.
             */
            @SerializedName("updateTimestamp")
            var updateTimestamp: Long = 0

            constructor(parcel: Parcel) : this() {
                start = parcel.readString().toString()
                updateTimestamp = parcel.readLong()
                end = parcel.readString().toString()
            }

            override fun toString(): String {
                return "TimeRange(start='$start', updateTimestamp='$updateTimestamp', end='$end')"
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(start)
                parcel.writeLong(updateTimestamp)
                parcel.writeString(end)
            }

            /**
             * Returns 0 because none of the fields holds a file descriptor.
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<TimeRange> {
                override fun createFromParcel(parcel: Parcel): TimeRange {
                    return TimeRange(parcel)
                }

                override fun newArray(size: Int): Array<TimeRange?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class RegularNotice() : Parcelable {
        /**
         * 提醒时间（例：7：30  返回 （0730   精确到分钟））
         */
        @SerializedName("remind_time")
        var remindTime = ""

        /**
         * 提醒ID
         */
        @SerializedName("notice_id")
        var noticeId = 0

        /**
         * 重复周期
         */
        @SerializedName("weekday_array")
        var weekdayArray = ""


        /**
         * 提醒文本
         */
        @SerializedName("content")
        var content: List<String> = ArrayList()

        /**
         * 链接地址
         */
        @SerializedName("url")
        var url = ""

        /**
         * 沉浸样式 1 沉浸   2  非沉浸
         */
        @SerializedName("immersion")
        var immersion = 0
        /**
         * The field order written here (remindTime, noticeId, weekdayArray, content, url,
         * immersion) is what the Parcel constructor below reads back, even though that constructor
         * is declared after this method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(remindTime)
            parcel.writeInt(noticeId)
            parcel.writeString(weekdayArray)
            parcel.writeStringList(content)
            parcel.writeString(url)
            parcel.writeInt(immersion)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "RegularNotice(remindTime='$remindTime', noticeId=$noticeId, weekdayArray='$weekdayArray', content=$content, url='$url', immersion=$immersion)"
        }

        constructor(parcel: Parcel) : this() {
            remindTime = parcel.readString().toString()
            noticeId = parcel.readInt()
            weekdayArray = parcel.readString().toString()
            // Falls back to the read-only emptyList, which fits because content is typed as List
            // here, unlike the MutableList in SmartNotice.
            content = parcel.createStringArrayList() ?: emptyList()
            url = parcel.readString().toString()
            immersion = parcel.readInt()
        }

        /**
         * Same CREATOR pattern as SmartNotice, so readParcelable inside AlarmConfig can rebuild a
         * RegularNotice.
         */
        companion object CREATOR : Parcelable.Creator<RegularNotice> {
            override fun createFromParcel(parcel: Parcel): RegularNotice {
                return RegularNotice(parcel)
            }

            override fun newArray(size: Int): Array<RegularNotice?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * Builds on the nested notices' own toString output. AlarmReceiver logs this text each time it
     * handles an alarm broadcast.
     */
    override fun toString(): String {
        return "AlarmConfig(openFlag=$openFlag, regularNotice=$regularNotice, smartNotice=$smartNotice)"
    }

    /**
     * Writes openFlag first, then each notice through writeParcelable. That call also records the
     * concrete class name, so null notices and nested CREATORs survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(openFlag)
        parcel.writeParcelable(regularNotice, flags)
        parcel.writeParcelable(smartNotice, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets AlarmConfig be passed in Intents or Bundles and rebuilt through the Parcel constructor
     * above.
     */
    companion object CREATOR : Parcelable.Creator<AlarmConfig> {
        override fun createFromParcel(parcel: Parcel): AlarmConfig {
            return AlarmConfig(parcel)
        }

        override fun newArray(size: Int): Array<AlarmConfig?> {
            return arrayOfNulls(size)
        }
    }
}
