/*
 * Reshapes body-scale measurements and their resistance readings before they are stored or shown.
 * Stored measurements become resistance history records, which go with a current record built from
 * fresh readings to FixResistanceUtils for interval correction. enableFix and hasSameTimeValidData
 * decide whether that step applies. The other entry points recompute composition figures on a
 * BleScaleData: computeData works on a copy using the user's method or the eight-electrode
 * calculator, while calcTeenyData and weightEstimationFix change the object in place. Device
 * records looked up by MAC through ScaleRepositoryImpl decide the eight-electrode category and
 * whether weight estimation runs.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.util.Log
import com.torravel.health.measure.calc.QNCalTeeny
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.BleUser
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.EightScaleCalc
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.resistancefixlib.bean.ResistanceBean
import com.yolanda.health.resistancefixlib.utils.FixResistanceUtils
import java.util.Date

/**
 * Holds no state; every member works only on its arguments and repository lookups.
 */
object MeasuredFixUtils {

    /**
     * Stored timestamps are in seconds, so multiplying by 1000 gives the milliseconds Date
     * expects, e.g. 1000 becomes 1000000 ms. Raw resistances go to res/secRes and the measured
     * actual values to trueRes/trueSecRes.
     */
    private fun buildHistoryData(md: ScaleMeasuredDataBean): ResistanceBean {
        val historyData = ResistanceBean()
        historyData.measureTime = Date(md.timestamp * 1000L)
        historyData.res = md.resistance
        historyData.secRes = md.secResistance
        historyData.trueRes = md.actualResistance
        historyData.trueSecRes = md.secActualResistance
        return historyData
    }

    /**
     * Only the true resistances and zeroAdjust are set, so res and secRes keep whatever default
     * ResistanceBean gives them.
     */
    fun buildCurData(measureDate: Date, res: Int, secRes: Int, zeroAdjust: Int): ResistanceBean {
        val cur = ResistanceBean()
        cur.measureTime = measureDate
        cur.trueRes = res
        cur.trueSecRes = secRes
        cur.zeroAdjust = zeroAdjust
        return cur
    }

    /**
     * method 为 1 时清空阻抗和身体成分数据
     */
    fun buildScaleData(data: BleScaleData): BleScaleData {
        // Mutates and returns the same instance; data with any other method value passes through
        // unchanged.
        if (data.method != 1) {
            return data
        }
        // Weight, BMI and identifiers are not in this reset list, so they survive; heart rate and
        // heart index are cleared along with the composition fields.
        data.resistance50 = 0
        data.resistance500 = 0
        data.trueResistance50 = 0
        data.trueResistance500 = 0
        data.score = 0.0
        data.bodyfat = 0.0
        data.subfat = 0.0
        data.visfat = 0
        data.water = 0.0
        data.bmr = 0
        data.bodyAge = 0
        data.muscle = 0.0
        data.bone = 0.0
        data.muscleMass = 0.0
        data.protein = 0.0
        data.bodyShape = 0
        data.lbm = 0.0
        data.heartRate = 0
        data.heartIndex = 0.0
        return data
    }

    /**
     * Overwrites bleScaleData in place and logs the user, the data before and after, and the
     * library version. Fields the library does not supply, such as visfat, subfat, bodyAge and
     * heart values, keep their earlier values.
     */
    fun calcTeenyData(bleScaleData: BleScaleData, userInfoBean: UserInfoBean) {
        QNLogUtils.logAndWrite("calcTeenyData", "调用青少年算法库重新计算数据")
        QNLogUtils.logAndWrite("calcTeenyData", "传入的用户信息 userInfoBean = $userInfoBean")
        QNLogUtils.logAndWrite("calcTeenyData", "计算前数据, bleScaleData = $bleScaleData")
        val teeny = QNCalTeeny()
        QNLogUtils.logAndWrite("calcTeenyData", "青少年算法库版本：${teeny.version}")
        // 秤未带身高时使用用户身高
        if (bleScaleData.height <= 0.0) {
            bleScaleData.height = userInfoBean.height
        }
        // generateData must run before the getters below are read. It takes the possibly filled-in
        // height, so a scale height of 0 with a user height of 160 is computed with 160; both
        // resistances are passed as Double.
        teeny.generateData(bleScaleData.height, userInfoBean.gender, userInfoBean.age,
            bleScaleData.weight, bleScaleData.resistance50.toDouble(), bleScaleData.resistance500.toDouble())
        // Method is set to 20 after the calculation, marking the record as produced by this path
        // for any code that checks method.
        bleScaleData.method = 20
        bleScaleData.bmi = teeny.bmi
        bleScaleData.bodyfat = teeny.bodyfat
        bleScaleData.lbm = teeny.lbm
        bleScaleData.water = teeny.waterRatio
        bleScaleData.bmr = teeny.bmr
        bleScaleData.muscle = teeny.muscleRatio
        bleScaleData.muscleMass = teeny.muscleMass
        bleScaleData.bone = teeny.bone
        bleScaleData.protein = teeny.proteinRatio
        bleScaleData.bodyShape = teeny.bodyShape
        bleScaleData.score = teeny.score.toDouble()
        QNLogUtils.logAndWrite("calcTeenyData", "计算后数据, bleScaleData = $bleScaleData")
    }

