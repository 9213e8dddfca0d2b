/*
 * Keeps per-user scale state in memory, keyed by user id. One map holds a BleScaleData set as an
 * exception measurement, and another holds a DeviceInfoBean for a double-scale measurement.
 * ConcurrentHashMap lets callers on different threads set and read entries; nothing is persisted.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean

import java.util.concurrent.ConcurrentHashMap

object ExceptionScaleMeasureUtils {
    private val map: ConcurrentHashMap<String, BleScaleData> = ConcurrentHashMap<String,BleScaleData>()
    private val doubleScaleMeasure = ConcurrentHashMap<String,DeviceInfoBean>()
    /**
     * A single slot not keyed by user; the last assignment wins.
     */
    var allocationData:BleScaleData? =null
    fun clearDoubleScaleMeasure(userId:String){
        doubleScaleMeasure.remove(userId)
    }

    fun setDoubleScaleMeasure(userId: String,model:DeviceInfoBean){
        doubleScaleMeasure[userId] = model
    }

    fun getDoubleScaleMeasure(userId: String):DeviceInfoBean?{
        // The emptiness check only short-circuits; an unknown user id returns null either way.
        if (doubleScaleMeasure.isNotEmpty() && doubleScaleMeasure.size > 0){
            return doubleScaleMeasure[userId]
        }else{
            return null
        }
    }

    fun setExceptionScaleMeasure(userId: String,bleScaleData:BleScaleData){
        map[userId] = bleScaleData
    }

    fun getExceptionScaleMeasure(userId: String):BleScaleData?{
        return map[userId]
    }

}
