/*
 * Compares two elements by DetailIntBean timestamp, oldest first; non-DetailIntBean elements throw
 * ClassCastException on the cast.
 */
package com.yolanda.health.qingniuplus.measure.bean

class DetailIntTimestampComparator5<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as MeasureDataRangeBean.DetailIntBean).timestamp, (p1 as MeasureDataRangeBean.DetailIntBean).timestamp)
    }
}