    /**
     * 按用户信息重新计算测量数据
     */
    fun computeData(data: BleScaleData, userInfoBean: UserInfoBean): BleScaleData {
        // The recalculation runs on a clone, and the clone is what gets returned. The fields below
        // are reassigned explicitly from data, and bodyfat is cleared before the calculator fills
        // it.
        val bleScaleData = data.clone() as BleScaleData
        bleScaleData.bodyfat = 0.0
        bleScaleData.mac = data.mac
        bleScaleData.resistance50 = data.resistance50
        bleScaleData.resistance500 = data.resistance500
        bleScaleData.measureTime = data.measureTime
        bleScaleData.method = data.method
        bleScaleData.trueResistance50 = data.trueResistance50
        bleScaleData.trueResistance500 = data.trueResistance500
        bleScaleData.resistanceState = data.resistanceState
        bleScaleData.heartRate = data.heartRate
        bleScaleData.weight = data.weight
        bleScaleData.isHasMeasured = data.isHasMeasured
        // The eight-electrode resistances are taken from data's origin fields, not its current
        // ones, so the recalculation starts from those values.
        bleScaleData.resistanceRH20 = data.originResistanceRH20
        bleScaleData.resistanceLH20 = data.originResistanceLH20
        bleScaleData.resistanceT20 = data.originResistanceT20
        bleScaleData.resistanceRF20 = data.originResistanceRF20
        bleScaleData.resistanceLF20 = data.originResistanceLF20
        bleScaleData.resistanceRH100 = data.originResistanceRH100
        bleScaleData.resistanceLH100 = data.originResistanceLH100
        bleScaleData.resistanceT100 = data.originResistanceT100
        bleScaleData.resistanceRF100 = data.originResistanceRF100
        bleScaleData.resistanceLF100 = data.originResistanceLF100
        bleScaleData.originResistances = data.originResistances

        val user = BleUser()
        user.userId = userInfoBean.userId
        // Height is truncated to Int for BleUser, e.g. 172.9 becomes 172.
        user.height = userInfoBean.height.toInt()
        user.gender = userInfoBean.gender
        // 生日为秒级时间戳
        user.birthday = Date(userInfoBean.birthday * 1000L)
        // A non-zero algorithm wins. Otherwise, when both personBodyShape and personGoal are set,
        // SelfMethodUtils.matchMethod picks the method; failing both, the scale's own method is
        // kept.
        var method = data.method
        val algorithm = userInfoBean.algorithm
        if (algorithm != 0) {
            method = algorithm
        } else {
            if (userInfoBean.personBodyShape != 0 && userInfoBean.personGoal != 0) {
                method = SelfMethodUtils.matchMethod(userInfoBean.personBodyShape, userInfoBean.personGoal)
            }
        }
        // Method 10 is computed as method 4, with athleteType 1 for users whose calcAge is above
        // 17. A 16-year-old gets method 4 and no athleteType assignment here.
        if (method == 10) {
            method = 4
            if (user.calcAge() > 17) {
                user.athleteType = 1
            }
        }
        QNLogUtils.logAndWrite("computeData", "重新计算前原始数据：$data")
        QNLogUtils.logAndWrite("computeData", "重新计算前：$bleScaleData")
        val deviceInfoBean = ScaleRepositoryImpl.getDeviceByMac(data.mac)
        // A positive RH20 resistance selects the eight-electrode calculator, which is not given
        // the resolved method; only the user, including any athleteType, and the data go in.
        // Otherwise init runs with the resolved method.
        if (bleScaleData.resistanceRH20 > 0) {
            // A device record with devicesBean picks double-eight when isWspEightElectrodes is
            // true and single-BLE-eight otherwise. An unknown device or a missing devicesBean
            // falls back to double-eight.
            val category = if (deviceInfoBean?.devicesBean != null) (if (deviceInfoBean.isWspEightElectrodes) BleScaleData.CATEGORY_DOUBLE_EIGHT else BleScaleData.CATEGORY_SINGLE_BLE_EIGHT) else BleScaleData.CATEGORY_DOUBLE_EIGHT
            val singleBle = category == BleScaleData.CATEGORY_SINGLE_BLE_EIGHT
            EightScaleCalc.calcEightData(user, bleScaleData, singleBle, false)
        } else {
            bleScaleData.init(method, user, 0)
        }
        QNLogUtils.logAndWrite("computeData", "重新计算后：$bleScaleData")
        return bleScaleData
    }

