/*
 * Sorts elements by ascending DetailDoubleBean timestamp; an element of any other type makes the
 * cast throw ClassCastException.
 */
package com.yolanda.health.qingniuplus.measure.bean

class DetailDoubleTimestampComparator12<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as MeasureDataRangeBean.DetailDoubleBean).timestamp, (p1 as MeasureDataRangeBean.DetailDoubleBean).timestamp)
    }
}
