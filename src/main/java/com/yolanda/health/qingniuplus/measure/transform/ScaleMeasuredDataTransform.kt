/*
 * Converts body-scale readings between the app's forms: raw BLE scale data, the local
 * StorageMeasuredData and ScaleMeasuredData database rows, their beans, and the beans sent to the
 * server. All methods sit in the companion object and build a fresh target on each call. The three
 * BLE conversions (adult, baby, teeny) share the same opening steps: version stamping through
 * applyMeasurementVersionInfo, a body-fat time, a packed hall status and the kalman string. They
 * differ in how they choose the indicator parameter, algorithm type and pregnancy flag. The
 * database-to-bean and database-to-server mappings swap nulls for defaults, and the server forms
 * also round values to two or five decimals.
 */
package com.yolanda.health.qingniuplus.measure.transform

import android.text.TextUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.HallDetectionState
import com.dravanex.scale.model.QnMqiCalc
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.dbutils.scale.AbnormalScaleMeasuredData
import com.yolanda.health.dbutils.scale.ScaleMeasuredData
import com.yolanda.health.dbutils.scale.StorageMeasuredData
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.bean.AbnormalScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.mvp.presenter.LastKalmanTimer
import com.yolanda.health.qingniuplus.measure.util.MeasureDataUtils
import com.yolanda.health.qingniuplus.report.util.Int2BinaryStringUtils
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import java.util.Date
import kotlin.math.pow

/**
 * Has no instance members, so callers reach every conversion through the companion and never need
 * an instance.
 */
class ScaleMeasuredDataTransform {

