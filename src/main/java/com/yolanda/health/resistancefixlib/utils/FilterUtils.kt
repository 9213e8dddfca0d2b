/*
 * Provides list helpers for resistance records: a filter on positive res, a filter on measurement
 * day, a symmetric random offset, and an in-place sort by either resistance channel. The filters
 * return new lists and leave their input unchanged, while the sort reorders its argument.
 */
package com.yolanda.health.resistancefixlib.utils

import com.yolanda.health.resistancefixlib.bean.ResistanceBean
import java.util.ArrayList
import java.util.Random

object FilterUtils {
    fun filterInvalid(list: ArrayList<ResistanceBean>): List<ResistanceBean> {
        val filterList: ArrayList<ResistanceBean> = ArrayList()
        for (obj in list) {
            // Drops zero and negative res values and keeps the input order.
            if (obj.res > 0) {
                filterList.add(obj)
            }
        }
        return filterList
    }

    /**
     * Keeps the records whose TimeUtils.getDateDayType matches that of bean, in input order. The
     * result is an ArrayList, and callers cast it back to that type.
     */
    fun filterOtherTime(list: ArrayList<ResistanceBean>, bean: ResistanceBean): List<ResistanceBean> {
        val dateDayType = TimeUtils.getDateDayType(bean.measureTime)
        val sameDatList: ArrayList<ResistanceBean> = ArrayList()
        for (item in list) {
            if (TimeUtils.getDateDayType(item.measureTime) == dateDayType) {
                sameDatList.add(item)
            }
        }
        return sameDatList
    }

    /**
     * Returns a value from -value to value - 1, so 10 gives -10..9. value must be positive,
     * because nextInt needs a positive bound.
     */
    fun getRangeRandom(value: Int): Int {
        return Random().nextInt(value * 2) - value
    }

    /**
     * Sorts in ascending order with a bubble sort on secRes or res. Equal values never swap, so
     * they keep their order.
     */
    fun sortWithRes(difList: ArrayList<ResistanceBean>, isSecond: Boolean) {
        for (i in 0 until difList.size - 1) {
            for (j in 0 until difList.size - 1 - i) {
                val first = difList[j]
                val second = difList[j + 1]
                val firstRes = if (isSecond) first.secRes else first.res
                val secondRes = if (isSecond) second.secRes else second.res
                if (firstRes > secondRes) {
                    difList[j] = second
                    difList[j + 1] = first
                }
            }
        }
    }

}
