package com.yolanda.health.resistancefixlib.utils

import java.util.Calendar
import java.util.Date

/**
 * Time helpers of the resistance fix: measurements of the same half of the day (up to noon, or
 * after it, local time) count as the same time, as the app's same-time history query does.
 */
object TimeUtils {

    /** 0 for a time up to 12:00 local time, 1 for a time after it. */
    fun getDateDayType(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val secondOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 3600 +
                calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)
        return if (secondOfDay <= 12 * 3600) 0 else 1
    }

    /** Milliseconds between two times, whichever comes first. */
    fun getDifMills(first: Date, second: Date): Long = Math.abs(second.time - first.time)
}
