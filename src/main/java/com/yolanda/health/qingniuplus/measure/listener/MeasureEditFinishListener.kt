/*
 * Reports, per userId, that a measurement edit has finished and that data allocation has finished;
 * in both cases the scale data may be null.
 */
package com.yolanda.health.qingniuplus.measure.listener

import com.dravanex.scale.model.BleScaleData

interface MeasureEditFinishListener {
     /**
      * 测量完成
      * */
    fun onMeasureEditFinish(userId: String, bleScaleData: BleScaleData?)

    /**
     * 数据分配完成
     * */
    fun onAllocationDataFinish(userId: String, bleScaleData: BleScaleData?)
}
