/*
 * Single callback that asks the implementer to fetch an unsteady WSP weight.
 */
package com.yolanda.health.qingniuplus.measure.listener

interface MeasureWSPDataListener {
    fun fetchWSPUnsteadyWeight()
}
