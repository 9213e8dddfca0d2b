/*
 * Derives an exercise heart-rate range and advice from body shape, birthday in seconds and a heart
 * rate. Shapes 0, 5 and 6 get lower factors and the fat-loss advice; all other shapes get higher
 * factors and the heart-and-lung advice.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Date

object SportHeartCalcUtils {

    fun getMaxSportHeartRate(bodyShape: Int, birthday: Long, heartRate: Int): Int {
        // birthday is multiplied by 1000 because Date takes milliseconds; age 30 and heartRate 70
        // give 120, so the result is 120 × 0.7 + 70 = 154 for shapes 0, 5 and 6, and 166
        // otherwise.
        val usually = 220 - DateUtils.getAgePreciseDay(Date(birthday * 1000)) - heartRate
        return (usually * (if (bodyShape == 0 || bodyShape == 5 || bodyShape == 6) 0.7 else 0.8) + heartRate).toInt()
    }

    fun getMinSportHeartRate(bodyShape: Int, birthday: Long, heartRate: Int): Int {
        val usually = 220 - DateUtils.getAgePreciseDay(Date(birthday * 1000)) - heartRate
        // Same base with factors 0.6 or 0.7, giving 142 or 154 in that example; toInt drops any
        // fraction.
        return (usually * (if (bodyShape == 0 || bodyShape == 5 || bodyShape == 6) 0.6 else 0.7) + heartRate).toInt()
    }

    fun getSportHeartRateAdvice(context: Context,bodyShape: Int): String {
        return if (bodyShape == 0 || bodyShape == 5 || bodyShape == 6)context.getString(R.string.goal_lost_fat) else context.getString(R.string.improve_heart_and_lung)
    }
    /**
     * 0 where the string overload gives the fat-loss text, 1 otherwise.
     */
    fun getSportHeartRateAdvice(bodyShape: Int): Int {
        return if (bodyShape == 0 || bodyShape == 5 || bodyShape == 6) 0 else 1
    }
}
