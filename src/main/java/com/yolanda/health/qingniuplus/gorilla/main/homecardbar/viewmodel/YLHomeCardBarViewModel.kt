/*
 * Builds the master user's home health card from the latest stored measurement and the scale
 * binding and permission state, and exposes the result as observable state.
 * buildHomeCardHealthBarData reads the repositories, formats weight, BMI, body fat and score,
 * compares them with an earlier record to get change values, and picks the measure button status
 * and text. It returns all of this in one snapshot. The constructor runs it once on the calling
 * thread to seed the flows, and refreshData reruns it off the main thread and publishes the new
 * result. The hide flag and the upload flag are kept apart from the snapshot, and refreshes never
 * change them.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel

import android.icu.math.BigDecimal
import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean.YLHomeCardHealthBarBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean.YLHomeHealthCardGapData
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindScale
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.module.permission.PermissionRepeater
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class YLHomeCardBarViewModel {


    /**
     * Values for measureBtnStatus. The binding check comes first: a bound scale gives 1, 2 or 3,
     * and no bound scale gives 0 or 4. Today's data only chooses between the pair within each
     * branch.
     */
    companion object {
        const val MEASURE_BTN_STATUS_NORMAL = 0
        const val MEASURE_BTN_STATUS_NO_PERMISSION_OR_SWITCH_OFF = 1
        const val MEASURE_BTN_STATUS_BIND_NO_DATA = 2
        const val MEASURE_BTN_STATUS_BIND_HAS_DATA = 3
        const val MEASURE_BTN_STATUS_NO_BIND_NO_DATA = 4
    }

    /**
     * Groups the three outputs of one build so that refreshData can publish them together, and the
     * data and button state shown always come from the same build.
     */
    private data class HomeCardRefreshSnapshot(
        val data: YLHomeCardHealthBarBean,
        val measureBtnStatus: Int,
        val measureBtnText: String
    )

    /**
     * LiveData rather than a flow, so setStorageDataUploading must run where LiveData.setValue is
     * allowed, which is the main thread.
     */
    val isStorageDataUploading = MutableLiveData(false)

    /**
     * Seeded once from the per-user config. No code in this class writes to it afterward.
     */
    val isHideData = MutableStateFlow(getDefaultHideMeasureDataFlags())

    /**
     * Must stay declared before the three flows below, because property initializers run in order
     * and those flows read from it. The database is read here, on whatever thread constructs the
     * view model.
     */
    private val initialSnapshot = buildHomeCardHealthBarData()
    val measureBtnStatus = MutableStateFlow(initialSnapshot.measureBtnStatus)

    val measureBtnText = MutableStateFlow(initialSnapshot.measureBtnText)

    val data = MutableStateFlow(initialSnapshot.data)

    /**
     * The SupervisorJob keeps the scope usable after one refresh fails, so later calls can still
     * launch. Main.immediate lets the launch start without a dispatch when the caller is already
     * on the main thread.
     */
    private val refreshScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds only the newest refresh, so refreshData can cancel one that is still running.
     */
    private var refreshJob: Job? = null

    private fun buildHomeCardHealthBarData(): HomeCardRefreshSnapshot {
        val dataLocal = YLHomeCardHealthBarBean()
        // The scan and connect state is fetched here for bleState and again below for the button.
        // The two calls can differ if the permission changes between them.
        val isBind = isBindScale()
        if (isBind) {
            dataLocal.bleState = PermissionRepeater.checkScanAndConnectState(BaseApplication.getInstance())
        }

        val uid = UserManager.getMasterUser().userId
        val rawdata = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(uid)
        // Stored timestamps are in seconds and are multiplied by 1000 for Date. For example,
        // 1700000000 becomes 1700000000000 ms.
        val hasTodayData =
            rawdata != null && DateUtils.isSameDay(Date(rawdata.timestamp * 1000), Date())

        val measureBtnStatus: Int
        val measureBtnText: String
        if (isBind) {
            val checkState = PermissionRepeater.checkScanAndConnectState(BaseApplication.getInstance())
            // Both bound states with permission use the same fixed prompt text. Only the status
            // number tells whether today already has data.
            if (checkState == ScanAndConnectCheckState.CAN_MEASURE) {
                if (hasTodayData) {
                    measureBtnStatus = MEASURE_BTN_STATUS_BIND_HAS_DATA
                    measureBtnText = "请上秤测量"
                } else {
                    measureBtnStatus = MEASURE_BTN_STATUS_BIND_NO_DATA
                    measureBtnText = "请上秤测量"
                }
            } else {
                // Lacking the nearby devices permission gets its own fixed text. Every other
                // blocked state shows the message carried by the check state.
                measureBtnText =
                    if (checkState == ScanAndConnectCheckState.NEED_BLUE_TOOTH_PERMISSION) {
                        "请开启附近设备权限"
                    } else {
                        checkState.msg
                    }
                measureBtnStatus = MEASURE_BTN_STATUS_NO_PERMISSION_OR_SWITCH_OFF
            }
        } else {
            // Without a bound scale the text is always empty. The status alone tells whether a
            // record exists for today.
            if (hasTodayData) {
                measureBtnText = ""
                measureBtnStatus = MEASURE_BTN_STATUS_NORMAL
            } else {
                measureBtnText = ""
                measureBtnStatus = MEASURE_BTN_STATUS_NO_BIND_NO_DATA
            }
        }

        if (rawdata != null) {
            dataLocal.weight = UnitUtils.getWeightShow(
                rawdata.weight,
                decimalPlaces = 2,
                accuracyFlag = toWeightAccuracyFlag(rawdata.accuracyFlag),
            )
            // Puts the reference weight at the middle of the bar. For example, gender 1 and height
            // 170 give (170-80)*0.7 = 63, so a weight of 63 yields 63/126 = 0.5.
            dataLocal.weightPercentage = (
                rawdata.weight / (
                    getStandWeight(rawdata.gender, rawdata.height) * 2
                    )
            ).toFloat()
            dataLocal.weightUnit = UnitUtils.getUserWeightUnit().showName
            // When the parameter bit for BMI is clear, the text falls back to "0.0", while score
            // and body fat fall back to "- -".
            dataLocal.BMI =
                if (isNeedShow(rawdata.parameter, IndicatorEnum.TYPE_BMI.typeInt))
                    NumberUtils.getTwoPrecision(rawdata.bmi).toString() else "0.0"
            dataLocal.score =
                if (!isNeedShow(rawdata.parameter, IndicatorEnum.TYPE_SCORE.typeInt) || rawdata.score <= 0) {
                    "- -"
                } else {
                    NumberUtils.getTwoPrecision(rawdata.score).toString()
                }

            dataLocal.bodyFat =
                if (!isNeedShow(rawdata.parameter, IndicatorEnum.TYPE_BODYFAT.typeInt) || rawdata.bodyfat <= 0) {
                    "- -"
                } else {
                    NumberUtils.getTwoPrecision(rawdata.bodyfat).toString()
                }

            dataLocal.measureTime =
                DateUtils.dateToString(Date(rawdata.timestamp * 1000), "yyyy/MM/dd HH:mm")
            dataLocal.isEightMeasure = rawdata.isEightMeasure
            // A record counts as manual input only when both the scale name and the internal model
            // match. The scale name alone decides dateType below.
            dataLocal.isManualInput =
                rawdata.scaleName.equals("MANUALINPUT") && rawdata.internalModel.equals("0000")
            val current = Calendar.getInstance()
            current.time = Date(rawdata.timestamp * 1000)
            // Clears hour, minute and second to get the start of the record's day. Milliseconds
            // stay as they were, but seconds-based timestamps carry none, and the value is divided
            // back to seconds.
            current.set(
                current.get(Calendar.YEAR),
                current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH),
                0,
                0,
                0
            )
            val todayBegin: Long = current.time.time/1000
            // The manual check runs first, so a manual record gets "none" even if isEightMeasure
            // is set.
            val dateType = if (rawdata.scaleName.equals("MANUALINPUT")) {
                "none"
            } else if (rawdata.isEightMeasure) {
                "eightElectrodeTypeOnly"
            } else {
                "fourElectrodeOrFailedEight"
            }
            // Passes the start of the latest record's day as the cutoff, together with the type
            // string and the eight-electrode flag taken from that record.
            val before = MeasureDataRepositoryImpl.beforTimeLatestMeasuredData(
                uid,
                todayBegin,
                dateType,
                rawdata.isEightMeasure
            );
            if (before != null) {
                dataLocal.gapData = YLHomeHealthCardGapData();
                dataLocal.gapData?.let {
                    // Reuses the same Calendar to find the midnight of the earlier record's day.
                    current.time = Date(before.timestamp * 1000)
                    current.set(
                        current.get(Calendar.YEAR),
                        current.get(Calendar.MONTH),
                        current.get(Calendar.DAY_OF_MONTH),
                        0,
                        0,
                        0
                    )
                    val beforeBegin: Long = current.time.time/1000;
                    // Integer division truncates toward zero. For example, a difference of 172800
                    // s between the two midnights gives 2 days.
                    it.dayGap =
                        ((todayBegin - beforeBegin) / 60 / 60 / 24).toInt();
                    // android.icu.math.BigDecimal needs API level 24, so the other branch uses
                    // DecimalFormat instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The difference uses weights already converted to display units, with 2
                        // decimals. The older-API branch subtracts the raw stored weights instead.
                        it.weightGap =
                            NumberUtils.getTwoPrecision(
                                dataLocal.weight.toDouble() - UnitUtils.getWeightShow(
                                    before.weight,
                                    decimalPlaces = 2,
                                    accuracyFlag = toWeightAccuracyFlag(before.accuracyFlag),
                                ).toDouble()
                            );
                        // The change is shown only when both records have the body fat bit set and
                        // both values are positive. Otherwise it is "- -".
                        it.bodyFatGap =
                            if (!isNeedShow(
                                    rawdata.parameter,
                                    IndicatorEnum.TYPE_BODYFAT.typeInt
                                ) || !isNeedShow(
                                    before.parameter,
                                    IndicatorEnum.TYPE_BODYFAT.typeInt
                                ) || rawdata.bodyfat <= 0 || before.bodyfat <= 0
                            ) {
                                "- -" ;
                            } else {
                                BigDecimal(rawdata.bodyfat - before.bodyfat).setScale(
                                    1,
                                    BigDecimal.ROUND_HALF_UP
                                ).toDouble().toString();
                            }
                        it.bmiGap = if (
                            !isNeedShow(
                                rawdata.parameter,
                                IndicatorEnum.TYPE_BMI.typeInt
                            ) || !isNeedShow(
                                before.parameter,
                                IndicatorEnum.TYPE_BMI.typeInt
                            ) || rawdata.bmi <= 0 || before.bmi <= 0
                        ) {
                            "- -" ;
                        } else {
                            // Unlike body fat, BigDecimal.toString is used directly here, so the
                            // text keeps the scale of exactly one decimal, such as "-0.5".
                            BigDecimal(rawdata.bmi - before.bmi).setScale(
                                1,
                                BigDecimal.ROUND_HALF_UP
                            ).toString();
                        }
                    } else {
                        var df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
                        it.weightGap = df.format(rawdata.weight - before.weight).toDouble()
                        // Built with the default locale, so the separator in bodyFatGap and bmiGap
                        // follows the device settings. DecimalFormat rounds half-even by default.
                        df = DecimalFormat("0.0")
                        it.bodyFatGap =
                            if (!isNeedShow(
                                    rawdata.parameter,
                                    IndicatorEnum.TYPE_BODYFAT.typeInt
                                ) || !isNeedShow(
                                    before.parameter,
                                    IndicatorEnum.TYPE_BODYFAT.typeInt
                                ) || rawdata.bodyfat <= 0 || before.bodyfat <= 0
                            ) {
                                "- -" ;
                            } else {
                                df.format((rawdata.bodyfat - before.bodyfat))
                            }
                        it.bmiGap = if (
                            !isNeedShow(
                                rawdata.parameter,
                                IndicatorEnum.TYPE_BMI.typeInt
                            ) || !isNeedShow(
                                before.parameter,
                                IndicatorEnum.TYPE_BMI.typeInt
                            ) || rawdata.bmi <= 0 || before.bmi <= 0
                        ) {
                            "- -" ;
                        } else {
                            df.format((rawdata.bmi - before.bmi))
                        }
                    }
                }

            }

        } else {
            // 构造示例数据
            val weight = UserManager.getMasterUser().weight
            // Without any record, the card shows the profile weight as sample data, with
            // placeholders for the other values. isNoMeasureData marks this case.
            val height = UserManager.getMasterUser().height
            val gender = UserManager.getMasterUser().gender
            // No decimalPlaces is passed here, so the default of getWeightShow applies, unlike the
            // 2 used for real records.
            dataLocal.weight = UnitUtils.getWeightShow(
                weight,
                accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
            )
            dataLocal.weightUnit = UnitUtils.getUserWeightUnit().showName
            dataLocal.weightPercentage = (weight / (getStandWeight(gender, height) * 2)).toFloat()
            dataLocal.bodyFat = "- -"
            dataLocal.BMI = "- -"
            dataLocal.score = "- -"
            dataLocal.isNoMeasureData = true
        }
        return HomeCardRefreshSnapshot(
            data = dataLocal,
            measureBtnStatus = measureBtnStatus,
            measureBtnText = measureBtnText,
        )
    }

    /**
     * Reads a per-user boolean config keyed to the master user's id, defaulting to false when no
     * value is stored.
     */
    private fun getDefaultHideMeasureDataFlags(): Boolean {
        return SystemConfigRepositoryImpl.getBooleanValue(
            "IS_HIDE_APP_MEASURE_DATA",
            false,
            UserManager.getMasterUser().userId
        )
    }

    fun refreshData() {
        // Cancelling first means that when calls overlap, only the last build reaches the flows.
        refreshJob?.cancel()
        refreshJob = refreshScope.launch {
            // The repository reads happen on the IO dispatcher. The assignments below run back on
            // the main thread, in the order button status, button text, then data.
            val snapshot = withContext(Dispatchers.IO) {
                buildHomeCardHealthBarData()
            }

            measureBtnStatus.value = snapshot.measureBtnStatus
            measureBtnText.value = snapshot.measureBtnText
            data.value = snapshot.data
        }
    }

    fun setStorageDataUploading(isUploading: Boolean) {
        // MutableLiveData notifies observers even when the same value is set again, so this check
        // skips redundant notifications.
        if (isStorageDataUploading.value != isUploading)
            isStorageDataUploading.value = isUploading
    }


    /**
     * The two formulas are chosen by gender 1 versus any other value. For example, a height of 160
     * with a gender other than 1 gives (160*1.37-110)*0.45 = 49.14.
     */
    private fun getStandWeight(gender: Int, height: Double): Double {
        return if (gender == 1) {
            (height - 80) * 0.7
        } else {
            (height * 1.37f - 110) * 0.45
        }
    }

    /**
     * Tests bit number type of parameter. For example, parameter 10 (binary 1010) gives true for
     * type 1 and false for type 2.
     */
    private fun isNeedShow(parameter: Long, type: Int): Boolean {
        return (parameter shr type).and(1).toInt() == 1
    }


}
