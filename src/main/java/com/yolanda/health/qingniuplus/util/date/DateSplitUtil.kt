/*
 * Splits the span between two timestamps into whole calendar months, one DateRangeBean per month.
 * Each range runs from the first day at 00:00:00.000 to the last day at 23:59:59.000. Only the
 * year and month of each timestamp count, so days and times inside the month are ignored.
 */
package com.yolanda.health.qingniuplus.util.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateSplitUtil {


    /**
     * 拆分时间月份
     */
    fun splitByMounth(startTimeStamp:Long,endTimeStamp:Long): MutableList<DateRangeBean> {

        var dateRangeList = mutableListOf<DateRangeBean>()

        // Formats in the default time zone, and the Calendars below also use it, so the month
        // split follows local time.
        var simpleDateFormat = SimpleDateFormat("yyyy-MM")

        var startDateStr = simpleDateFormat.format(java.sql.Date(startTimeStamp))
        var startDateList = startDateStr.split("-").map { it.toInt() }

        var endDateStr = simpleDateFormat.format(java.sql.Date(endTimeStamp))
        var endDateList = endDateStr.split("-").map { it.toInt() }

        var startCalendar = Calendar.getInstance(Locale.ENGLISH).apply {
            set(startDateList[0],startDateList[1] - 1,1,0,0,0)
            set(Calendar.MILLISECOND, 0)
        }

        var endCalendar = Calendar.getInstance(Locale.ENGLISH).apply {
            set(endDateList[0],endDateList[1]  ,0,23,59,59)
            set(Calendar.MILLISECOND, 0)
        }


        var tempCalendar = Calendar.getInstance(Locale.ENGLISH).apply {
            set(startDateList[0],startDateList[1]  ,0,23,59,59)
            set(Calendar.MILLISECOND, 0)
        }

        // The start month is always added, so an end earlier than the start still gives one range.
        dateRangeList.add(DateRangeBean(startCalendar.timeInMillis,tempCalendar.timeInMillis))

        //开始月
        var indexMonth = startDateList[1]

        while (tempCalendar.timeInMillis < endCalendar.timeInMillis){
            indexMonth ++


            startCalendar.set(startDateList[0],indexMonth - 1,1,0,0,0)
            tempCalendar.set(startDateList[0],indexMonth ,0,23,59,59)

            dateRangeList.add(DateRangeBean(startCalendar.timeInMillis,tempCalendar.timeInMillis))

        }


        return dateRangeList
    }

    data class DateRangeBean(
            var startTimeStamp:Long,
           var endTimeStamp: Long
    )
}
