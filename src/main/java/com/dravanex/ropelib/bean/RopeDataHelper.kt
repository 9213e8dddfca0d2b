/*
 * Converts rope measurements for one device mac into H5 beans. A single live reading becomes an
 * H5RealtimeData, and a list of stored readings becomes an H5StoredData. Each enum is written as a
 * 1-based value and then reduced by one, giving 0-based codes.
 */
package com.dravanex.ropelib.bean

import com.dravanex.rope.constant.RopeBatteryLevel
import com.dravanex.rope.constant.RopeMode
import com.dravanex.rope.constant.RopeSportState
import com.dravanex.rope.model.RopeMeasureData

import java.util.ArrayList

/**
 * 断点数据转h5断点数据，及实时数据转h5实时数据
 */
fun RopeMeasureData.toH5RealTimeData(
    mac: String
): H5RealtimeData {

    val h5RopeData = H5RopeData().apply {
        // Yields 0 to 3; for example, PAUSE maps to 3, and minus one gives 2.
        workStatus = when (ropeSportState) {
            RopeSportState.NOT_START -> 1
            RopeSportState.SKIPPING -> 2
            RopeSportState.PAUSE -> 3
            RopeSportState.END -> 4
        } - 1

        // Gives FREE 0, COUNT_DOWN_TIME 1 and COUNT_DOWN_NUMBER 2, which the checks below rely on.
        jumpMode = when (ropeMode) {
            RopeMode.FREE -> 1
            RopeMode.COUNT_DOWN_TIME -> 2
            RopeMode.COUNT_DOWN_NUMBER -> 3
        } - 1

        // Only the countdown modes carry a target: seconds for mode 1 and a skip count for mode 2.
        // Free mode sends 0.
        if (jumpMode == 1) {
            //倒计时
            jumpModeValue = countDownSetSecond
        } else if (jumpMode == 2) {
            //倒计数
            jumpModeValue = countDownSetNumber
        } else {
            jumpModeValue = 0
        }

        jumpCount = skipCount

        tickTime = skipTime

        realtimeSpeed = skipCountPerMin

        averageSpeed = averageCountPerMin

        maxSpeed = maxCountPerMin
        //计算卡路里
        calorie = calorieCost

        // LEVEL0 to LEVEL4 become 0 to 4.
        battery = (when (ropeBatteryLevel) {
            RopeBatteryLevel.LEVEL0 -> 1
            RopeBatteryLevel.LEVEL1 -> 2
            RopeBatteryLevel.LEVEL2 -> 3
            RopeBatteryLevel.LEVEL3 -> 4
            RopeBatteryLevel.LEVEL4 -> 5
        }) - 1
    }

    return H5RealtimeData().also {
        it.mac = mac
        it.h5RopeData = h5RopeData
    }
}

fun ArrayList<RopeMeasureData>.toH5StoredData(mac: String): H5StoredData {

    // Maps each record in order into a new list, so an empty input gives an empty list. Unlike the
    // realtime form, no work status, realtime speed, calorie or battery is set, and the measure
    // time becomes the record timestamp.
    val h5RopeStorageArray = this.mapTo(arrayListOf()) {
        H5RopeStorageData().apply {
            // Uses the same 0-based mode codes as the realtime conversion, so the two mappings
            // must change together.
            jumpMode = when (it.ropeMode) {
                RopeMode.FREE -> 1
                RopeMode.COUNT_DOWN_TIME -> 2
                RopeMode.COUNT_DOWN_NUMBER -> 3
            } - 1
            if (jumpMode == 1) {
                //倒计时
                jumpModeValue = it.countDownSetSecond
            } else if (jumpMode == 2) {
                //倒计数
                jumpModeValue = it.countDownSetNumber
            } else {
                jumpModeValue = 0
            }
            jumpCount = it.skipCount
            tickTime = it.skipTime
            averageSpeed = it.averageCountPerMin
            maxSpeed = it.maxCountPerMin
            recordTimestamp = it.measureTime
        }
    }

    return H5StoredData().also {
        it.mac = mac
        it.list = h5RopeStorageArray
    }
}
