/*
 * Serves measurement, height, body-composition and weight-goal data to a JavaScript bridge,
 * answering each request from local repositories and, where needed, remote API stores. Results go
 * back as Gson JsonObject or JsonArray values, or through a Boolean callback for operations that
 * involve the network. calcMeasureWeight reloads a stored measurement, subtracts clothing weight,
 * reruns the scale algorithm and serializes the result through createReturnJson. The two bulk
 * delete methods split records into never-synced ones, which are removed locally at once, and
 * synced ones, whose local rows are removed only after the remote side succeeds. The target-weight
 * methods read and write the master user's goal fields, and setTargetWeight sends a local
 * broadcast after a successful save.
 */
package com.yolanda.health.qingniuplus.provider

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.torravel.health.measure.calc.QNCalTeenyDetail
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.h5.bean.H5MeasureBean
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.MeasuredDataDetailBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.measure.util.TargetEnum
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.provider.bean.H5UserTargetWeightBean
import com.yolanda.health.qingniuplus.provider.utils.H5MeasureDataTransformUtils
import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean
import com.yolanda.health.qingniuplus.report.viewmodel.ElaborateWeightManager
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.provider.measure.JsMeasureDataProvider

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Registered with ARouter under this path and group, so callers get the instance from the router
 * by path instead of constructing it.
 */
