/*
 * Turns a BrivoLioData reading into a ScaleMeasuredBean for the current
 * ScaleMeasureManager.bleUser and recomputes body data for live readings. convertToMeasureDate
 * copies the raw values first. When a resistance adjust adapter exists and the data is not stored
 * offline, it adjusts resistance and passes the result to calcBrivoLioFourMeasureData. That method
 * uses age and BleDeviceUserUtlis.groupType to choose the child algorithm, clear body fat, or run
 * the per-algorithm calculation. Each path writes into the BleScaleData it receives, and every
 * path reads bleUser with !!, so connect must have set it.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blelib.utlis

import com.torravel.health.measure.calc.QNCalTeeny
import com.dravanex.scale.config.ResistanceAdjustManager
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.struct.brivolio.model.BrivoLioData
import com.dravanex.struct.brivolio.model.BrivoLioDevice
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.ScaleMeasureManager
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Date

object ScaleMeasureDateUtils {

    /**
     * 移动端的体重，体脂，BMI 的计算，目前单独判断了体脂。
     */
    fun calcBrivoLioFourMeasureData(oldBleScaleData: BleScaleData): BleScaleData {
        // These are captured before recalculation so the scale's own weight, body fat and BMI can
        // be restored afterwards.
        val weight = oldBleScaleData.weight
        val result = oldBleScaleData.bodyfat
        val bmi = oldBleScaleData.bmi
        var scaleData: BleScaleData? = null
        // The child paths need a nonzero groupType. An age from 7 up to but not including 18, for
        // example 10, uses the child algorithm.
        if (BleDeviceUserUtlis.groupType != 0 && 7 <= DateUtils.getAgePreciseDay(
                ScaleMeasureManager.bleUser!!.birthday
            )
            && DateUtils.getAgePreciseDay(ScaleMeasureManager.bleUser!!.birthday) < 18
        ) {
            //儿童公版。
            scaleData = calcQNCalTeeny(oldBleScaleData)
            // Only weight is restored here, so the child algorithm's BMI and body fat are kept.
            scaleData.weight = weight
            return scaleData
        } else if (BleDeviceUserUtlis.groupType != 0 && DateUtils.getAgePreciseDay(
                ScaleMeasureManager.bleUser!!.birthday
            ) < 7
        ) {
            //不处理体脂0-7岁的体脂。
            scaleData = oldBleScaleData
            // For an age under 7 with a nonzero groupType, only body fat is cleared and every
            // other field stays as received.
            scaleData.bodyfat = 0.0
            return scaleData
        } else {
            // Adults, and any age when groupType is 0, go through the per-algorithm calculation.
            scaleData = calcSecAthlete(oldBleScaleData)
        }
        // The scale's weight, body fat and BMI overwrite the computed ones, so only the other
        // metrics come from the calculation.
        scaleData.weight = weight
        scaleData.bodyfat = result
        scaleData.bmi = bmi
        return scaleData
    }

    /**
     * 儿童算法。
     */
    private fun calcQNCalTeeny(oldBleScaleData: BleScaleData): BleScaleData {
        // Results are written into the object passed in. The child body fat replaces bodyfat.
        val qncalcTeeny = QNCalTeeny()
        val weightKg = oldBleScaleData.weight
        val r50 = oldBleScaleData.resistance50
        val r500 = oldBleScaleData.resistance500
        qncalcTeeny.generateData(
            ScaleMeasureManager.bleUser!!.height.toDouble(), ScaleMeasureManager.bleUser!!.gender,
            DateUtils.getAgePreciseDay(ScaleMeasureManager.bleUser!!.birthday),
            weightKg, r50.toDouble(), r500.toDouble()
        )
        // The caller later replaces this weight with the original measured weight.
        oldBleScaleData.weight = qncalcTeeny.weight
        oldBleScaleData.bmi = qncalcTeeny.bmi
        oldBleScaleData.bodyfat = qncalcTeeny.bodyfat
        oldBleScaleData.lbm = qncalcTeeny.lbm
        oldBleScaleData.water = qncalcTeeny.waterRatio
        oldBleScaleData.bmr = qncalcTeeny.bmr
        oldBleScaleData.muscle = qncalcTeeny.muscleRatio
        oldBleScaleData.muscleMass = qncalcTeeny.muscleMass
        oldBleScaleData.bone = qncalcTeeny.bone
        oldBleScaleData.protein = qncalcTeeny.proteinRatio
        oldBleScaleData.bodyShape = qncalcTeeny.bodyShape
        oldBleScaleData.score = qncalcTeeny.score.toDouble()
        return oldBleScaleData
    }

    /**
     * 按用户的算法和运动员类型计算。
     */
    private fun calcSecAthlete(oldBleScaleData: BleScaleData): BleScaleData {
        // The stored method uses the server numbering, so for example an app value of 6 becomes 1.
        oldBleScaleData.method =
            BleDeviceUserUtlis.scaleAlgorithmCovertToServerAlgorithm(ScaleMeasureManager.bleUser!!.algorithm)
        oldBleScaleData.initWithSecAthlete(
            oldBleScaleData.method,
            ScaleMeasureManager.bleUser!!.height.toDouble(), DateUtils.getAgePreciseDay(ScaleMeasureManager.bleUser!!.birthday),
            ScaleMeasureManager.bleUser!!.gender,
            if (ScaleMeasureManager.bleUser!!
                    .athleteType == 1
            ) 1 else 0,
            0
        )
        return oldBleScaleData
    }

    /**
     * @param data     新的测量数据
     * @param isStorageData    是否是用户离线数据
     * 非离线数据时，客户端修正阻抗并自行重新计算结果
     */
    fun convertToMeasureDate(data: BrivoLioData, device: BrivoLioDevice, isStorageData: Boolean): ScaleMeasuredBean{
        val bleScaleData = BleScaleData()
        // 基础数据
        bleScaleData.bmi = data.bmi
        bleScaleData.weight = data.weight
        bleScaleData.resistance50 = data.resistance50
        bleScaleData.resistance500 = data.resistance500
        bleScaleData.trueResistance50 = data.resistance50
        bleScaleData.trueResistance500 = data.resistance500
        bleScaleData.bodyfat = (data.bodyFatRate)
        // The reading's time is multiplied by 1000 because Date takes milliseconds, so the value
        // is treated as seconds.
        bleScaleData.measureTime = Date(data.measureTime * 1000)
        // Without brivoLioInfo, the precision is 0.
        val precision = device.brivoLioInfo?.lbPrecision ?: 0
        bleScaleData.lbPrecision = precision
        bleScaleData.mac = device.mac
        var bleUser = ScaleMeasureManager.bleUser!!
        // This mutates the shared BleUser, so the reading's user index persists on
        // ScaleMeasureManager.bleUser after the call.
        bleUser.userIndex = data.userIndex //此处需要重新设置index.

        var measureData = ScaleMeasuredBean()
        measureData.user = bleUser
        measureData.data = bleScaleData
        measureData.scaleProtocolType = 2

            //体脂等重算
        val rrAdapter = ResistanceAdjustManager.getInstance().adjustAdapter
            //离线数据暂不进行阻抗修正
            if (rrAdapter != null && !isStorageData) {
            // The adapter returns a bean that replaces measureData, so the data for recalculation
            // is read from the returned object.
            measureData = rrAdapter.adjustResistance(measureData)
            val data = measureData.data
            measureData.data = calcBrivoLioFourMeasureData(data)
        }
        return measureData
    }
}