    /**
     * Queries valid measurements with 30 and the current time in epoch seconds, converts each to a
     * history record and hands them with curBean to buildFixData. An empty history still arrives
     * as an empty list, and this method returns nothing itself.
     */
    fun fixResistance(userId: String, curBean: ResistanceBean) {
        // 区间修复
        val recentHistoryList = MeasureDataRepositoryImpl.getAllValidDataWithTimeRange(userId, 30, curBean.measureTime.time / 1000)
        val datas = recentHistoryList.map { buildHistoryData(it) }
        FixResistanceUtils.buildFixData(ArrayList(datas), curBean)
    }

    /**
     * Returns false for age under 10 or weight under 25, and otherwise true only for methods 3, 4
     * or 10. For example, method 4, age 12 and weight 24.9 give false, while weight 30 gives true.
     */
    fun enableFix(method: Int, age: Int, weight: Double): Boolean {
        if (age < 10) {
            return false
        }
        if (weight < 25) {
            return false
        }
        if (method == 3) {
            return true
        } else if (method == 4) {
            return true
        } else if (method == 10) {
            return true
        }
        return false
    }

    /**
     * 是否存在相同时间点的其它阻抗值有效数据供修复
     */
    fun hasSameTimeValidData(userId: String, curBean: ResistanceBean): Boolean {
        // 区间修复
        val sameTimeList = MeasureDataRepositoryImpl.getSameTimeDatas(userId, 30, curBean.measureTime.time / 1000, true)
        // Passes the same 30 and epoch-second time as fixResistance, plus a true flag; any
        // returned row counts.
        return sameTimeList.isNotEmpty()
    }

    /**
     * Mutates data in place and applies only when the device record's devicesBean.method is 1.
     * Status 1 maps to 8 and status 2 to 12; any other status gives 0, which leaves data untouched
     * apart from logging.
     */
    fun weightEstimationFix(data: BleScaleData, userInfoBean: UserInfoBean) {
        Log.e("qqzzxx", "weightEstimationFix, 体重推算前的数据：$data")
        // 获取体重估算的状态
        var weightEstimation = 0
        val deviceInfoBean = ScaleRepositoryImpl.getDeviceByMac(data.mac)
        Log.e("qqzzxx", "weightEstimationFix, data = $data")
        Log.e("qqzzxx", "weightEstimationFix, userInfoBean = $userInfoBean")
        Log.e("qqzzxx", "weightEstimationFix, device = $deviceInfoBean")
        if (deviceInfoBean != null && deviceInfoBean.devicesBean != null && deviceInfoBean.devicesBean.method == 1) {
            if (deviceInfoBean.devicesBean.weightEstimationStatus == 1) {
                weightEstimation = 8
            } else if (deviceInfoBean.devicesBean.weightEstimationStatus == 2) {
                weightEstimation = 12
            }
            Log.e("qqzzxx", "weightEstimationFix, weightEstimation = $weightEstimation ")
        }

        if (weightEstimation == 8 || weightEstimation == 12) {
            // 估算体重
            val aiCategory = if (weightEstimation == 8) 8 else 1
            // 仅成年用户重新计算
            if (userInfoBean.age >= 18) {
                // The method is resolved with the same precedence as in computeData but only
                // decides athleteType; method 10 is not remapped to 4 here.
                var method = data.method
                val algorithm = userInfoBean.algorithm
                if (algorithm != 0) {
                    method = algorithm
                } else {
                    if (userInfoBean.personBodyShape != 0 && userInfoBean.personGoal != 0) {
                        method = SelfMethodUtils.matchMethod(userInfoBean.personBodyShape, userInfoBean.personGoal)
                    }
                }
                var athleteType: Int
                if (method == 10 && userInfoBean.age > 17) {
                    athleteType = 1
                } else {
                    athleteType = 0
                }
                Log.e("qqzzxx", "weightEstimationFix, user.athleteType = $athleteType ")
                // Uses the profile's height, age and gender rather than the scale's. For example,
                // status 2, age 30 and algorithm 10 give category 1 and athleteType 1, and
                // data.method then becomes 12.
                data.initWithSecAthlete(aiCategory, userInfoBean.height, userInfoBean.age, userInfoBean.gender, athleteType, 0)
            }
            // This also runs for users under 18, so a 15-year-old's data is relabelled 8 or 12
            // without being recalculated.
            data.method = weightEstimation
        }
        Log.e("qqzzxx", "weightEstimationFix, 体重推算后的数据：$data")
    }

}