@Route(path = "/qnplus/provider/measureData", group = "qnplus")
class QNPlusMeasureDataProviderImpl : JsMeasureDataProvider {
    /**
     * Lazily created on first access and reused for every later call on this instance.
     * getTargetWeight, manualRecord and setTargetWeight read the user profile through it.
     */
    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }
    /**
     * Remote measurement API used for elaborate-weight save and delete and for uploading manual
     * records.
     */
    private val mApi: MeasureApiStore by lazy { MeasureApiStore() }
    private val mMineApiStore: MineApiStore by lazy { MineApiStore() }
    /**
     * Used only by setTargetWeight to reset the reach-goal state on the server.
     */
    private val mHealthApiStore: HealthApiStore by lazy { HealthApiStore() }
    /**
     * Nothing to prepare: every dependency is either lazy or reached through static repositories
     * and helpers.
     */
    override fun init(context: Context?) {
    }

    /**
     * Merges two sources into one snake_case object. Identity, device, timestamp, resistance and
     * flag fields come unchanged from the stored record pairMeasuredData. Recomputed body metrics
     * come from resultData, which calcMeasureWeight fills. gender is passed in separately because
     * calcMeasureWeight takes it from the user profile, not from the record.
     */
    private fun createReturnJson(
        userId: String,
        gender: Int,
        pairMeasuredData: ScaleMeasuredDataBean,
        resultData: BleScaleData
    ): JsonObject {
        val json = JsonObject()
        // heart_rate comes from resultData, but calcMeasureWeight copies it from the stored record
        // before any recalculation, so it matches the record.
        json.addProperty("heart_rate", resultData.heartRate)
        json.addProperty("cardiac_index", resultData.heartIndex)
        json.addProperty("user_id", userId)
        json.addProperty("gender", gender)
        json.addProperty("birthday", pairMeasuredData.birthday)
        json.addProperty("height", pairMeasuredData.height)
        json.addProperty("waistline", resultData.waistline)
        json.addProperty("hip", resultData.hip)
        json.addProperty("category_type", pairMeasuredData.categoryType)
        json.addProperty("scale_name", pairMeasuredData.scaleName)
        json.addProperty("internal_model", pairMeasuredData.internalModel)
        json.addProperty("mac", pairMeasuredData.mac)
        json.addProperty("parameter", pairMeasuredData.parameter)
        json.addProperty("timestamp", pairMeasuredData.timestamp)
        json.addProperty("weight", resultData.weight)
        json.addProperty("bodyfat", resultData.bodyfat)
        json.addProperty("bmi", resultData.bmi)
        json.addProperty("subfat", resultData.subfat)
        // The "sinew" key carries muscleMass, while the "muscle" key below carries the separate
        // muscle field. Both keys are written.
        json.addProperty("sinew", resultData.muscleMass)
        json.addProperty("score", resultData.score)
        json.addProperty("muscle", resultData.muscle)
        // fat_free_weight is taken from the lbm field of the recalculated result.
        json.addProperty("fat_free_weight", resultData.lbm)
        json.addProperty("water", resultData.water)
        json.addProperty("body_shape", resultData.bodyShape)
        json.addProperty("bmr", resultData.bmr)
        json.addProperty("visfat", resultData.visfat)
        json.addProperty("bodyage", resultData.bodyAge)
        json.addProperty("bone", resultData.bone)
        json.addProperty("protein", resultData.protein)
        json.addProperty("resistance", pairMeasuredData.resistance)
        json.addProperty("actual_resistance", pairMeasuredData.actualResistance)
        json.addProperty("sec_resistance", pairMeasuredData.secResistance)
        json.addProperty("sec_actual_resistance", pairMeasuredData.secActualResistance)
        json.addProperty("algorithm_type", pairMeasuredData.algorithmType)
        json.addProperty("category", pairMeasuredData.category)
        json.addProperty("pregnant_flag", pairMeasuredData.pregnantFlag)
        json.addProperty("bodyfat_left_arm", resultData.fatLH)
        json.addProperty("bodyfat_right_arm", resultData.fatRH)
        json.addProperty("bodyfat_left_leg", resultData.fatLF)
        json.addProperty("bodyfat_right_leg", resultData.fatRF)
        json.addProperty("bodyfat_trunk", resultData.fatT)
        json.addProperty("sinew_left_arm", resultData.muscleLH)
        json.addProperty("sinew_right_arm", resultData.muscleRH)
        json.addProperty("sinew_left_leg", resultData.muscleLF)
        json.addProperty("sinew_right_leg", resultData.muscleRF)
        json.addProperty("sinew_trunk", resultData.muscleT)

        // Segment resistances at both frequencies are echoed from the stored record. The
        // eight-electrode branch only copies them into the calculation as inputs.
        json.addProperty("resistance20_left_arm", pairMeasuredData.resistance20LeftArm)
        json.addProperty("resistance100_left_arm", pairMeasuredData.resistance100LeftArm)
        json.addProperty("resistance20_right_arm", pairMeasuredData.resistance20RightArm)
        json.addProperty("resistance100_right_arm", pairMeasuredData.resistance100RightArm)
        json.addProperty("resistance20_left_leg", pairMeasuredData.resistance20LeftLeg)
        json.addProperty("resistance100_left_leg", pairMeasuredData.resistance100LeftLeg)
        json.addProperty("resistance20_right_leg", pairMeasuredData.resistance20RightLeg)
        json.addProperty("resistance100_right_leg", pairMeasuredData.resistance100RightLeg)
        json.addProperty("resistance20_trunk", pairMeasuredData.resistance20Trunk)
        json.addProperty("resistance100_trunk", pairMeasuredData.resistance100Trunk)
        // accuracy_flag is the record's own value and is not affected by the clothing-weight
        // adjustment.
        json.addProperty("accuracy_flag", pairMeasuredData.accuracyFlag)
        return json
    }

    /**
     * Returns the number of whole years completed on measureDay. It starts one below the plain
     * year difference and adds one once the birthday's month and day have been reached. Example:
     * born on day 15 of month 6 in year Y and measured on day 14 of month 6 in year Y+24 gives
     * 24-1 = 23, because the month is equal and 14 < 15. Measured on day 15 gives 24. Both dates
     * are read through the same default Calendar, so they use the same time zone.
     */
    private fun getAgeToDay(birthday: Date, measureDay: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = measureDay
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        calendar.time = birthday
        val y = calendar[Calendar.YEAR]
        val m = calendar[Calendar.MONTH] + 1
        val d = calendar[Calendar.DAY_OF_MONTH]
        // This assumes the birthday has not yet come this year. The two checks below correct it
        // upward.
        var age = year - y - 1
        if (month > m) {
            age++
        } else if (month == m && day >= d) {
            age++
        }
        return age
    }

    /**
     * Recomputes a stored measurement as if clothing_weight had not been on the scale. The result
     * is JSON in the createReturnJson shape. It returns null when there is no record, no user, no
     * device bean for an eight-electrode record, or when the adjusted weight is zero or negative.
     */
    override fun calcMeasureWeight(
        userId: String,
        timestamp: Long,
        clothing_weight: Double
    ): JsonObject? {
        // Record lookup by user and exact timestamp. If there is no record, the method returns
        // null before any other work.
        val pairMeasuredData = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(userId, timestamp) ?: return null

        // The profile supplies the fallback height and the gender. It is read through a new
        // repository instance rather than the lazy mUserInfoRepositoryImpl field.
        val user = UserInfoRepositoryImpl().getUserInfoByUserId(userId)
        if (user == null) {
            return null
        }

        // The height saved with the measurement wins. Only a non-positive stored height (for
        // example 0) falls back to the profile's current height.
        val height = if (pairMeasuredData.height > 0) {
            pairMeasuredData.height
        } else {
            user.height
        }

        // Birthday and timestamp are stored in seconds and multiplied by 1000 for Date. The age is
        // therefore taken at measurement time, not today.
        val age =
            getAgeToDay(Date(pairMeasuredData.birthday * 1000), Date(pairMeasuredData.timestamp * 1000))
        val gender = user.gender
        // The primary and secondary resistances are carried over unchanged. Only the weight input
        // to the algorithms differs from the original measurement.
        val resistance50 = pairMeasuredData.resistance
        val resistance500 = pairMeasuredData.secResistance
        val result = BleScaleData()
        // Example: a stored weight of 70.5 with 1.2 of clothing gives 69.3. A clothing weight
        // equal to or above the stored weight gives a value of 0 or less and a null return.
        val weight = pairMeasuredData.weight - clothing_weight
        if (weight <= 0)
            return null
        result.weight = weight
        result.resistance50 = resistance50
        result.resistance500 = resistance500
        result.heartRate = pairMeasuredData.heartRate
        // The branches are tested top to bottom and the first match wins. The isEightMethod check
        // therefore runs before the literal 0, 10, 8 and 12 cases below it.
        when {
            pairMeasuredData.algorithmType == 1 -> {
                // For algorithmType 1 only BMI is calculated. The other composition fields keep
                // whatever a fresh BleScaleData holds when they are serialized.
                result.bmi = result.calcBmi(height, result.weight)
            }
            SelfMethodUtils.isEightMethod(pairMeasuredData.algorithmType) -> {
                // Segment resistances are loaded into result before the calculation calls below,
                // which all run on this same object.
                result.resistanceRH20 = pairMeasuredData.resistance20RightArm
                result.resistanceLH20 = pairMeasuredData.resistance20LeftArm
                result.resistanceT20 = pairMeasuredData.resistance20Trunk
                result.resistanceRF20 = pairMeasuredData.resistance20RightLeg
                result.resistanceLF20 = pairMeasuredData.resistance20LeftLeg

                result.resistanceRH100 = pairMeasuredData.resistance100RightArm
                result.resistanceLH100 = pairMeasuredData.resistance100LeftArm
                result.resistanceT100 = pairMeasuredData.resistance100Trunk
                result.resistanceRF100 = pairMeasuredData.resistance100RightLeg
                result.resistanceLF100 = pairMeasuredData.resistance100LeftLeg

                // The device bean is looked up by internal model and scale name. Its
                // productCategory is needed to set isAthlete, so a missing device ends the method
                // with null.
                val deviceBean = ScaleRepositoryImpl.fetchDevicesBean(
                    pairMeasuredData.internalModel,
                    pairMeasuredData.scaleName
                )
                if (deviceBean == null)
                    return null
                val useEightFourMethod = user.isEightScaleUseQuadMethod
                // isAthlete is true for every product category except 14.
                val isAthlete = deviceBean.productCategory != 14
                val timestamp = pairMeasuredData.timestamp
                // With the quad-method preference on, the algorithm variant is unknown and is
                // searched for. With it off, a single fixed call is made (see the else branch).
                if (useEightFourMethod) {
                    // Each candidate is run and the absolute gap between its body fat and the
                    // stored body fat is recorded. LinkedHashMap keeps insertion order 2, 5, 3, 4,
                    // 10, and minByOrNull returns the first smallest entry, so ties go to the
                    // earlier key.
                    val map = LinkedHashMap<Int, Double>()
                    // 逐个尝试算法，取体脂率与原记录最接近的一种
                    result.calcEightDataNotChangeRes(
                        timestamp,
                        height,
                        gender,
                        age,
                        2,
                        0,
                        useEightFourMethod,
                        isAthlete
                    )
                    // Each calculation call overwrites result.bodyfat, so the gap must be taken
                    // right after its own call. Example: stored 22.0 and recomputed 21.4 give 0.6.
                    val diff1 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                    map[2] = diff1
                    result.calcEightDataNotChangeRes(
                        timestamp,
                        height,
                        gender,
                        age,
                        5,
                        0,
                        useEightFourMethod,
                        isAthlete
                    )
                    val diff2 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                    map[5] = diff2
                    result.calcEightDataNotChangeRes(
                        timestamp,
                        height,
                        gender,
                        age,
                        3,
                        0,
                        useEightFourMethod,
                        isAthlete
                    )
                    val diff3 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                    map[3] = diff3
                    result.calcEightDataNotChangeRes(
                        timestamp,
                        height,
                        gender,
                        age,
                        4,
                        0,
                        useEightFourMethod,
                        isAthlete
                    )
                    val diff4 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                    map[4] = diff4

                    result.calcEightDataNotChangeRes(
                        timestamp,
                        height,
                        gender,
                        age,
                        4,
                        1,
                        useEightFourMethod,
                        isAthlete
                    )
                    val diff5 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                    // Key 10 is the label for the combination of method 4 with the sixth argument
                    // set to 1, because the map key can only hold one number.
                    map[10] = diff5

                    // The map always holds five entries at this point, so a minimum is always
                    // found.
                    val dataMethod =
                        map.entries.minByOrNull { it.value }?.key ?: return null

                    // result still holds the values of the last trial, which is (4, 1). The
                    // winning combination is run again so the returned fields come from the chosen
                    // variant. For key 10 this repeats the same call.
                    if (dataMethod == 10) {
                        result.calcEightDataNotChangeRes(
                            timestamp,
                            height,
                            gender,
                            age,
                            4,
                            1,
                            useEightFourMethod,
                            isAthlete
                        )
                    } else {
                        result.calcEightDataNotChangeRes(
                            timestamp,
                            height,
                            gender,
                            age,
                            dataMethod,
                            0,
                            useEightFourMethod,
                            isAthlete
                        )
                    }
                } else {
                    // No search here: the calculation runs with fixed method 7 and both trailing
                    // flags false, whatever the user or device flags are.
                    result.calcEightDataNotChangeRes(
                        timestamp,
                        height,
                        gender,
                        age,
                        7,
                        0,
                        false,
                        false
                    )
                }
            }
            // Same closest-body-fat search as the eight-electrode branch, using
            // initWithSecAthlete. Insertion order and tie handling are the same, and key 10 again
            // stands for method 4 with the fifth argument 1.
            pairMeasuredData.algorithmType == 0 -> {
                val map = LinkedHashMap<Int, Double>()
                // 逐个尝试算法，取体脂率与原记录最接近的一种
                result.initWithSecAthlete(2, height, age, gender, 0, 0)
                val diff1 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                map[2] = diff1

                result.initWithSecAthlete(5, height, age, gender, 0, 0)
                val diff2 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                map[5] = diff2

                result.initWithSecAthlete(3, height, age, gender, 0, 0)
                val diff3 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                map[3] = diff3

                result.initWithSecAthlete(4, height, age, gender, 0, 0)
                val diff4 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                map[4] = diff4

                // The flag variant of method 4 is stored under the synthetic key 10.
                result.initWithSecAthlete(4, height, age, gender, 1, 0)
                val diff5 = Math.abs(pairMeasuredData.bodyfat - result.bodyfat)
                map[10] = diff5


                // Five entries are always present, so the null fallback is not reached.
                val dataMethod =
                    map.entries.minByOrNull { it.value }?.key ?: return null

                if (dataMethod == 10) {
                    // The winner is recomputed because result currently holds the (4, 1) trial
                    // values from the loop.
                    result.initWithSecAthlete(4, height, age, gender, 1, 0)
                } else {
                    result.initWithSecAthlete(
                        dataMethod,
                        height,
                        age,
                        gender,
                        0,
                        0
                    )
                }
            }
            // Stored type 10 maps straight to method 4 with the flag set to 1, the same
            // combination that key 10 stands for in the searches above.
            pairMeasuredData.algorithmType == 10 -> {
                result.initWithSecAthlete(4, height, age, gender, 1, 0)
            }
            // Stored type 8 runs method 8 directly.
            pairMeasuredData.algorithmType == 8 -> {
                result.initWithSecAthlete(8, height, age, gender, 0, 0)
            }
            // Stored type 12 is recomputed with method 1.
            pairMeasuredData.algorithmType == 12 -> {
                result.initWithSecAthlete(1, height, age, gender, 0, 0)
            }
            else -> {
                // 读取原来算法数据
                result.initWithSecAthlete(
                    pairMeasuredData.algorithmType,
                    height,
                    age,
                    gender,
                    0,
                    0
                )
            }
        }
        // The gender from the profile is serialized, not the gender stored on the record.
        return createReturnJson(userId, gender, pairMeasuredData, result)
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun deleteElaborateWeight(
        userId: String,
        timestamp: Long,
        callback: (Boolean) -> Unit
    ) {
        // The local elaborate-weight record is needed to get the server id. If there is no record,
        // nothing needs deleting and the callback reports success at once.
        val bean = ElaborateWeightManager.fetchElaborateWeight(userId, timestamp)
        if (bean == null) {
            callback(true)
        } else {
            // The delete uses the record's elaborate_weight_id. Reporting the outcome is handed to
            // the two handler objects, which receive the callback, and
            // DeleteElaborateWeightSuccess also receives the bean.
            mApi.deleteElaborateWeightBean(userId, bean.elaborate_weight_id)
                .subscribe(DeleteElaborateWeightSuccess(bean, callback), DeleteElaborateWeightFailure(callback))
        }
    }

    /**
     * Deletes height records given their timestamps as strings. Local-only rows are removed
     * straight away. Uploaded rows are removed remotely first, and every local row is dropped only
     * after the remote delete succeeds.
     */
    override fun deleteHeightData(
        userId: String,
        timestamps: List<String>,
        callback: (Boolean) -> Unit
    ) {
        // An empty request reports failure rather than a no-op success.
        if (timestamps.isEmpty()) {
            callback(false)
            return
        }
        try {
            val notSyncTimeStamps = ArrayList<Long>()
            val uploadTimestampsList = ArrayList<Long>()
            val uploadRecordIds = ArrayList<String>()
            for(timestamp in timestamps){
                // toLong on a non-numeric string throws. The catch below turns that into
                // callback(false) before anything is deleted. Timestamps with no stored row are
                // skipped without error.
                val measureData = HeightDeviceRepositoryImpl.fetchHeightDataByIdAndTimestamp(userId, timestamp.toLong())
                measureData?.apply {
                    // Only a state of exactly 0 counts as not yet synced. A null state or any
                    // other value sends the row through the remote delete by height_record_id.
                    if(this.state == null || this.state != 0){
                        uploadTimestampsList.add(this.timestamp)
                        uploadRecordIds.add(this.height_record_id)
                    }else{
                        notSyncTimeStamps.add(this.timestamp)
                    }
                }
            }

            if(uploadTimestampsList.isNotEmpty()){
                // When the remote delete fails, no local row is removed, including the local-only
                // ones, and the failure is passed to the callback.
                HeightDeviceSyncHelper.deleteHeightRecordByRecordIds(uploadRecordIds, { success ->
                    if (success) {
                        notSyncTimeStamps.forEach {
                            HeightDeviceRepositoryImpl.deleteHeightMeasureDataByTimestamp(userId, it)
                        }
                        uploadTimestampsList.forEach {
                            HeightDeviceRepositoryImpl.deleteHeightMeasureDataByTimestamp(userId, it)
                        }
                    }
                    callback(success)
                })
            }else{
                // Nothing was uploaded, so a local delete is enough. The result is true even when
                // none of the timestamps matched a row.
                notSyncTimeStamps.forEach {
                    HeightDeviceRepositoryImpl.deleteHeightMeasureDataByTimestamp(userId, it)
                }
                callback(true)
            }

        } catch (e: Exception) {
            // Only exceptions thrown while building the lists reach this handler. If the helper
            // runs its lambda later, failures in there are not caught here.
            e.printStackTrace()
            callback(false)
        }
    }

    /**
     * Deletes scale measurements given their timestamps as strings. A record with a measurementId
     * is server-known and is removed through a sync first. Records without one are local-only.
     * Local deletes of both groups wait for sync success.
     */
    override fun deleteMeasureData(
        userId: String,
        timestamps: List<String>,
        callback: (Boolean) -> Unit
    ) {
        if (timestamps.isEmpty()) {
            callback(false)
            return
        }
        try {
            // One batch query for all requested timestamps. A non-numeric string throws and ends
            // in callback(false).
            val measureDataList = MeasureDataRepositoryImpl.getAllMeasureDataWithUserIdAndTimestampList(userId,
               timestamps.map { timestamp ->
                    timestamp.toLong()
                })

            // A non-empty measurementId is what marks a record as already uploaded.
            val uploadMeasureDataList = measureDataList.filter { !TextUtils.isEmpty(it.measurementId) }

            val notSyncTimeStamps = measureDataList.filter { TextUtils.isEmpty(it.measurementId) }

            uploadMeasureDataList.forEach { scaleMeasureData ->
                scaleMeasureData.apply {
                    // The dataState -1 mark is saved before startSyn runs, so the sync started
                    // below sees it.
                    this.dataState = -1
                    MeasureDataRepositoryImpl.saveScaleMeasuredData(
                        ScaleMeasuredDataTransform.transformToScaleMeasuredData(this)
                    )
                }
            }
            if (uploadMeasureDataList.isNotEmpty()) {
                // Sync type 1 for this user. Local rows are deleted only when the sync reports
                // success, and the callback receives the same flag.
                SyncMeasureDataHelper.startSyn(
                    BaseApplication.getInstance().applicationContext,
                    1,  userId,
                    { success ->
                        if (success) {
                            notSyncTimeStamps.forEach { bean ->
                                MeasureDataRepositoryImpl.deleteByTimestamp(
                                    bean.userId, bean.timestamp
                                )
                            }
                            uploadMeasureDataList.forEach { bean ->
                                MeasureDataRepositoryImpl.deleteByTimestamp(
                                    bean.userId, bean.timestamp
                                )
                            }
                        }
                        callback(success)
                    }
                )
            } else {
                // No server-known records, so only local rows are removed. The call succeeds even
                // if no rows matched.
                notSyncTimeStamps.forEach { bean ->
                    MeasureDataRepositoryImpl.deleteByTimestamp(
                        bean.userId, bean.timestamp
                    )
                }
                callback(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    /**
     * Returns height records in the range as {user_id, timestamp, height} objects. The repository
     * applies the range, order and onlyOne == 1 filters. The count cap is applied afterwards.
     */
    override fun fetchHeightMeasureDataList(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int
    ): JsonArray {
        try {
            val list = ArrayList<JsonObject>()
            // A non-positive maxCount means the default of 100 for height data, while the
            // scale-data lists use 80.
            val resultMaxCount = if (maxCount <= 0) 100 else maxCount
            val measureDataList =
                HeightDeviceRepositoryImpl.fetchHeightDataByRange(
                    userId,
                    startTimestamp,
                    endTimestamp,
                    order,
                    onlyOne == 1
                )
            // A null list from the repository gives an empty array.
            measureDataList?.forEach {
                val jsonObject = JsonObject()
                jsonObject.addProperty("user_id", userId)
                jsonObject.addProperty("timestamp", it.timestamp)
                jsonObject.addProperty("height", it.height)
                list.add(jsonObject)
            }
            // The cap keeps the first entries in repository order. Example: maxCount 0 with 130
            // rows returns the first 100.
            return if (resultMaxCount < list.size) {
                val dataList = list.take(resultMaxCount)
                JsonUtils.mGson.toJsonTree(dataList, object : TypeToken<List<JsonObject>>() {}.type).asJsonArray
            } else {
                JsonUtils.mGson.toJsonTree(list, object : TypeToken<List<JsonObject>>() {}.type).asJsonArray
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return JsonArray()
        }
    }
    /**
     * Returns an empty object when the user has no height record.
     */
    override fun fetchLastHeightMeasureData(
        userId: String,
    ): JsonObject {
        val bean = HeightDeviceRepositoryImpl.fetchHeightLastDataById(userId)
        val jsonObject = JsonObject()
        bean?.apply {
            jsonObject.addProperty("id", this.height_record_id)
            jsonObject.addProperty("user_id", this.user_id)
            // height is sent as a string, with a null height written as "0".
            jsonObject.addProperty("height", (this.height ?: 0).toString())
            jsonObject.addProperty("timestamp", this.timestamp)
        }
        return jsonObject
    }
    /**
     * Returns one measurement detail. timeStamp -1 is a sentinel: type 0 then picks the user's
     * latest record and any other type picks the first. onlyValid == 1 restricts those picks to
     * valid records.
     */
    override fun fetchMeasureDataDetail(
        userId: String,
        timeStamp: Long,
        onlyValid: Int,
        type: Int
    ): JsonObject {
        return try {
            val measureData =
                if (timeStamp != -1L) {
                    MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(
                        userId,
                        timeStamp
                    )
                } else if (type == 0) {
                    MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
                        userId,
                        onlyValid == 1,
                        false,
                        false
                    )
                } else {
                    MeasureDataRepositoryImpl.firstMeasuredDataWithUserId(
                        userId,
                        onlyValid == 1
                    )
                }
            // The record is converted to MeasuredDataDetailBean, serialized to a string and parsed
            // back into a JsonObject. A missing record gives an empty object.
            if (measureData != null) JsonUtils.strToJsonObj(
                Gson().toJson(
                    MeasuredDataDetailBean.convertFrom(
                        measureData
                    )
                )
            ) else JsonObject()
        } catch (e: Exception) {
            // Any failure, including serialization, gives an empty object instead of an error.
            JsonObject()
        }
    }

    /**
     * All filtering, paging and day-window work is done in the repository. This method only
     * defaults the count to 80 and turns exceptions into an empty array.
     */
    override fun fetchMeasureDataDetailsList(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int,
        startDayTime: Long,
        endDayTime: Long
    ): JsonArray {
        val resultMaxCount = if (maxCount <= 0) 80 else maxCount
        return try {
            MeasureDataRepositoryImpl.fetchMeasureDataDetailsListByH5(
                userId,
                endTimestamp,
                startTimestamp,
                resultMaxCount, order, onlyOne, startDayTime, endDayTime
            )
        } catch (e: Exception) {
            e.printStackTrace()
            JsonArray()
        }
    }

    /**
     * Same defaulting and error handling as fetchMeasureDataDetailsList. queryElaborateWeightFlag
     * is passed through to the repository unchanged.
     */
    override fun fetchMeasureDataList(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int,
        startDayTime: Long,
        endDayTime: Long,
        queryElaborateWeightFlag: Int
    ): JsonArray {
        val resultMaxCount = if (maxCount <= 0) 80 else maxCount
        return try {
            MeasureDataRepositoryImpl.fetchMeasureDataListByH5(
                userId,
                endTimestamp,
                startTimestamp,
                resultMaxCount, order, onlyOne, startDayTime, endDayTime, queryElaborateWeightFlag
            )
        } catch (e: Exception) {
            e.printStackTrace()
            JsonArray()
        }
    }

    /**
     * Exceptions are not caught here. A null result from the repository becomes an empty object.
     */
    override fun fetchMeasureDetailListAndQueryByIndicators(
        userId: String,
        startTime: Long,
        endTime: Long,
        indicators: List<String>,
        algorithmType: Int,
        order: String
    ): JsonObject {
        val bean =
            MeasureDataRepositoryImpl.getMeasureDataAndQueryByIndicators(
                userId,
                startTime,
                endTime,
                indicators,
                algorithmType,
                order
            )
        return if (bean != null) JsonUtils.toJsonObj(bean) else JsonObject()
    }

    /**
     * The indicator set comes from IndicatorUtils.getH5ShowIndicator for this user. Unlike the
     * list methods, a failure returns null, not an empty value.
     */
    override fun fetchTrendDataList(
        userId: String,
        preTimestamp: Long,
        lastTimestamp: Long,
        maxCount: Int,
        order: String,
        startDayTime: Long,
        endDayTime: Long
    ): JsonObject? {
        val resultMaxCount = if (maxCount <= 0) 80 else maxCount
        return try {
            MeasureDataRepositoryImpl.getTrendH5MeasureDataBean(
                userId,
                IndicatorUtils.getH5ShowIndicator(userId),
                preTimestamp,
                lastTimestamp,
                resultMaxCount, order, startDayTime, endDayTime
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns an empty object when no elaborate-weight record matches the user, timestamp and
     * type.
     */
    override fun getElaborateWeight(
        userId: String,
        timestamp: Long,
        type: Int
    ): JsonObject? {
        val bean = ElaborateWeightManager.fetchElaborateWeight(
            userId,
            timestamp,
            type
        )
        val jsonObject = JsonObject()
        if (bean != null) {
            jsonObject.addProperty("user_id", bean.user_id)
            jsonObject.addProperty("timestamp", bean.timestamp)
            jsonObject.addProperty("mac", bean.mac)
            jsonObject.addProperty("before_weighing_status", bean.before_weighing_status)
            jsonObject.addProperty("dress_status", bean.dress_status)
            jsonObject.addProperty("clothing_weight", bean.clothing_weight)
            jsonObject.addProperty("undressing_weight", bean.undressing_weight)
            jsonObject.addProperty("undressing_bmi", bean.undressing_bmi)
            jsonObject.addProperty("undressing_bodyfat", bean.undressing_bodyfat)
            jsonObject.addProperty("figure_picture", bean.figure_picture)
            jsonObject.addProperty("remark", bean.remark)
            // The Boolean is sent as 1 or 0.
            jsonObject.addProperty("isWeightScale", if(bean.isWeightScaleData) 1 else 0)
            // A positive stored accuracy_flag is used as is. Otherwise the flag of the scale
            // record at the same timestamp is used, and 0 if that record is missing too.
            if(bean.accuracy_flag > 0){
                jsonObject.addProperty("accuracy_flag", bean.accuracy_flag)
            }else{
                val measureData = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(
                    userId,
                    timestamp
                )
                jsonObject.addProperty("accuracy_flag", measureData?.accuracyFlag ?: 0)
            }
        }
        return jsonObject
    }

    /**
     * Builds the weight-goal view for the master user: the latest weight, the goal fields, one
     * weight per day since the goal started, and a state code. Any exception gives null.
     */
    override fun getTargetWeight(
    ): JsonObject? {
        return try {
            // The user always comes from UserManager.masterUser, so no userId parameter is taken.
            val currentUserId = UserManager.masterUser.userId
            val userInfo = mUserInfoRepositoryImpl.getUserInfoByUserId(currentUserId)
            val latestMeasuredData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
                currentUserId,
                false,
                false,
                false,
                true
            )
            val h5UserTargetWeightBean = H5UserTargetWeightBean()
            h5UserTargetWeightBean.userId = currentUserId
            // With no measurement, the profile weight is used with ACCURACY_FLAG2 and
            // latestWeightDate is left unset.
            if (latestMeasuredData == null) {
                h5UserTargetWeightBean.latestWeight = userInfo.weight
                h5UserTargetWeightBean.latestWeightAccuracyFlag =
                    WeightAccuracyFlag.ACCURACY_FLAG2.type
            } else {
                h5UserTargetWeightBean.latestWeight = latestMeasuredData.weight
                h5UserTargetWeightBean.latestWeightDate = latestMeasuredData.timestamp
                h5UserTargetWeightBean.latestWeightAccuracyFlag = latestMeasuredData.accuracyFlag
            }
            h5UserTargetWeightBean.fixTargetWeight = userInfo.currentWeight
            val currentWeightDate = userInfo.currentWeightDate
            // A stored date of 0 means unset, and the bean field is then left at its default.
            if (currentWeightDate != 0L) {
                h5UserTargetWeightBean.fixTargetWeightDate = currentWeightDate
            }
            h5UserTargetWeightBean.targetWeight = userInfo.weightGoal
            val weightGoalDate = userInfo.weightGoalDate
            if (weightGoalDate != 0L) {
                // weightGoalDate is in seconds. It is scaled to milliseconds for Date and back by
                // 0.001, so the bean receives seconds.
                h5UserTargetWeightBean.targetWeightDate = (Date(weightGoalDate * 1000).time * 0.001).toLong()
            }
            h5UserTargetWeightBean.targetCompleteDate = userInfo.reachGoalDate
            h5UserTargetWeightBean.targetCompleteWeight = userInfo.reachGoalWeight
            val list = ArrayList<H5MeasureBean>()

            // Range bounds: the reach-goal date when one is set (greater than 0), otherwise the
            // target date, and the fixed current-weight date.
            val measureData = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRange(
                currentUserId,
                if (userInfo.reachGoalDate > 0) userInfo.reachGoalDate else h5UserTargetWeightBean.targetWeightDate,
                h5UserTargetWeightBean.fixTargetWeightDate,
                0,
                false,
                true
            )

            // Records are collapsed to one entry per calendar day. A record on the same day as the
            // last list entry overwrites that entry. Example: two records on one day followed by
            // one on the next give two entries, the first holding the second record's values.
            for (scaleMeasuredBean in measureData) {
                // A record counts as manual when its scale name is "MANUALINPUT" or its internal
                // model is "0000". Anything else counts as "scale".
                val measureType = if (scaleMeasuredBean.scaleName == "MANUALINPUT" || scaleMeasuredBean.internalModel == "0000") {
                    "manual"
                } else {
                    "scale"
                }
                // The first record always opens the list, because there is no previous entry to
                // compare with.
                if (list.isEmpty()) {
                    val measuredInH5 = H5MeasureBean().apply {
                        this.weight = scaleMeasuredBean.weight
                        timestamp = scaleMeasuredBean.timestamp
                        this.measureType = measureType
                        this.accuracyFlag = scaleMeasuredBean.accuracyFlag
                    }
                    list.add(measuredInH5)
                } else {
                    val measured = list.last()
                    if (!DateUtils.isSameDay(
                            Date(measured.timestamp * 1000),
                            Date(scaleMeasuredBean.timestamp * 1000)
                        )
                    ) {
                        val measuredInH5 = H5MeasureBean().apply {
                            this.weight = scaleMeasuredBean.weight
                            timestamp = scaleMeasuredBean.timestamp
                            this.measureType = measureType
                            this.accuracyFlag = scaleMeasuredBean.accuracyFlag
                        }
                        list.add(measuredInH5)
                    } else {
                        measured.apply {
                            this.weight = scaleMeasuredBean.weight
                            timestamp = scaleMeasuredBean.timestamp
                            this.measureType = measureType
                            this.accuracyFlag = scaleMeasuredBean.accuracyFlag
                        }
                        // measured has already been changed in place. This assignment writes the
                        // same object back into the last slot.
                        list[list.lastIndex] = measured
                    }
                }
            }
            h5UserTargetWeightBean.measures = list
            h5UserTargetWeightBean.showTrendTargetFlag =
                if (SystemConfigRepositoryImpl.getChartUserWeightGoalValue(currentUserId)) 1 else 0
            // The when expression covers every TargetEnum value: no target gives 0, loss, gain and
            // keep give 1, complete gives 2, fail gives 3.
            val targetCode = when (TargetUtlis.getTargetState()) {
                TargetEnum.TARGET_NOT -> {
                    0
                }
                TargetEnum.TARGET_LOSS -> {
                    1
                }
                TargetEnum.TARGET_GAIN -> {
                    1
                }
                TargetEnum.TARGET_KEEP -> {
                    1
                }
                TargetEnum.TARGET_FAIL -> {
                    3
                }
                TargetEnum.TARGET_COMPLETE -> {
                    2
                }
            }
            h5UserTargetWeightBean.state = targetCode
            h5UserTargetWeightBean.goal_type = userInfo.goalType
            h5UserTargetWeightBean.max_weight = userInfo.maxWeight
            h5UserTargetWeightBean.min_weight = userInfo.minWeight
            QNLogUtils.logAndWrite("getWeightTargetDetail","userId" + currentUserId + " :list: " + list)
            val result = JsonUtils.toJsonObj(h5UserTargetWeightBean)
            QNLogUtils.logAndWrite("getWeightTargetDetailz",result)
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Defaults a non-positive maxCount to 80 and leaves the query to ElaborateWeightManager. Any
     * exception gives an empty array.
     */
    override fun listElaborateWeight(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int
    ): JsonArray {
        val resultMaxCount = if (maxCount <= 0) 80 else maxCount
        return try {
            ElaborateWeightManager.listElaborateWeight(
                userId,
                endTimestamp,
                startTimestamp,
                resultMaxCount,
                order,
                onlyOne
            )
        } catch (e: Exception) {
            e.printStackTrace()
            JsonArray()
        }
    }

    /**
     * Creates a manual weight record, stores it locally first and then uploads it without waiting.
     * Upload errors are only printed, so the returned {"result":"ok"} object does not depend on
     * the upload.
     */
    override fun manualRecord(
        userId: String,
        weight: Double,
        bodyfat: Double,
        timestamp: Long
    ): JsonObject? {
        // The parameter string marks which indicators the manual record carries: weight, BMI and
        // body fat.
        val parameter = ScaleMeasuredDataTransform.getParameterByIndicators(
            IndicatorEnum.TYPE_WEIGHT.typeInt,
            IndicatorEnum.TYPE_BMI.typeInt,
            IndicatorEnum.TYPE_BODYFAT.typeInt
        )
        val mainUser = mUserInfoRepositoryImpl.getUserInfoByUserId(userId)
        // The bean is built from the user profile together with the given weight, body fat,
        // timestamp and parameter.
        val scaleMeasuredData = ScaleMeasuredDataTransform.defaultManuallyData(
            mainUser,
            timestamp,
            weight,
            bodyfat,
            parameter
        )

        // The database entity form of the bean is what saveScaleMeasuredData stores.
        val testResult = ScaleMeasuredDataTransform.transformToScaleMeasuredData(
            scaleMeasuredData
        )
        //将其插入本地数据库中
        MeasureDataRepositoryImpl.saveScaleMeasuredData(testResult)
        //组装上传数据
        val manualData = ArrayList<ScaleMeasuredDataBean>()
        manualData.add(scaleMeasuredData)
        // The upload payload is a one-element list serialized by DataDecoderUtils.
        val json = DataDecoderUtils.toJson(manualData)
        mApi.uploadMeasurement(json).subscribe({ }, { it.printStackTrace() })
        return if (manualData.isNotEmpty()) JsonUtils.strToJsonObj("{\"result\":\"ok\"}") else null
    }

    /**
     * Only sends the new record to the server. This method does not write it to local storage, and
     * success or failure reaches the callback through the two handler objects.
     */
    @SuppressLint("CheckResult")
    override fun saveElaborateWeight(
        user_id: String,
        timestamp: Long,
        mac: String,
        before_weighing_status: Int,
        dress_status: Int,
        clothing_weight: Double,
        undressing_weight: Double,
        undressing_bmi: Double,
        undressing_bodyfat: Double,
        figure_picture: String,
        remark: String,
        callback: (success: Boolean) -> Unit
    ) {
        val bean = ElaborateWeightBean()
        bean.user_id = user_id
        bean.timestamp = timestamp
        bean.mac = mac
        bean.before_weighing_status = before_weighing_status
        bean.dress_status = dress_status
        bean.clothing_weight = clothing_weight
        bean.undressing_weight = undressing_weight
        bean.undressing_bmi = undressing_bmi
        bean.undressing_bodyfat = undressing_bodyfat
        bean.figure_picture = figure_picture
        bean.remark = remark
        // The Disposable is discarded, which is why the CheckResult lint warning is suppressed
        // above.
        mApi.saveElaborateWeightBean(bean).subscribe(SaveElaborateWeightSuccess(callback), SaveElaborateWeightFailure(callback))
    }

    /**
     * Sends a new weight goal for the master user and stores it locally. The local reach-goal
     * reset and the server reachGoal call happen before the save request, so they stay in effect
     * even if the save fails.
     */
    override fun setTargetWeight(
        currentWeight: Double,
        targetWeight: Double,
        targetWeightDate: Long,
        goalType: Int,
        maxWeight: Double,
        minWeight: Double,
        callback: (Boolean) -> Unit
    ) {
        try {
            val userId = UserManager.masterUser.userId
            QNLogUtils.logAndWrite("setWeightTarget","userId:  " + userId + " :currentWeight: " + currentWeight + " :targetWeight: " + targetWeight + "  : targetWeightDate : " + targetWeightDate)
            // The current-weight date is "now" in seconds, and the same value is later stored
            // locally.
            val currentWeightDate = DateUtils.getTimeStampToSec(Date())
            val variables = HashMap<String, String>()
            variables["user_id"] = userId
            variables["member_user_id"] = userId
            variables["current_weight"] = currentWeight.toString()
            variables["weight_goal_date"] = targetWeightDate.toString()
            variables["current_weight_date"] = currentWeightDate.toString()
            variables["goal_type"] = goalType.toString()
            // Goal types 1 and 2 send a single weight_goal. Every other type sends the max_weight
            // and min_weight range instead. Locally, all of these fields are stored in every case.
            if (goalType == 1 || goalType == 2) {
                variables["weight_goal"] = targetWeight.toString()
            } else {
                variables["max_weight"] = maxWeight.toString()
                variables["min_weight"] = minWeight.toString()
            }

            // The reach-goal date and weight are cleared and saved so the user starts the new goal
            // as not reached.
            val user = mUserInfoRepositoryImpl.getUserInfoByUserId(userId)
            user.reachGoalDate = 0
            user.reachGoalWeight = 0.0
            mUserInfoRepositoryImpl.saveMainUserInfo(user)
            // Runs after the save, so what these calls load reflects the cleared reach-goal
            // fields.
            UserManager.apply {
                initMasterUser()
                switchLocalUser(userId)
            }
            // Resets reach-goal on the server with weight 0.0 and date 0. This is not awaited, and
            // errors are only printed.
            mHealthApiStore.reachGoal(userId, 0.0, 0)
                .subscribe({ }, { it.printStackTrace() })

            mMineApiStore.saveUserGoalWeight(variables)
                .subscribe({
                    // Only response code 200 counts as success. Any other code, or an error,
                    // reports false and leaves the local goal fields unchanged.
                    if (it.code == 200) {
                        val userInfo = mUserInfoRepositoryImpl.getUserInfoByUserId(userId)
                        userInfo.apply {
                            this.weightGoal = targetWeight
                            this.currentWeight = currentWeight
                            this.currentWeightDate = currentWeightDate
                            this.weightGoalDate = targetWeightDate
                            this.goalType = goalType
                            this.maxWeight = maxWeight
                            this.minWeight = minWeight
                        }
                        mUserInfoRepositoryImpl.saveMainUserInfo(userInfo)
                        UserManager.apply {
                            initMasterUser()
                            switchLocalUser(userId)
                        }
                        // Local broadcast "broadcast_weight_target" tells in-app receivers that
                        // the goal changed.
                        val intent = Intent("broadcast_weight_target")
                        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
                        // Stores two per-user config flags: the target-state flag is set to true
                        // and the remind-dialog flag to false.
                        SystemConfigRepositoryImpl.saveValue(
                            "key_is_show_target_state", true, userId, 1
                        )
                        SystemConfigRepositoryImpl.saveValue(
                            "SHOWED_WEIGHT_TARGET_REMIND_DIALOG2", false, UserManager.masterUser.userId, 1
                        )
                        callback(true)
                    } else {
                        callback(false)
                    }
                }, { callback(false) })
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    /**
     * An empty userId means the current user with sync type 0. A non-empty userId syncs that user
     * with type 2. The callback is passed straight to the helper.
     */
    override fun synchronizeHistoricalData(
        userId: String,
        callback: (Boolean) -> Unit
    ){
        var newSyncType = 0
        var newUserId = userId
        if (userId.isEmpty()){
            newUserId = UserManager.curUser.userId
        }else{
            newSyncType = 2
        }
        SyncMeasureDataHelper.startSyn(BaseApplication.getInstance(), newSyncType, newUserId, callback)
    }

    /**
     * Runs the teenager analysis over one stored record and returns the transformed result as a
     * JsonObject. A missing record or any exception gives an empty object.
     */
    override fun teenagerDataAnalysis(userId: String, timeStamp: Long): JsonObject {
        try {
            val pairMeasuredData = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(userId, timeStamp) ?: return JsonObject()
            val teenyDetail = QNCalTeenyDetail().apply {
                // Every input comes from the stored record, including its own gender and
                // calcAge(), not the user profile as in calcMeasureWeight.
                generateTransferForAnalyzeData(pairMeasuredData.height, pairMeasuredData.gender, pairMeasuredData.calcAge(), pairMeasuredData.weight, pairMeasuredData.fatFreeWeight, pairMeasuredData.bmi, pairMeasuredData.sinew, pairMeasuredData.water, pairMeasuredData.protein, pairMeasuredData.bone, pairMeasuredData.bodyfat, pairMeasuredData.muscle, pairMeasuredData.bmr)
            }
            val transformJson = H5MeasureDataTransformUtils.transformH5MeasureDataAnalysisBean(teenyDetail)
            return Gson().toJsonTree(transformJson).asJsonObject
        } catch (e: Exception) {
            e.printStackTrace()
            return JsonObject()
        }
    }
}