    companion object {
        /**
         * 组装参数
         */
        fun getParameterByIndicators(vararg indicators: Int): Long {
            var res = 0
            for (i in indicators) {
                // The power is computed in Double and truncated by toInt, which is exact for whole
                // indices inside the Int range.
                res += 2.0.pow(i.toDouble()).toInt()
            }
            return res.toLong()
        }

        /**
         * 转换为本地存储数据
         */
        fun toStorageMeasuredData(model: ScaleMeasuredBean): StorageMeasuredData {
            val data = StorageMeasuredData()
            val modelBean = model.data

            data.mac = modelBean.mac
            data.weight = modelBean.weight

            // The measure time is stored in seconds through DateUtils, and
            // toStorageMeasuredDataBean later widens it to Long without rescaling.
            data.timestamp = DateUtils.getTimeStampToSec(modelBean.getMeasureTime())

            // For measure method 1, heart rate and both whole-body resistances are stored as 0
            // instead of the scale's figures. Every other method keeps the scale's heart rate and
            // the true resistances at the 50 and 500 suffixes.
            if (model.data.method == 1) {
                data.heart_rate = 0
                data.resistance = 0
                data.sec_resistance = 0
            } else {
                data.heart_rate = modelBean.heartRate

                data.resistance = modelBean.trueResistance50
                data.sec_resistance = modelBean.trueResistance500
            }
            // wsp_flag is 1 only when the scale protocol type is exactly 1, and any other protocol
            // type stores 0.
            data.wsp_flag = if (model.getScaleProtocolType() == 1) 1 else 0
            // The ten segment resistances are copied for every method, so a method-1 reading keeps
            // them even though its whole-body resistances were zeroed above.
            data.resistance20_left_arm = modelBean.resistanceLH20

            data.resistance20_left_leg = modelBean.resistanceLF20

            data.resistance20_right_arm = modelBean.resistanceRH20

            data.resistance20_right_leg = modelBean.resistanceRF20

            data.resistance20_trunk = modelBean.resistanceT20

            data.resistance100_left_arm = modelBean.resistanceLH100

            data.resistance100_left_leg = modelBean.resistanceLF100

            data.resistance100_right_arm = modelBean.resistanceRH100

            data.resistance100_right_leg = modelBean.resistanceRF100

            data.resistance100_trunk = modelBean.resistanceT100

            // The scale's own pregnant-woman mode becomes 1, otherwise 0. The user's profile plays
            // no part here, unlike in transformToScaleMeasuredData.
            data.pregnant_flag = if (modelBean.isPregnantWoman) 1 else 0

            // Each new row starts with hasUpload 0. Nothing in this document sets it to any other
            // value.
            data.hasUpload = 0
            // lbPrecision from the scale is copied unchanged as the accuracy flag.
            data.accuracy_flag = modelBean.lbPrecision

            // 霍尔状态：低两位为握持状态，其上为BIA测量类型
            var hall = 0x00
            // Example: HOLD_HANDLE with biaMeasureType 1 gives 0x02 or (1 shl 2) = 6. A state
            // other than the two handle states leaves the low two bits at 0, and a null
            // biaMeasureType leaves the upper bits at 0, so a reading with neither packs to 0.
            when (modelBean.hallDetectionState) {
                HallDetectionState.NOT_HOLD_HANDLE -> {
                    hall = hall or 0x01
                }

                HallDetectionState.HOLD_HANDLE -> {
                    hall = hall or 0x02
                }

                else -> {}
            }
            val biaMeasureType = modelBean.biaMeasureType
            if (biaMeasureType != null) {
                // The shift by 2 keeps the BIA type clear of the two handle bits. The same packing
                // is written out again in each of the three BLE conversions below, so a layout
                // change must be made in all four places.
                hall = hall or (biaMeasureType shl 2)
            }

            data.hall_status = hall
            //卡尔曼
            data.kalman = model.data.kalman ?: ""
            return data
        }

        /** A scale's stored reading, by way of its local StorageMeasuredData form. */
        fun toStorageMeasuredDataBean(model: ScaleMeasuredBean): StorageMeasuredDataBean =
            toStorageMeasuredDataBean(toStorageMeasuredData(model))

        /**
         * 本地存储数据转换为StorageMeasuredDataBean
         */
        fun toStorageMeasuredDataBean(model: StorageMeasuredData): StorageMeasuredDataBean {
            val data = StorageMeasuredDataBean()
            data.hallStatus = model.hall_status

            data.kalman = model.kalman ?: ""

            data.mac = model.mac
            // The numeric conversions only widen or narrow the type; no rounding or unit change
            // takes place, so the bean's timestamp remains in seconds.
            data.weight = model.weight.toDouble()
            data.timestamp = model.timestamp.toLong()
            data.heart_rate = model.heart_rate.toInt()

            data.resistance = model.resistance.toInt()
            data.sec_resistance = model.sec_resistance.toInt()
            data.wsp_flag = model.wsp_flag

            data.resistance20_left_arm = model.resistance20_left_arm

            data.resistance20_left_leg = model.resistance20_left_leg

            data.resistance20_right_arm = model.resistance20_right_arm

            data.resistance20_right_leg = model.resistance20_right_leg

            data.resistance20_trunk = model.resistance20_trunk

            data.resistance100_left_arm = model.resistance100_left_arm

            data.resistance100_left_leg = model.resistance100_left_leg

            data.resistance100_right_arm = model.resistance100_right_arm

            data.resistance100_right_leg = model.resistance100_right_leg

            data.resistance100_trunk = model.resistance100_trunk

            data.pregnantFlag = model.pregnant_flag
            data.accuracyFlag = model.accuracy_flag

            return data
        }

        /**
         * 默认组装参数（手动输入）
         * @param user 用户信息
         * @param timestamp 测量时间
         * @param weight 体重
         * @param bodyfat 脂肪
         * @param parameter 设备参数
         * @return ScaleMeasuredDataBean
         */
        fun defaultManuallyData(
            user: UserInfoBean,
            timestamp: Long,
            weight: Double,
            bodyfat: Double,
            parameter: Long,
        ): ScaleMeasuredDataBean {
            // Builds a bean for a weight entered by hand. Only weight, body fat, BMI and the
            // user's profile fields carry values; every metric a scale would measure is written as
            // an explicit 0. measurementId is left empty and the mac is empty as well, because no
            // device reading is involved.
            val data = ScaleMeasuredDataBean()
            data.measurementId = ""
            data.setTimestamp(timestamp)

            // Scale name and internal model come from fixed literals, not from a bound device.
            data.scaleName = "MANUALINPUT"
            data.internalModel = "0000"
            // The caller's parameter is stored as given. Unlike the BLE path, no purchased
            // indicators are merged into it.
            data.setParameter(parameter)

            data.userId = user.getUserId()
            data.setHeight(user.height)
            data.setGender(user.gender)
            data.setBirthday(user.birthday)
            data.setWeight(weight)
            data.setBodyfat(bodyfat)
            // BMI is computed from the entered weight and the user's stored height, then rounded
            // to one decimal by getOnePrecision. The caller's bodyfat is stored as given, without
            // rounding.
            val bmi = MeasureDataUtils.calcBmi(weight, user.height)
            data.setBmi(NumberUtils.getOnePrecision(bmi))
            // The master user always gets category type 0, and any other user gets the group type
            // from the profile object. The baby and teeny paths instead use
            // getGroupTypeByRealTime.
            data.setCategoryType(
                if (UserManager.isMasterUser(user.getUserId())) 0
                else user.getGroupType(),
            )
            data.setMac("")
            // From here on, every value a scale would produce is set to 0: resistances, score,
            // composition metrics, heart data and algorithm type.
            data.setResistance(0)
            data.setSecResistance(0)
            data.setActualResistance(0)
            data.setSecActualResistance(0)
            data.setScore(0.0)
            data.setSubfat(0.0)
            data.setVisfat(0)
            data.setWater(0.0)
            data.bmr = 0
            data.setBodyage(0)
            data.setMuscle(0.0)
            data.setBone(0.0)
            data.setSinew(0.0)
            data.setProtein(0.0)
            data.setBodyShape(0)
            data.setFatFreeWeight(0.0)
            data.setHeartRate(0)
            data.setCardiacIndex(0.0)
            data.setAlgorithmType(0)

            // Segment fat, segment muscle and the twenty segment resistances are also zeroed, so a
            // manual record carries no per-limb data.
            data.setBodyfatLeftArm(0.0)
            data.setBodyfatLeftLeg(0.0)
            data.setBodyfatRightArm(0.0)
            data.setBodyfatRightLeg(0.0)
            data.setBodyfatTrunk(0.0)
            data.setSinewLeftArm(0.0)
            data.setSinewLeftLeg(0.0)
            data.setSinewRightArm(0.0)
            data.setSinewRightLeg(0.0)
            data.setSinewTrunk(0.0)

            data.setResistance20LeftArm(0.0)
            data.setResistance20LeftLeg(0.0)
            data.setResistance20RightArm(0.0)
            data.setResistance20RightLeg(0.0)
            data.setResistance20Trunk(0.0)
            data.setResistance100LeftArm(0.0)
            data.setResistance100LeftLeg(0.0)
            data.setResistance100RightArm(0.0)
            data.setResistance100RightLeg(0.0)
            data.setResistance100Trunk(0.0)
            // dataState 0 and pregnant flag 0 match the defaults the BLE conversions write for a
            // new non-pregnant row.
            data.dataState = 0
            data.setPregnantFlag(0)
            data.nickName = user.getNickName() ?: ""
            // Visitor users are marked 1 and all others 0, the same rule the adult and teeny BLE
            // paths use.
            data.isVisitorData = if (user.isVisitor) 1 else 0
            // Every manual entry gets ACCURACY_FLAG2, whatever precision a scale would have
            // reported.
            data.accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2.type

            // 扩展参数直接设置为无
            data.hallStatus = 0
            data.kalman = ""
            return data
        }

        /**
         * App传入的体重秤数据转换为scaleData数据(本地数据)
         *
         * @param data              app转换后的体重数据
         * @param user              用户信息
         * @param currentDevice     当前使用的设备
         * @param isStorageData     是否为本地保存数据
         */
        fun transformToScaleMeasuredData(
            data: BleScaleData,
            user: UserInfoBean,
            currentDevice: DeviceInfoBean?,
            isScaleSupportSwitchMeasureFat: Boolean = false,
            isStorageData: Boolean = false,
        ): ScaleMeasuredData {
            // Builds the database row for an adult reading, either live or, when isStorageData is
            // set, one the scale kept offline. pregnant_flag must be set before the parameter and
            // body-composition blocks, because both read it back through getPregnant_flag. With a
            // null device, scale name and internal model become null, both device versions become
            // 0, and the parameter is never set.
            val scaleMeasuredData = ScaleMeasuredData()
            // Version info goes on first, since it depends only on the device and nothing later
            // overwrites it.
            applyMeasurementVersionInfo(scaleMeasuredData, currentDevice)
            // Offline readings get a body-fat time of 0, while live readings look one up from
            // LastKalmanTimer by the reading's mac.
            scaleMeasuredData.setMeasure_bodyfat_time(
                if (isStorageData) 0 else LastKalmanTimer.getMeasureBodyfatTimeSecond(data.getMac()),
            )
            // Uses the same hall packing as toStorageMeasuredData: handle state in the low two
            // bits and BIA type from bit 2 upward.
            var hall = 0x00
            when (data.hallDetectionState) {
                HallDetectionState.NOT_HOLD_HANDLE -> {
                    hall = hall or 0x01
                }

                HallDetectionState.HOLD_HANDLE -> {
                    hall = hall or 0x02
                }

                else -> {}
            }
            val biaMeasureType = data.biaMeasureType
            if (biaMeasureType != null) {
                hall = hall or (biaMeasureType shl 2)
            }
            scaleMeasuredData.setHall_status(hall)
            scaleMeasuredData.setKalman(
                data.kalman ?: "",
            )

            // maclan defaults to 0 and is replaced only for method 13. For that method QnMqiCalc
            // runs over the MQI setting, the user's height, the BMI and the ten segment
            // resistances at the 20 and 100 suffixes, and its reason mask is stored.
            scaleMeasuredData.setMaclan(0L)
            if (data.method == 13) {
                val qnMqiCalc = QnMqiCalc()
                qnMqiCalc.calcSpecialtyMqi(
                    SystemConfigRepositoryImpl.getMqiSetting(),
                    data.getHeight(),
                    data.bmi,
                    data.resistanceRH20,
                    data.resistanceLH20,
                    data.resistanceT20,
                    data.resistanceRF20,
                    data.resistanceLF20,
                    data.resistanceRH100,
                    data.resistanceLH100,
                    data.resistanceT100,
                    data.resistanceRF100,
                    data.resistanceLF100,
                )
                scaleMeasuredData.setMaclan(qnMqiCalc.getReason_mask())
            }

            // ma_distance receives the current MQI setting for every method, not only for method
            // 13.
            scaleMeasuredData.setMa_distance(
                SystemConfigRepositoryImpl.getMqiSetting(),
            )

            //角度参数
            scaleMeasuredData.setAngle_score(data.angle_score)
            scaleMeasuredData.setMeasurement_id("")
            // The timestamp is stored in seconds, the same unit the manual and storage paths use.
            scaleMeasuredData.setTimestamp(DateUtils.getTimeStampToSec(data.getMeasureTime()))
            // Both values come from the binds record and become null if the device or its binds
            // record is missing.
            scaleMeasuredData.setScale_name(currentDevice?.bindsBean?.scaleName)
            scaleMeasuredData.setInternal_model(currentDevice?.bindsBean?.internalModel)
            scaleMeasuredData.setMac(data.getMac())
            // A live reading trusts the user's pregnancy state as it is now. An offline reading
            // may be older, so for it the state counts only when the reading also falls inside the
            // window that ends with the due date.
            val isPregnant = if (!isStorageData) {
                user.isPregnant()
            } else {
                // 本地保存数据需测量时间落在预产期前280天内
                val inDuePeriod = if (TextUtils.isEmpty(user.getDueDate())) {
                    false
                } else {
                    // The due date is parsed as a day through getGMT8TimeZoneTimeStamp, multiplied
                    // by 1000 to compare with getTime milliseconds, then moved forward one day to
                    // the end of the due date. For a due date on day D, a reading from the start
                    // of day D minus 279 up to the last moment of day D counts; one at the start
                    // of day D plus 1 does not. An empty due date skips parsing and yields false.
                    val timestamp =
                        DateUtils.getGMT8TimeZoneTimeStamp(
                            DateUtils.stringToDate(
                                user.getDueDate(),
                                "yyyy-MM-dd",
                            ),
                        ) * 1000 + 24 * 3600 * 1000L
                    val measureTime = data.getMeasureTime().getTime()
                    timestamp - 280 * 24 * 3600 * 1000L <= measureTime && measureTime < timestamp
                }
                user.isPregnant() && inDuePeriod
            }
            // 秤端孕妇模式为1，用户孕期时按秤是否支持切换测脂区分2/3
            val pregnantFlag = when {
                data.isPregnantWoman -> 1
                isPregnant -> if (isScaleSupportSwitchMeasureFat) {
                    2
                } else {
                    3
                }

                else -> 0
            }
            scaleMeasuredData.setPregnant_flag(pregnantFlag)
            val devicesBean = currentDevice?.devicesBean
            // The parameter is written only when the device record exists. With a null device or
            // devicesBean, the row keeps whatever default ScaleMeasuredData gives it.
            if (devicesBean != null) {
                var parameter = devicesBean.parameter
                // A non-pregnant row starts from the device's parameter and merges purchased
                // indicators on top. A pregnant row, with flag 1, 2 or 3, ignores the device
                // parameter entirely.
                if (scaleMeasuredData.getPregnant_flag() == 0) {
                    // Purchased indicators are read from a JSON string cached in system config. An
                    // empty string skips the merge, and the device parameter is used alone.
                    val others = SystemConfigRepositoryImpl.getStringValue(
                        "key_user_buy_indicator_parameters_info",
                        "",
                    )
                    if (others.isNotEmpty()) {
                        val bean = DataDecoderUtils.jsonToBean(
                            others,
                            OnParametersBean::class.java,
                        )
                        // 未过期的已购指标
                        var buyParameter = 0L
                        bean.getParameters().filter {
                            // expiredAt is treated as seconds, hence the multiplication by 1000
                            // before building the Date. An indicator counts while the start of its
                            // expiry day plus one day is still at or after now, so it stays valid
                            // through the whole expiry day and drops out from the next midnight.
                            DateUtils.getZeroTimestamp(Date(it.expiredAt * 1000)) + 24 * 3600 * 1000 >= System.currentTimeMillis()
                        }.forEach {
                            // Each valid indicator sets the bit at its position, so positions 3
                            // and 5 give 8 or 32 = 40. A repeated position sets the same bit again
                            // and changes nothing.
                            buyParameter = buyParameter or (1L shl (it.position))
                        }
                        // Only the low 32 bits of the purchased mask are merged, so positions 32
                        // and above never reach the parameter. Because this is an OR, bits the
                        // device parameter already has are kept.
                        parameter = parameter or (buyParameter and 0xffffffffL)
                    }
                    // An eight-electrode WSP double scale or either of the two BLE eight-electrode
                    // models sets the eight-electrode flag passed to buildDataParameter.
                    val isEightWSpDouble = BindScaleUtils.isEightWSPDoubleScale(currentDevice)
                    val isBleEightScale = BindScaleUtils.is260BleEightScale(currentDevice)
                            || BindScaleUtils.is320VaBleEightScale(currentDevice)
                    // buildDataParameter receives the merged bits, the age from getAgePreciseDay
                    // (the birthday is in seconds and multiplied by 1000 into a Date), the heart
                    // rate, the heart index and the eight-electrode flag. The final parameter
                    // therefore depends on these readings as well as on the bits, in whatever way
                    // Int2BinaryStringUtils combines them.
                    scaleMeasuredData.setParameter(
                        Int2BinaryStringUtils.buildDataParameter(
                            parameter,
                            DateUtils.getAgePreciseDay(Date(user.birthday * 1000)),
                            data.getHeartRate(),
                            data.getHeartIndex(),
                            isEightWSpDouble || isBleEightScale,
                        ),
                    )
                } else {
                    //妊娠状态的parameter，存体重和bmi
                    val scaleMeasuredParameter = getParameterByIndicators(
                        IndicatorEnum.TYPE_WEIGHT.typeInt,
                        IndicatorEnum.TYPE_BMI.typeInt,
                    )
                    // A pregnant row's parameter holds exactly the weight and BMI bits. This
                    // matches the block below, which leaves every other measured field unset for
                    // such rows.
                    scaleMeasuredData.setParameter(scaleMeasuredParameter)
                }
            }
            // A null user id is stored as an empty string; height, gender and birthday come
            // straight from the profile.
            scaleMeasuredData.setUser_id(user.getUserId() ?: "")
            scaleMeasuredData.setHeight(user.getHeight())
            scaleMeasuredData.setGender(user.getGender())
            scaleMeasuredData.setBirthday(user.getBirthday())

            // Methods 8 and 12 are kept as reported, and so is 13. The WSP eight double scale and
            // the two BLE eight models always get 7. Method 1 on a scale that is not WSP double
            // stays 1. In all other cases the user's chosen algorithm wins, unless it is 0, in
            // which case the scale's method is used. Example: method 3 on a plain scale gives 3
            // when the user's algorithm is 0 and 5 when it is 5. On a non-eight WSP double scale,
            // method 1 follows the user's algorithm like any other method.
            val methodType = if (!(data.method == 8 || data.method == 12)) {
                if (data.method == 13) {
                    13
                } else if (BindScaleUtils.isWSPDoubleScale(currentDevice)) {
                    if (BindScaleUtils.isEightWSPDoubleScale(currentDevice)) {
                        7
                    } else {
                        if (user.getAlgorithm() == 0) {
                            data.method
                        } else {
                            user.getAlgorithm()
                        }
                    }
                } else {
                    if (BindScaleUtils.is320VaBleEightScale(currentDevice)) {
                        7
                    } else if (BindScaleUtils.is260BleEightScale(currentDevice)) {
                        7
                    } else if (data.method == 1) {
                        1
                    } else {
                        if (user.getAlgorithm() == 0) {
                            data.method
                        } else {
                            user.getAlgorithm()
                        }
                    }
                }
            } else {
                data.method
            }
            scaleMeasuredData.setAlgorithm_type(methodType)
            // Category type is always 0 here, whereas the baby and teeny paths work it out from
            // the master user and group type.
            scaleMeasuredData.setCategory_type(0)
            //必传
            scaleMeasuredData.setWeight(data.weight)
            scaleMeasuredData.setBmi(data.bmi)

            //普通用户数据
            if (scaleMeasuredData.getPregnant_flag() == 0) {
                // Both pairs are kept: the raw values at the 50 and 500 suffixes go into
                // resistance and sec_resistance, and the true values go into the actual_ fields.
                scaleMeasuredData.setResistance(data.resistance50)
                scaleMeasuredData.setSec_resistance(data.resistance500)
                scaleMeasuredData.setActual_resistance(data.trueResistance50)
                scaleMeasuredData.setSec_actual_resistance(data.trueResistance500)
                scaleMeasuredData.setScore(data.score)
                scaleMeasuredData.setBodyfat(data.bodyfat)
                scaleMeasuredData.setSubfat(data.subfat)
                scaleMeasuredData.setVisfat(data.visfat)
                scaleMeasuredData.setWater(data.water)
                scaleMeasuredData.setBmr(data.bmr)
                scaleMeasuredData.setBodyage(data.bodyAge)
                scaleMeasuredData.setMuscle(data.muscle)
                scaleMeasuredData.setBone(data.bone)
                // sinew takes muscleMass and fat_free_weight takes lbm, so the field names on the
                // two sides do not match one to one.
                scaleMeasuredData.setSinew(data.muscleMass)
                scaleMeasuredData.setProtein(data.protein)
                scaleMeasuredData.setBody_shape(data.bodyShape)
                scaleMeasuredData.setFat_free_weight(data.lbm)
                scaleMeasuredData.setHeart_rate(data.getHeartRate())
                scaleMeasuredData.setCardiac_index(data.getHeartIndex())
                scaleMeasuredData.setBodyfat_left_arm(data.fatLH)
                scaleMeasuredData.setBodyfat_left_leg(data.fatLF)
                scaleMeasuredData.setBodyfat_right_arm(data.fatRH)
                scaleMeasuredData.setBodyfat_right_leg(data.fatRF)
                scaleMeasuredData.setBodyfat_trunk(data.fatT)
                scaleMeasuredData.setSinew_left_arm(data.muscleLH)
                scaleMeasuredData.setSinew_left_leg(data.muscleLF)
                scaleMeasuredData.setSinew_right_arm(data.muscleRH)
                scaleMeasuredData.setSinew_right_leg(data.muscleRF)
                scaleMeasuredData.setSinew_trunk(data.muscleT)
                scaleMeasuredData.setResistance20_left_arm(data.resistanceLH20)
                scaleMeasuredData.setResistance20_left_leg(data.resistanceLF20)
                scaleMeasuredData.setResistance20_right_arm(data.resistanceRH20)
                scaleMeasuredData.setResistance20_right_leg(data.resistanceRF20)
                scaleMeasuredData.setResistance20_trunk(data.resistanceT20)
                scaleMeasuredData.setResistance100_left_arm(data.resistanceLH100)
                scaleMeasuredData.setResistance100_left_leg(data.resistanceLF100)
                scaleMeasuredData.setResistance100_right_arm(data.resistanceRH100)
                scaleMeasuredData.setResistance100_right_leg(data.resistanceRF100)
                scaleMeasuredData.setResistance100_trunk(data.resistanceT100)
            }
            // Every new row starts with dataState 0.
            scaleMeasuredData.setDataState(0)
            scaleMeasuredData.setNickName(user.getNickName() ?: "")
            // Visitor users are marked 1 and all others 0.
            scaleMeasuredData.setIsVisitorData(if (user.isVisitor) 1 else 0)
            // Only the two BLE eight-electrode models get a non-zero EightResOverwriter category.
            // Every other scale, including a WSP eight double scale, gets 0.
            if (BindScaleUtils.is260BleEightScale(currentDevice)) {
                scaleMeasuredData.setCategory(EightResOverwriter.DATA_CATEGORY_SINGLE_BLE_EIGHT)
            } else if (BindScaleUtils.is320VaBleEightScale(currentDevice)) {
                scaleMeasuredData.setCategory(EightResOverwriter.DATA_CATEGORY_VA_EIGHT)
            } else {
                scaleMeasuredData.setCategory(0)
            }
            // The origin resistances are copied exactly as the scale data provides them, and
            // stature is fixed at 0.0.
            scaleMeasuredData.setOrigin_resistances(data.getOriginResistances())
            scaleMeasuredData.setStature(0.0)
            // lbPrecision is passed on unchanged as the accuracy flag, the same as in
            // toStorageMeasuredData.
            scaleMeasuredData.setAccuracy_flag(data.lbPrecision)
            // Offline readings are marked with source_category 12. Live readings never call the
            // setter, so they keep the row's default.
            if (isStorageData) {
                scaleMeasuredData.setSource_category(12)
            }
            return scaleMeasuredData
        }

        /**
         * 婴儿秤测量数据转换为scaleData数据(测量数据)
         */
        fun transformToBabyScaleMeasuredData(
            data: BleScaleData,
            user: UserInfoBean,
            currentDevice: DeviceInfoBean?,
            parameter: Long,
        ): ScaleMeasuredData {
            // Builds the row for a baby-scale reading. Unlike the adult path, it takes the
            // indicator parameter from the caller and stores the user's profile weight rather than
            // the scale's weight. It also fixes algorithm type 0, visitor 0 and pregnant flag 0,
            // and never runs the MQI calculation. There is no offline flag, so the body-fat time
            // always comes from LastKalmanTimer.
            val scaleMeasuredData = ScaleMeasuredData()
            applyMeasurementVersionInfo(scaleMeasuredData, currentDevice)
            scaleMeasuredData.setMeasure_bodyfat_time(
                LastKalmanTimer.getMeasureBodyfatTimeSecond(
                    data.getMac(),
                ),
            )
            // This is the same hall packing used in toStorageMeasuredData and the adult path.
            var hall = 0x00
            when (data.hallDetectionState) {
                HallDetectionState.NOT_HOLD_HANDLE -> {
                    hall = hall or 0x01
                }

                HallDetectionState.HOLD_HANDLE -> {
                    hall = hall or 0x02
                }

                else -> {}
            }
            val biaMeasureType = data.biaMeasureType
            if (biaMeasureType != null) {
                hall = hall or (biaMeasureType shl 2)
            }

            scaleMeasuredData.setHall_status(hall)
            scaleMeasuredData.setKalman(
                data.kalman ?: "",
            )

            // maclan is always 0 on this path, while ma_distance still receives the MQI setting.
            scaleMeasuredData.setMaclan(0L)
            scaleMeasuredData.setMa_distance(
                SystemConfigRepositoryImpl.getMqiSetting(),
            )

            //角度参数
            scaleMeasuredData.setAngle_score(data.angle_score)
            scaleMeasuredData.setMeasurement_id("")
            scaleMeasuredData.setTimestamp(DateUtils.getTimeStampToSec(data.getMeasureTime()))
            scaleMeasuredData.setScale_name(currentDevice?.bindsBean?.scaleName)
            scaleMeasuredData.setInternal_model(currentDevice?.bindsBean?.internalModel)
            // The caller's parameter is stored unchanged, with no device or purchased bits merged
            // in.
            scaleMeasuredData.setParameter(parameter)
            scaleMeasuredData.setUser_id(user.getUserId() ?: "")
            scaleMeasuredData.setHeight(user.getHeight())
            scaleMeasuredData.setGender(user.getGender())
            scaleMeasuredData.setBirthday(user.getBirthday())
            // Weight comes from the user's profile. data.weight is never read in this method,
            // while BMI below still comes from the scale data.
            scaleMeasuredData.setWeight(user.getWeight())
            // The master user gets 0. Any other user's group type comes from
            // getGroupTypeByRealTime, which is called at conversion time.
            scaleMeasuredData.setCategory_type(
                if (UserManager.isMasterUser(user.getUserId())) 0
                else UserManager.getGroupTypeByRealTime(user),
            )
            scaleMeasuredData.setMac(data.getMac())
            // All resistances, composition metrics and segment values are copied without
            // conditions, because the pregnant flag on this path is always 0.
            scaleMeasuredData.setResistance(data.resistance50)
            scaleMeasuredData.setSec_resistance(data.resistance500)
            scaleMeasuredData.setActual_resistance(data.trueResistance50)
            scaleMeasuredData.setSec_actual_resistance(data.trueResistance500)
            scaleMeasuredData.setScore(data.score)
            scaleMeasuredData.setBodyfat(data.bodyfat)
            scaleMeasuredData.setSubfat(data.subfat)
            scaleMeasuredData.setVisfat(data.visfat)
            scaleMeasuredData.setWater(data.water)
            scaleMeasuredData.setBmr(data.bmr)
            scaleMeasuredData.setBodyage(data.bodyAge)
            scaleMeasuredData.setMuscle(data.muscle)
            scaleMeasuredData.setBone(data.bone)
            scaleMeasuredData.setBmi(data.bmi)
            scaleMeasuredData.setSinew(data.muscleMass)
            scaleMeasuredData.setProtein(data.protein)
            scaleMeasuredData.setBody_shape(data.bodyShape)
            scaleMeasuredData.setFat_free_weight(data.lbm)
            scaleMeasuredData.setHeart_rate(data.getHeartRate())
            scaleMeasuredData.setCardiac_index(data.getHeartIndex())
            scaleMeasuredData.setBodyfat_left_arm(data.fatLH)
            scaleMeasuredData.setBodyfat_left_leg(data.fatLF)
            scaleMeasuredData.setBodyfat_right_arm(data.fatRH)
            scaleMeasuredData.setBodyfat_right_leg(data.fatRF)
            scaleMeasuredData.setBodyfat_trunk(data.fatT)
            // Algorithm type is fixed at 0 whatever method the scale reported.
            scaleMeasuredData.setAlgorithm_type(0)
            scaleMeasuredData.setSinew_left_arm(data.muscleLH)
            scaleMeasuredData.setSinew_left_leg(data.muscleLF)
            scaleMeasuredData.setSinew_right_arm(data.muscleRH)
            scaleMeasuredData.setSinew_right_leg(data.muscleRF)
            scaleMeasuredData.setSinew_trunk(data.muscleT)
            scaleMeasuredData.setResistance20_left_arm(data.resistanceLH20)
            scaleMeasuredData.setResistance20_left_leg(data.resistanceLF20)
            scaleMeasuredData.setResistance20_right_arm(data.resistanceRH20)
            scaleMeasuredData.setResistance20_right_leg(data.resistanceRF20)
            scaleMeasuredData.setResistance20_trunk(data.resistanceT20)
            scaleMeasuredData.setResistance100_left_arm(data.resistanceLH100)
            scaleMeasuredData.setResistance100_left_leg(data.resistanceLF100)
            scaleMeasuredData.setResistance100_right_arm(data.resistanceRH100)
            scaleMeasuredData.setResistance100_right_leg(data.resistanceRF100)
            scaleMeasuredData.setResistance100_trunk(data.resistanceT100)
            scaleMeasuredData.setDataState(0)
            scaleMeasuredData.setNickName(user.getNickName() ?: "")
            // The visitor flag is forced to 0 even when the user is a visitor, unlike the adult
            // and teeny paths.
            scaleMeasuredData.setIsVisitorData(0)
            scaleMeasuredData.setPregnant_flag(0)
            // Uses the same category choice as the adult path: a constant for the two BLE
            // eight-electrode models, 0 for everything else.
            if (BindScaleUtils.is260BleEightScale(currentDevice)) {
                scaleMeasuredData.setCategory(EightResOverwriter.DATA_CATEGORY_SINGLE_BLE_EIGHT)
            } else if (BindScaleUtils.is320VaBleEightScale(currentDevice)) {
                scaleMeasuredData.setCategory(EightResOverwriter.DATA_CATEGORY_VA_EIGHT)
            } else {
                scaleMeasuredData.setCategory(0)
            }
            scaleMeasuredData.setOrigin_resistances(data.getOriginResistances())
            scaleMeasuredData.setStature(0.0)
            scaleMeasuredData.setAccuracy_flag(data.lbPrecision)
            return scaleMeasuredData
        }

        /**
         * BleScaleData数据转换为scaleData数据
         */
        fun transformToTeenyScaleMeasuredData(
            data: BleScaleData,
            user: UserInfoBean,
            currentDevice: DeviceInfoBean?,
        ): ScaleMeasuredData {
            // Builds the row for the teeny-scale flow. The parameter is a fixed set of thirteen
            // indicators rather than the device's or purchased bits. Pregnancy is forced to 0, so
            // every body-composition field is copied, and category type is worked out as on the
            // baby path. Weight comes from the scale, and the body-fat time always comes from
            // LastKalmanTimer.
            val scaleMeasuredData = ScaleMeasuredData()
            applyMeasurementVersionInfo(scaleMeasuredData, currentDevice)
            scaleMeasuredData.setMeasure_bodyfat_time(
                LastKalmanTimer.getMeasureBodyfatTimeSecond(
                    data.getMac(),
                ),
            )
            // This is the same hall packing used in the other BLE conversions.
            var hall = 0x00
            when (data.hallDetectionState) {
                HallDetectionState.NOT_HOLD_HANDLE -> {
                    hall = hall or 0x01
                }

                HallDetectionState.HOLD_HANDLE -> {
                    hall = hall or 0x02
                }

                else -> {}
            }
            val biaMeasureType = data.biaMeasureType
            if (biaMeasureType != null) {
                hall = hall or (biaMeasureType shl 2)
            }
            scaleMeasuredData.setHall_status(hall)
            scaleMeasuredData.setKalman(
                data.kalman ?: "",
            )

            // maclan is always 0 here as well. The MQI calculation runs only on the adult path.
            scaleMeasuredData.setMaclan(0L)
            scaleMeasuredData.setMa_distance(
                SystemConfigRepositoryImpl.getMqiSetting(),
            )

            //角度参数
            scaleMeasuredData.setAngle_score(data.angle_score)
            scaleMeasuredData.setMeasurement_id("")
            scaleMeasuredData.setTimestamp(DateUtils.getTimeStampToSec(data.getMeasureTime()))
            scaleMeasuredData.setScale_name(currentDevice?.bindsBean?.scaleName)
            scaleMeasuredData.setInternal_model(currentDevice?.bindsBean?.internalModel)
            // The mask has one bit per listed indicator, as long as their typeInt values are
            // distinct and within the Int range that getParameterByIndicators can hold.
            val parameter = getParameterByIndicators(
                IndicatorEnum.TYPE_WEIGHT.typeInt,
                IndicatorEnum.TYPE_BODYSHAPE.typeInt,
                IndicatorEnum.TYPE_BMI.typeInt,
                IndicatorEnum.TYPE_BMR.typeInt,
                IndicatorEnum.TYPE_BONE.typeInt,
                IndicatorEnum.TYPE_BODYFAT.typeInt,
                IndicatorEnum.TYPE_FFM.typeInt,
                IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeInt,
                IndicatorEnum.TYPE_SCORE.typeInt,
                IndicatorEnum.TYPE_WATER.typeInt,
                IndicatorEnum.TYPE_MUSCLE.typeInt,
                IndicatorEnum.TYPE_PROTEIN.typeInt,
                IndicatorEnum.TYPE_HEART_RATE.typeInt,
            )

            scaleMeasuredData.setParameter(parameter)
            scaleMeasuredData.setUser_id(user.getUserId() ?: "")
            scaleMeasuredData.setHeight(user.getHeight())
            scaleMeasuredData.setGender(user.getGender())
            scaleMeasuredData.setBirthday(user.getBirthday())
            // The decision is the same as on the adult path, plus a pass-through for method 20.
            // For example, method 20 on a 260 BLE eight scale stays 20 here, whereas the adult
            // path would give 7.
            val methodType = if (!(data.method == 8 || data.method == 12)) {
                if (data.method == 13) {
                    13
                } else if (data.method == 20) {
                    20
                } else if (BindScaleUtils.isWSPDoubleScale(currentDevice)) {
                    if (BindScaleUtils.isEightWSPDoubleScale(currentDevice)) {
                        7
                    } else {
                        if (user.getAlgorithm() == 0) {
                            data.method
                        } else {
                            user.getAlgorithm()
                        }
                    }
                } else {
                        if (BindScaleUtils.is320VaBleEightScale(currentDevice)) {
                            7
                        } else if (BindScaleUtils.is260BleEightScale(currentDevice)) {
                            7
                        } else if (data.method == 1) {
                            1
                        } else {
                            if (user.getAlgorithm() == 0) {
                                data.method
                            } else {
                                user.getAlgorithm()
                            }
                        }
                    }


            } else {
                data.method
            }
            scaleMeasuredData.setAlgorithm_type(methodType)
            // Category type uses the same rule as the baby path: 0 for the master user, otherwise
            // the real-time group type.
            scaleMeasuredData.setCategory_type(
                if (UserManager.isMasterUser(user.getUserId())) 0
                else UserManager.getGroupTypeByRealTime(user),
            )
            scaleMeasuredData.setMac(data.getMac())
            scaleMeasuredData.setResistance(data.resistance50)
            scaleMeasuredData.setSec_resistance(data.resistance500)
            scaleMeasuredData.setActual_resistance(data.trueResistance50)
            scaleMeasuredData.setSec_actual_resistance(data.trueResistance500)
            scaleMeasuredData.setScore(data.score)
            // Unlike the baby path, weight comes from the scale reading.
            scaleMeasuredData.setWeight(data.weight)
            scaleMeasuredData.setBodyfat(data.bodyfat)
            scaleMeasuredData.setSubfat(data.subfat)
            scaleMeasuredData.setVisfat(data.visfat)
            scaleMeasuredData.setWater(data.water)
            scaleMeasuredData.setBmr(data.bmr)
            scaleMeasuredData.setBodyage(data.bodyAge)
            scaleMeasuredData.setMuscle(data.muscle)
            scaleMeasuredData.setBone(data.bone)
            scaleMeasuredData.setBmi(data.bmi)
            scaleMeasuredData.setSinew(data.muscleMass)
            scaleMeasuredData.setProtein(data.protein)
            scaleMeasuredData.setBody_shape(data.bodyShape)
            scaleMeasuredData.setFat_free_weight(data.lbm)
            scaleMeasuredData.setHeart_rate(data.getHeartRate())
            scaleMeasuredData.setCardiac_index(data.getHeartIndex())
            scaleMeasuredData.setBodyfat_left_arm(data.fatLH)
            scaleMeasuredData.setBodyfat_left_leg(data.fatLF)
            scaleMeasuredData.setBodyfat_right_arm(data.fatRH)
            scaleMeasuredData.setBodyfat_right_leg(data.fatRF)
            scaleMeasuredData.setBodyfat_trunk(data.fatT)
            scaleMeasuredData.setSinew_left_arm(data.muscleLH)
            scaleMeasuredData.setSinew_left_leg(data.muscleLF)
            scaleMeasuredData.setSinew_right_arm(data.muscleRH)
            scaleMeasuredData.setSinew_right_leg(data.muscleRF)
            scaleMeasuredData.setSinew_trunk(data.muscleT)
            scaleMeasuredData.setResistance20_left_arm(data.resistanceLH20)
            scaleMeasuredData.setResistance20_left_leg(data.resistanceLF20)
            scaleMeasuredData.setResistance20_right_arm(data.resistanceRH20)
            scaleMeasuredData.setResistance20_right_leg(data.resistanceRF20)
            scaleMeasuredData.setResistance20_trunk(data.resistanceT20)
            scaleMeasuredData.setResistance100_left_arm(data.resistanceLH100)
            scaleMeasuredData.setResistance100_left_leg(data.resistanceLF100)
            scaleMeasuredData.setResistance100_right_arm(data.resistanceRH100)
            scaleMeasuredData.setResistance100_right_leg(data.resistanceRF100)
            scaleMeasuredData.setResistance100_trunk(data.resistanceT100)
            scaleMeasuredData.setDataState(0)
            scaleMeasuredData.setNickName(user.getNickName() ?: "")
            // The visitor flag follows the user, and the pregnant flag is fixed at 0.
            scaleMeasuredData.setIsVisitorData(if (user.isVisitor) 1 else 0)
            scaleMeasuredData.setPregnant_flag(0)
            // Uses the same category choice as the other BLE conversions.
            if (BindScaleUtils.is260BleEightScale(currentDevice)) {
                scaleMeasuredData.setCategory(EightResOverwriter.DATA_CATEGORY_SINGLE_BLE_EIGHT)
            } else if (BindScaleUtils.is320VaBleEightScale(currentDevice)) {
                scaleMeasuredData.setCategory(EightResOverwriter.DATA_CATEGORY_VA_EIGHT)
            } else {
                scaleMeasuredData.setCategory(0)
            }
            scaleMeasuredData.setOrigin_resistances(data.getOriginResistances())
            scaleMeasuredData.setStature(0.0)
            scaleMeasuredData.setAccuracy_flag(data.lbPrecision)
            return scaleMeasuredData
        }

        /**
         * ScaleMeasuredDataBean转换为数据库对象ScaleMeasuredData
         */
        fun transformToScaleMeasuredData(data: ScaleMeasuredDataBean): ScaleMeasuredData {
            // Maps a bean back to a database row field by field, with no rounding. Only nickname,
            // origin resistances, kalman and app version get an empty-string fallback for null.
            val scaleMeasuredData = ScaleMeasuredData()
            // -1 marks a bean with no stored id; transformToScaleMeasuredDataBean writes -1 when
            // the row's id is null. For such a bean the row's id is left unset rather than set to
            // -1, while any other id is copied across.
            if (data.id != -1L) {
                scaleMeasuredData.setId(data.id)
            }
            scaleMeasuredData.setMeasurement_id(data.getMeasurementId())
            scaleMeasuredData.setUser_id(data.getUserId())
            scaleMeasuredData.setTimestamp(data.getTimestamp())
            scaleMeasuredData.setScale_name(data.getScaleName())
            scaleMeasuredData.setInternal_model(data.getInternalModel())
            scaleMeasuredData.setMac(data.getMac())
            scaleMeasuredData.setHeight(data.getHeight())
            scaleMeasuredData.setGender(data.getGender())
            scaleMeasuredData.setBirthday(data.getBirthday())
            scaleMeasuredData.setCategory_type(data.getCategoryType())
            scaleMeasuredData.setResistance(data.getResistance())
            scaleMeasuredData.setSec_resistance(data.getSecResistance())
            scaleMeasuredData.setActual_resistance(data.getActualResistance())
            scaleMeasuredData.setSec_actual_resistance(data.getSecActualResistance())
            scaleMeasuredData.setScore(data.getScore())
            scaleMeasuredData.setWeight(data.getWeight())
            scaleMeasuredData.setBodyfat(data.getBodyfat())
            scaleMeasuredData.setSubfat(data.getSubfat())
            scaleMeasuredData.setVisfat(data.getVisfat())
            scaleMeasuredData.setWater(data.getWater())
            scaleMeasuredData.setBmr(data.getBmr())
            scaleMeasuredData.setBodyage(data.getBodyage())
            scaleMeasuredData.setMuscle(data.getMuscle())
            scaleMeasuredData.setBone(data.getBone())
            scaleMeasuredData.setBmi(data.getBmi())
            scaleMeasuredData.setSinew(data.getSinew())
            scaleMeasuredData.setProtein(data.getProtein())
            scaleMeasuredData.setBody_shape(data.getBodyShape())
            scaleMeasuredData.setFat_free_weight(data.getFatFreeWeight())
            scaleMeasuredData.setHeart_rate(data.getHeartRate())
            scaleMeasuredData.setCardiac_index(data.getCardiacIndex())
            scaleMeasuredData.setAlgorithm_type(data.getAlgorithmType())
            scaleMeasuredData.setParameter(data.getParameter())
            scaleMeasuredData.setBodyfat_left_arm(data.getBodyfatLeftArm())
            scaleMeasuredData.setBodyfat_left_leg(data.getBodyfatLeftLeg())
            scaleMeasuredData.setBodyfat_right_arm(data.getBodyfatRightArm())
            scaleMeasuredData.setBodyfat_right_leg(data.getBodyfatRightLeg())
            scaleMeasuredData.setBodyfat_trunk(data.getBodyfatTrunk())
            scaleMeasuredData.setSinew_left_arm(data.getSinewLeftArm())
            scaleMeasuredData.setSinew_left_leg(data.getSinewLeftLeg())
            scaleMeasuredData.setSinew_right_arm(data.getSinewRightArm())
            scaleMeasuredData.setSinew_right_leg(data.getSinewRightLeg())
            scaleMeasuredData.setSinew_trunk(data.getSinewTrunk())
            scaleMeasuredData.setResistance20_left_arm(data.getResistance20LeftArm())
            scaleMeasuredData.setResistance20_left_leg(data.getResistance20LeftLeg())
            scaleMeasuredData.setResistance20_right_arm(data.getResistance20RightArm())
            scaleMeasuredData.setResistance20_right_leg(data.getResistance20RightLeg())
            scaleMeasuredData.setResistance20_trunk(data.getResistance20Trunk())
            scaleMeasuredData.setResistance100_left_arm(data.getResistance100LeftArm())
            scaleMeasuredData.setResistance100_left_leg(data.getResistance100LeftLeg())
            scaleMeasuredData.setResistance100_right_arm(data.getResistance100RightArm())
            scaleMeasuredData.setResistance100_right_leg(data.getResistance100RightLeg())
            scaleMeasuredData.setResistance100_trunk(data.getResistance100Trunk())
            scaleMeasuredData.setDataState(data.getDataState())
            scaleMeasuredData.setNickName(data.getNickName() ?: "")
            scaleMeasuredData.setIsVisitorData(data.getIsVisitorData())
            scaleMeasuredData.setPregnant_flag(data.getPregnantFlag())
            scaleMeasuredData.setCategory(data.getCategory())
            scaleMeasuredData.setOrigin_resistances(data.getOriginResistances() ?: "")
            scaleMeasuredData.setStature(data.getStature())
            scaleMeasuredData.setAccuracy_flag(data.getAccuracyFlag())
            scaleMeasuredData.setSource_category(data.getSourceCategory())

            //卡尔曼
            scaleMeasuredData.setHall_status(data.getHallStatus())
            scaleMeasuredData.setKalman(data.getKalman() ?: "")
            scaleMeasuredData.setMaclan(data.getMaclan())
            scaleMeasuredData.setMa_distance(data.getMa_distance())
            scaleMeasuredData.setAngle_score(data.getAngle_score())
            scaleMeasuredData.setMeasure_bodyfat_time(data.getMeasureBodyfatTime())
            // The app version stays whatever the bean carried; applyMeasurementVersionInfo is not
            // called on this path.
            scaleMeasuredData.setApp_version(data.getAppVersion() ?: "")
            scaleMeasuredData.setHardware_version(data.getHardwareVersion())
            scaleMeasuredData.setBluetooth_version(data.getBluetoothVersion())
            return scaleMeasuredData
        }

        /**
         * 数据库对象ScaleMeasuredData转换为ScaleMeasuredDataBean
         */
        fun transformToScaleMeasuredDataBean(data: ScaleMeasuredData): ScaleMeasuredDataBean {
            // Reverse of the mapping above. Nullable columns get defaults: -1 for id and gender, 0
            // or 0.0 for numbers, and an empty string for text. Segment values, pregnant flag,
            // accuracy flag, source category, hall status, maclan, ma_distance, angle score,
            // body-fat time and the two device versions are passed through without a fallback.
            val scaleMeasuredData = ScaleMeasuredDataBean()
            // A null id becomes -1, the value transformToScaleMeasuredData checks for to decide
            // whether to copy the id back.
            scaleMeasuredData.setId(data.getId() ?: -1L)
            scaleMeasuredData.setMeasurementId(data.getMeasurement_id() ?: "")
            scaleMeasuredData.setUserId(data.getUser_id() ?: "")
            scaleMeasuredData.setTimestamp(data.getTimestamp() ?: 0L)
            scaleMeasuredData.setScaleName(data.getScale_name() ?: "")
            scaleMeasuredData.setInternalModel(data.getInternal_model() ?: "")
            scaleMeasuredData.setMac(data.getMac() ?: "")
            scaleMeasuredData.setHeight(data.getHeight() ?: 0.0)
            // Gender falls back to -1, not 0, so a missing gender can be told apart from 0.
            scaleMeasuredData.setGender(data.getGender() ?: -1)
            scaleMeasuredData.setBirthday(data.getBirthday() ?: 0L)
            scaleMeasuredData.setCategoryType(
                data.getCategory_type() ?: 0,
            )
            scaleMeasuredData.setResistance(data.getResistance() ?: 0)
            scaleMeasuredData.setSecResistance(data.getSec_resistance() ?: 0)
            scaleMeasuredData.setActualResistance(data.getActual_resistance() ?: 0)
            scaleMeasuredData.setSecActualResistance(data.getSec_actual_resistance() ?: 0)
            scaleMeasuredData.setScore(data.getScore() ?: 0.0)
            scaleMeasuredData.setWeight(data.getWeight() ?: 0.0)
            scaleMeasuredData.setBodyfat(data.getBodyfat() ?: 0.0)
            scaleMeasuredData.setSubfat(data.getSubfat() ?: 0.0)
            scaleMeasuredData.setVisfat(data.getVisfat() ?: 0)
            scaleMeasuredData.setWater(data.getWater() ?: 0.0)
            scaleMeasuredData.setBmr(data.getBmr() ?: 0)
            scaleMeasuredData.setBodyage(data.getBodyage() ?: 0)
            scaleMeasuredData.setMuscle(data.getMuscle() ?: 0.0)
            scaleMeasuredData.setBone(data.getBone() ?: 0.0)
            scaleMeasuredData.setBmi(data.getBmi() ?: 0.0)
            scaleMeasuredData.setSinew(data.getSinew() ?: 0.0)
            scaleMeasuredData.setProtein(data.getProtein() ?: 0.0)
            scaleMeasuredData.setBodyShape(data.getBody_shape() ?: 0)
            scaleMeasuredData.setFatFreeWeight(data.getFat_free_weight() ?: 0.0)
            scaleMeasuredData.setHeartRate(data.getHeart_rate() ?: 0)
            scaleMeasuredData.setCardiacIndex(data.getCardiac_index() ?: 0.0)
            scaleMeasuredData.setAlgorithmType(data.getAlgorithm_type() ?: 0)
            scaleMeasuredData.setParameter(data.getParameter() ?: 0L)
            scaleMeasuredData.setDataState(data.getDataState() ?: 0)
            scaleMeasuredData.setBodyfatLeftArm(data.getBodyfat_left_arm())
            scaleMeasuredData.setBodyfatLeftLeg(data.getBodyfat_left_leg())
            scaleMeasuredData.setBodyfatRightArm(data.getBodyfat_right_arm())
            scaleMeasuredData.setBodyfatRightLeg(data.getBodyfat_right_leg())
            scaleMeasuredData.setBodyfatTrunk(data.getBodyfat_trunk())
            scaleMeasuredData.setSinewLeftArm(data.getSinew_left_arm())
            scaleMeasuredData.setSinewLeftLeg(data.getSinew_left_leg())
            scaleMeasuredData.setSinewRightArm(data.getSinew_right_arm())
            scaleMeasuredData.setSinewRightLeg(data.getSinew_right_leg())
            scaleMeasuredData.setSinewTrunk(data.getSinew_trunk())
            scaleMeasuredData.setResistance20LeftArm(data.getResistance20_left_arm())
            scaleMeasuredData.setResistance20LeftLeg(data.getResistance20_left_leg())
            scaleMeasuredData.setResistance20RightArm(data.getResistance20_right_arm())
            scaleMeasuredData.setResistance20RightLeg(data.getResistance20_right_leg())
            scaleMeasuredData.setResistance20Trunk(data.getResistance20_trunk())
            scaleMeasuredData.setResistance100LeftArm(data.getResistance100_left_arm())
            scaleMeasuredData.setResistance100LeftLeg(data.getResistance100_left_leg())
            scaleMeasuredData.setResistance100RightArm(data.getResistance100_right_arm())
            scaleMeasuredData.setResistance100RightLeg(data.getResistance100_right_leg())
            scaleMeasuredData.setResistance100Trunk(data.getResistance100_trunk())
            scaleMeasuredData.setNickName(data.getNickName() ?: "")
            scaleMeasuredData.setIsVisitorData(data.getIsVisitorData() ?: 0)
            scaleMeasuredData.setPregnantFlag(data.getPregnant_flag())
            scaleMeasuredData.setCategory(data.getCategory() ?: 0)
            scaleMeasuredData.setOriginResistances(data.getOrigin_resistances() ?: "")
            scaleMeasuredData.setStature(data.getStature() ?: 0.0)
            scaleMeasuredData.setAccuracyFlag(data.getAccuracy_flag())
            scaleMeasuredData.setSourceCategory(data.getSource_category())

            //卡尔曼
            scaleMeasuredData.setHallStatus(data.getHall_status())
            scaleMeasuredData.setKalman(data.getKalman() ?: "")
            scaleMeasuredData.setMaclan(data.getMaclan())
            scaleMeasuredData.setMa_distance(data.getMa_distance())
            scaleMeasuredData.setAngle_score(data.getAngle_score())
            scaleMeasuredData.setMeasureBodyfatTime(data.getMeasure_bodyfat_time())
            scaleMeasuredData.setAppVersion(data.getApp_version() ?: "")
            scaleMeasuredData.setHardwareVersion(data.getHardware_version())
            scaleMeasuredData.setBluetoothVersion(data.getBluetooth_version())
            return scaleMeasuredData
        }

        /**
         * 体重秤测量数据转换为上传服务器的数据
         */
        fun ToServerScaleMeasuredDataBean(data: ScaleMeasuredData): ScaleMeasuredDataBean {
            // Builds the upload form of a stored row. It follows transformToScaleMeasuredDataBean,
            // but score, weight, body fat, subcutaneous fat, water, muscle, bone, BMI, sinew,
            // protein, fat-free weight and cardiac index are rounded to two decimals by
            // getTwoPrecision. Integer fields and flags pass through unchanged.
            val scaleMeasuredDataBean = ScaleMeasuredDataBean()
            scaleMeasuredDataBean.setId(data.getId().toLong())
            scaleMeasuredDataBean.setMeasurementId(data.getMeasurement_id() ?: "")
            scaleMeasuredDataBean.setUserId(data.getUser_id() ?: "")
            scaleMeasuredDataBean.setTimestamp(data.getTimestamp() ?: 0L)
            scaleMeasuredDataBean.setScaleName(data.getScale_name() ?: "")
            scaleMeasuredDataBean.setInternalModel(data.getInternal_model() ?: "")
            scaleMeasuredDataBean.setMac(data.getMac() ?: "")
            scaleMeasuredDataBean.setHeight(data.getHeight() ?: 0.0)
            scaleMeasuredDataBean.setGender(data.getGender() ?: -1)
            scaleMeasuredDataBean.setBirthday(data.getBirthday() ?: 0L)
            scaleMeasuredDataBean.setCategoryType(data.getCategory_type() ?: 0)
            scaleMeasuredDataBean.setResistance(data.getResistance() ?: 0)
            scaleMeasuredDataBean.setSecResistance(data.getSec_resistance() ?: 0)
            scaleMeasuredDataBean.setActualResistance(data.getActual_resistance() ?: 0)
            scaleMeasuredDataBean.setSecActualResistance(
                data.getSec_actual_resistance() ?: 0,
            )
            // Each rounded value is first defaulted to 0.0 when null, so getTwoPrecision always
            // receives a number.
            scaleMeasuredDataBean.setScore(NumberUtils.getTwoPrecision(data.getScore() ?: 0.0))
            scaleMeasuredDataBean.setWeight(
                NumberUtils.getTwoPrecision(data.getWeight() ?: 0.0),
            )
            scaleMeasuredDataBean.setBodyfat(
                NumberUtils.getTwoPrecision(data.getBodyfat() ?: 0.0),
            )
            scaleMeasuredDataBean.setSubfat(
                NumberUtils.getTwoPrecision(data.getSubfat() ?: 0.0),
            )
            scaleMeasuredDataBean.setVisfat(data.getVisfat() ?: 0)
            scaleMeasuredDataBean.setWater(NumberUtils.getTwoPrecision(data.getWater() ?: 0.0))
            scaleMeasuredDataBean.setBmr(data.getBmr() ?: 0)
            scaleMeasuredDataBean.setBodyage(data.getBodyage() ?: 0)
            scaleMeasuredDataBean.setMuscle(
                NumberUtils.getTwoPrecision(data.getMuscle() ?: 0.0),
            )
            scaleMeasuredDataBean.setBone(NumberUtils.getTwoPrecision(data.getBone() ?: 0.0))
            scaleMeasuredDataBean.setBmi(NumberUtils.getTwoPrecision(data.getBmi() ?: 0.0))
            scaleMeasuredDataBean.setSinew(NumberUtils.getTwoPrecision(data.getSinew() ?: 0.0))
            scaleMeasuredDataBean.setProtein(
                NumberUtils.getTwoPrecision(data.getProtein() ?: 0.0),
            )
            scaleMeasuredDataBean.setBodyShape(data.getBody_shape() ?: 0)
            scaleMeasuredDataBean.setFatFreeWeight(
                NumberUtils.getTwoPrecision(
                    data.getFat_free_weight() ?: 0.0,
                ),
            )
            scaleMeasuredDataBean.setHeartRate(data.getHeart_rate() ?: 0)
            scaleMeasuredDataBean.setCardiacIndex(
                NumberUtils.getTwoPrecision(
                    data.getCardiac_index() ?: 0.0,
                ),
            )
            scaleMeasuredDataBean.setAlgorithmType(data.getAlgorithm_type() ?: 0)
            // The parameter bits are sent exactly as stored, with no rounding or masking.
            scaleMeasuredDataBean.setParameter(data.getParameter() ?: 0L)
            scaleMeasuredDataBean.setDataState(data.getDataState() ?: 0)

            // The ten segment fat and muscle values and the twenty segment resistances are rounded
            // to five decimals by getFivePrecision instead of two, and they are passed without a
            // null fallback.
            scaleMeasuredDataBean.setBodyfatLeftArm(NumberUtils.getFivePrecision(data.getBodyfat_left_arm()))
            scaleMeasuredDataBean.setBodyfatLeftLeg(NumberUtils.getFivePrecision(data.getBodyfat_left_leg()))
            scaleMeasuredDataBean.setBodyfatRightArm(NumberUtils.getFivePrecision(data.getBodyfat_right_arm()))
            scaleMeasuredDataBean.setBodyfatRightLeg(NumberUtils.getFivePrecision(data.getBodyfat_right_leg()))
            scaleMeasuredDataBean.setBodyfatTrunk(NumberUtils.getFivePrecision(data.getBodyfat_trunk()))
            scaleMeasuredDataBean.setSinewLeftArm(NumberUtils.getFivePrecision(data.getSinew_left_arm()))
            scaleMeasuredDataBean.setSinewLeftLeg(NumberUtils.getFivePrecision(data.getSinew_left_leg()))
            scaleMeasuredDataBean.setSinewRightArm(NumberUtils.getFivePrecision(data.getSinew_right_arm()))
            scaleMeasuredDataBean.setSinewRightLeg(NumberUtils.getFivePrecision(data.getSinew_right_leg()))
            scaleMeasuredDataBean.setSinewTrunk(NumberUtils.getFivePrecision(data.getSinew_trunk()))
            scaleMeasuredDataBean.setResistance20LeftArm(NumberUtils.getFivePrecision(data.getResistance20_left_arm()))
            scaleMeasuredDataBean.setResistance20LeftLeg(NumberUtils.getFivePrecision(data.getResistance20_left_leg()))
            scaleMeasuredDataBean.setResistance20RightArm(NumberUtils.getFivePrecision(data.getResistance20_right_arm()))
            scaleMeasuredDataBean.setResistance20RightLeg(NumberUtils.getFivePrecision(data.getResistance20_right_leg()))
            scaleMeasuredDataBean.setResistance20Trunk(NumberUtils.getFivePrecision(data.getResistance20_trunk()))
            scaleMeasuredDataBean.setResistance100LeftArm(NumberUtils.getFivePrecision(data.getResistance100_left_arm()))
            scaleMeasuredDataBean.setResistance100LeftLeg(NumberUtils.getFivePrecision(data.getResistance100_left_leg()))
            scaleMeasuredDataBean.setResistance100RightArm(NumberUtils.getFivePrecision(data.getResistance100_right_arm()))
            scaleMeasuredDataBean.setResistance100RightLeg(NumberUtils.getFivePrecision(data.getResistance100_right_leg()))
            scaleMeasuredDataBean.setResistance100Trunk(NumberUtils.getFivePrecision(data.getResistance100_trunk()))
            scaleMeasuredDataBean.setNickName(data.getNickName() ?: "")
            scaleMeasuredDataBean.setIsVisitorData(data.getIsVisitorData() ?: 0)
            // Pregnant flag, accuracy flag and source category pass through without defaults,
            // matching transformToScaleMeasuredDataBean.
            scaleMeasuredDataBean.setPregnantFlag(data.getPregnant_flag())
            scaleMeasuredDataBean.setCategory(data.getCategory() ?: 0)
            scaleMeasuredDataBean.setOriginResistances(data.getOrigin_resistances() ?: "")
            scaleMeasuredDataBean.setStature(data.getStature() ?: 0.0)
            scaleMeasuredDataBean.setAccuracyFlag(data.getAccuracy_flag())
            scaleMeasuredDataBean.setSourceCategory(data.getSource_category())

            //卡尔曼
            scaleMeasuredDataBean.setHallStatus(data.getHall_status())
            scaleMeasuredDataBean.setKalman(data.getKalman() ?: "")

            //马氏距离相关
            scaleMeasuredDataBean.setMaclan(data.getMaclan())
            // ma_distance, angle score and body-fat time are sent as stored, without rounding.
            scaleMeasuredDataBean.setMa_distance(data.getMa_distance())
            scaleMeasuredDataBean.setAngle_score(data.getAngle_score())
            scaleMeasuredDataBean.setMeasureBodyfatTime(data.getMeasure_bodyfat_time())
            // 应用版本相关
            scaleMeasuredDataBean.setAppVersion(data.getApp_version() ?: "")
            scaleMeasuredDataBean.setHardwareVersion(data.getHardware_version())
            scaleMeasuredDataBean.setBluetoothVersion(data.getBluetooth_version())
            return scaleMeasuredDataBean
        }

        /**
         * 体重秤异常测量转换化
         */
        fun ToServerAbnormalScaleMeasuredDataBean(data: AbnormalScaleMeasuredData): AbnormalScaleMeasuredDataBean {
            // Builds the upload form of an abnormal measurement using the same null defaults and
            // two- and five-decimal rounding as ToServerScaleMeasuredDataBean. It has no id,
            // measurement id or data state, and it also carries abnormal_type.
            val abnormalScaleMeasuredData = AbnormalScaleMeasuredDataBean()
            abnormalScaleMeasuredData.setUserId(data.getUser_id() ?: "")
            abnormalScaleMeasuredData.setTimestamp(data.getTimestamp() ?: 0L)
            abnormalScaleMeasuredData.setScaleName(data.getScale_name() ?: "")
            abnormalScaleMeasuredData.setInternalModel(data.getInternal_model() ?: "")
            abnormalScaleMeasuredData.setMac(data.getMac() ?: "")
            abnormalScaleMeasuredData.setHeight(data.getHeight() ?: 0.0)
            abnormalScaleMeasuredData.setGender(data.getGender() ?: -1)
            abnormalScaleMeasuredData.setBirthday(data.getBirthday() ?: 0L)
            abnormalScaleMeasuredData.setCategoryType(data.getCategory_type() ?: 0)
            abnormalScaleMeasuredData.setResistance(data.getResistance() ?: 0)
            abnormalScaleMeasuredData.setSecResistance(data.getSec_resistance() ?: 0)
            abnormalScaleMeasuredData.setActualResistance(data.getActual_resistance() ?: 0)
            abnormalScaleMeasuredData.setSecActualResistance(
                data.getSec_actual_resistance() ?: 0,
            )
            // Two-decimal rounding is applied to the same composite metrics as the normal upload
            // form.
            abnormalScaleMeasuredData.setScore(NumberUtils.getTwoPrecision(data.getScore() ?: 0.0))
            abnormalScaleMeasuredData.setWeight(
                NumberUtils.getTwoPrecision(data.getWeight() ?: 0.0),
            )
            abnormalScaleMeasuredData.setBodyfat(
                NumberUtils.getTwoPrecision(data.getBodyfat() ?: 0.0),
            )
            abnormalScaleMeasuredData.setSubfat(
                NumberUtils.getTwoPrecision(data.getSubfat() ?: 0.0),
            )
            abnormalScaleMeasuredData.setVisfat(data.getVisfat() ?: 0)
            abnormalScaleMeasuredData.setWater(NumberUtils.getTwoPrecision(data.getWater() ?: 0.0))
            abnormalScaleMeasuredData.setBmr(data.getBmr() ?: 0)
            abnormalScaleMeasuredData.setBodyage(data.getBodyage() ?: 0)
            abnormalScaleMeasuredData.setMuscle(
                NumberUtils.getTwoPrecision(data.getMuscle() ?: 0.0),
            )
            abnormalScaleMeasuredData.setBone(NumberUtils.getTwoPrecision(data.getBone() ?: 0.0))
            abnormalScaleMeasuredData.setBmi(NumberUtils.getTwoPrecision(data.getBmi() ?: 0.0))
            abnormalScaleMeasuredData.setSinew(NumberUtils.getTwoPrecision(data.getSinew() ?: 0.0))
            abnormalScaleMeasuredData.setProtein(
                NumberUtils.getTwoPrecision(data.getProtein() ?: 0.0),
            )
            abnormalScaleMeasuredData.setBodyShape(
                data.getBody_shape()
                    ?: 0,
            )
            abnormalScaleMeasuredData.setFatFreeWeight(
                NumberUtils.getTwoPrecision(
                    data.getFat_free_weight() ?: 0.0,
                ),
            )
            abnormalScaleMeasuredData.setHeartRate(
                data.getHeart_rate() ?: 0,
            )
            abnormalScaleMeasuredData.setCardiacIndex(
                NumberUtils.getTwoPrecision(
                    data.getCardiac_index() ?: 0.0,
                ),
            )
            abnormalScaleMeasuredData.setAlgorithmType(data.getAlgorithm_type() ?: 0)
            abnormalScaleMeasuredData.setParameter(data.getParameter() ?: 0L)

            // Segment fat, muscle and resistance values get five-decimal rounding, the same as the
            // normal upload form.
            abnormalScaleMeasuredData.setBodyfatLeftArm(
                NumberUtils.getFivePrecision(
                    data.getBodyfat_left_arm(),
                ),
            )
            abnormalScaleMeasuredData.setBodyfatLeftLeg(
                NumberUtils.getFivePrecision(
                    data.getBodyfat_left_leg(),
                ),
            )
            abnormalScaleMeasuredData.setBodyfatRightArm(
                NumberUtils.getFivePrecision(
                    data.getBodyfat_right_arm(),
                ),
            )
            abnormalScaleMeasuredData.setBodyfatRightLeg(
                NumberUtils.getFivePrecision(
                    data.getBodyfat_right_leg(),
                ),
            )
            abnormalScaleMeasuredData.setBodyfatTrunk(
                NumberUtils.getFivePrecision(
                    data.getBodyfat_trunk(),
                ),
            )
            abnormalScaleMeasuredData.setSinewLeftArm(
                NumberUtils.getFivePrecision(
                    data.getSinew_left_arm(),
                ),
            )
            abnormalScaleMeasuredData.setSinewLeftLeg(
                NumberUtils.getFivePrecision(
                    data.getSinew_left_leg(),
                ),
            )
            abnormalScaleMeasuredData.setSinewRightArm(
                NumberUtils.getFivePrecision(
                    data.getSinew_right_arm(),
                ),
            )
            abnormalScaleMeasuredData.setSinewRightLeg(
                NumberUtils.getFivePrecision(
                    data.getSinew_right_leg(),
                ),
            )
            abnormalScaleMeasuredData.setSinewTrunk(
                NumberUtils.getFivePrecision(
                    data.getSinew_trunk(),
                ),
            )
            abnormalScaleMeasuredData.setResistance20LeftArm(
                NumberUtils.getFivePrecision(
                    data.getResistance20_left_arm(),
                ),
            )
            abnormalScaleMeasuredData.setResistance20LeftLeg(
                NumberUtils.getFivePrecision(
                    data.getResistance20_left_leg(),
                ),
            )
            abnormalScaleMeasuredData.setResistance20RightArm(
                NumberUtils.getFivePrecision(
                    data.getResistance20_right_arm(),
                ),
            )
            abnormalScaleMeasuredData.setResistance20RightLeg(
                NumberUtils.getFivePrecision(
                    data.getResistance20_right_leg(),
                ),
            )
            abnormalScaleMeasuredData.setResistance20Trunk(
                NumberUtils.getFivePrecision(
                    data.getResistance20_trunk(),
                ),
            )
            abnormalScaleMeasuredData.setResistance100LeftArm(
                NumberUtils.getFivePrecision(
                    data.getResistance100_left_arm(),
                ),
            )
            abnormalScaleMeasuredData.setResistance100LeftLeg(
                NumberUtils.getFivePrecision(
                    data.getResistance100_left_leg(),
                ),
            )
            abnormalScaleMeasuredData.setResistance100RightArm(
                NumberUtils.getFivePrecision(
                    data.getResistance100_right_arm(),
                ),
            )
            abnormalScaleMeasuredData.setResistance100RightLeg(
                NumberUtils.getFivePrecision(
                    data.getResistance100_right_leg(),
                ),
            )
            abnormalScaleMeasuredData.setResistance100Trunk(
                NumberUtils.getFivePrecision(
                    data.getResistance100_trunk(),
                ),
            )
            abnormalScaleMeasuredData.setNickName(data.getNickName() ?: "")
            abnormalScaleMeasuredData.setIsVisitorData(
                data.getIsVisitorData()
                    ?: 0,
            )
            abnormalScaleMeasuredData.setPregnantFlag(data.getPregnant_flag())
            abnormalScaleMeasuredData.setCategory(data.getCategory() ?: 0)
            abnormalScaleMeasuredData.setOriginResistances(data.getOrigin_resistances() ?: "")
            abnormalScaleMeasuredData.setStature(
                data.getStature()
                    ?: 0.0,
            )
            abnormalScaleMeasuredData.setAccuracyFlag(data.getAccuracy_flag())
            abnormalScaleMeasuredData.setSourceCategory(data.getSource_category())

            //卡尔曼
            abnormalScaleMeasuredData.setHallStatus(data.getHall_status())
            abnormalScaleMeasuredData.setKalman(data.getKalman() ?: "")
            // abnormal_type is copied unchanged, without a null fallback.
            abnormalScaleMeasuredData.setAbnormal_type(data.getAbnormal_type())

            //马氏距离相关
            abnormalScaleMeasuredData.setMaclan(data.getMaclan())
            abnormalScaleMeasuredData.setMa_distance(data.getMa_distance())
            abnormalScaleMeasuredData.setAngle_score(data.getAngle_score())
            abnormalScaleMeasuredData.setMeasureBodyfatTime(data.getMeasure_bodyfat_time())
            // 应用版本相关
            abnormalScaleMeasuredData.setAppVersion(data.getApp_version() ?: "")
            abnormalScaleMeasuredData.setHardwareVersion(data.getHardware_version())
            abnormalScaleMeasuredData.setBluetoothVersion(data.getBluetooth_version())
            return abnormalScaleMeasuredData
        }

        /**
         * Stamps the app, hardware and bluetooth versions on each row the three BLE conversions
         * create. The app version is a fixed string, and both device versions fall back to 0 when
         * the device or its binds record is missing.
         */
        private fun applyMeasurementVersionInfo(
            scaleMeasuredData: ScaleMeasuredData,
            currentDevice: DeviceInfoBean?,
        ) {
            scaleMeasuredData.setApp_version("4.21.1")
            // hardware_version fills the hardware version and scale_version fills the bluetooth
            // version; both are read from the binds record.
            scaleMeasuredData.setHardware_version(currentDevice?.bindsBean?.hardware_version ?: 0)
            scaleMeasuredData.setBluetooth_version(currentDevice?.bindsBean?.scale_version ?: 0)
        }
    }
}
