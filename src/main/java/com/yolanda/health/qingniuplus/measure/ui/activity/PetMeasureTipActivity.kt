/*
 * Runs the pet weighing screen. prepareView picks a PetMeasureType from a deep-link URI path or,
 * when there is no URI, from the pet_measure_type extra; it may also switch the local user and set
 * PetMeasureFlow.containerWeight. Each scale callback hands off to PetMeasureFlow, but only while
 * this activity is on top. handleUnsteadyWeight opens the flow on a moving reading until
 * onGetStableWeight sets mIsReceiveStableWeight. A stable or final reading then fails below 3.0,
 * stores a first weight in assist mode, or ends in doOnPetMeasureFinish; shortcut mode first
 * subtracts the container weight.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import kotlin.math.abs

class PetMeasureTipActivity : MeasureTipsActivity() {
    /**
     * Set by onGetStableWeight and never cleared here; once true, handleUnsteadyWeight stops
     * starting the flow.
     */
    var mIsReceiveStableWeight = false

    override fun prepareView() {
        // 设置是否是宠物测量
        setPetMeasure(true)
        // A missing extra gives an empty id, which a user_id query parameter may replace below.
        userId = intent.getStringExtra("key_baby_id") ?: ""
        if (intent.data != null) {
            val uri = intent.data
            // getBooleanQueryParameter is false when the parameter is absent or equals "0" or
            // "false", and the next check then requires exactly "1", so only need_reconnect=1
            // disconnects.
            if (uri?.getBooleanQueryParameter("need_reconnect", false) == true) {
                val needReconnect = uri.getQueryParameter("need_reconnect")
                if (TextUtils.equals(needReconnect, "1")) {
                    ScaleMeasureConnectionCenter.disconnect()
                }
            }
            // By the same rule, a user_id of "0" or "false" is ignored and the id from the extra
            // stays in force.
            if (uri?.getBooleanQueryParameter(
                    "user_id",
                    false
                ) == true
            ) {
                val userId: String =
                    uri.getQueryParameter("user_id") ?: ""
                this.userId = userId
                UserManager.switchLocalUser(this.userId)
            }

            // PET_INDEPENDENCE : 宠物独立测量
            // PET_ASSIST : 宠物辅助测量
            // PET_SHORTCUT : 宠物快速测量
            if (uri?.path == "/stand_measure") {
                petMeasureType = PetMeasureType.PET_INDEPENDENCE
            }
            if (uri?.path == "/assist_measure") {
                petMeasureType = PetMeasureType.PET_ASSIST
            }
            if (uri?.path == "/quick_measure") {
                if (uri.getBooleanQueryParameter("container_weight", false)) {
                    val df = uri.getQueryParameter("container_weight") ?: "0.0"
                    PetMeasureFlow.containerWeight = df.toDouble()
                }
                petMeasureType = PetMeasureType.PET_SHORTCUT
            }
        } else {
            // Any value other than PET_ASSIST or PET_SHORTCUT, including a missing extra, selects
            // independent measurement.
            petMeasureType =
                when (intent.getStringExtra("pet_measure_type")) {
                    "PET_ASSIST" -> {
                        PetMeasureType.PET_ASSIST
                    }
                    "PET_SHORTCUT" -> {
                        PetMeasureType.PET_SHORTCUT
                    }
                    else -> {
                        PetMeasureType.PET_INDEPENDENCE
                    }
                }
            if (!TextUtils.isEmpty(userId)) {
                UserManager.switchLocalUser(userId)
            }
        }
    }

    /**
     * Sets the stable flag even when another screen is on top, then acts only if this one is.
     * Assist mode fails below 3.0, or else stores the weight as the first assist weight and
     * completes. Shortcut mode fails below 3.0 or on a zero container difference, and otherwise
     * nets out the container. Every other path ends in doOnPetMeasureFinish.
     */
    override fun onGetStableWeight(mac: String, weights: Double, accuracyFlag: Int) {
        QNLogUtils.logAndWrite(
            "PetMeasureTipActivity",
            "onGetStableWeight -----> weight: $weights"
        )
        mIsReceiveStableWeight = true
        var weight = weights
        if (QNActivityUtils.getTopActivity() is PetMeasureTipActivity) {
            if (petMeasureType == PetMeasureType.PET_ASSIST) {
                if (weight < 3.0) {
                    PetMeasureFlow.startFlow(petMeasureType, PetMeasureState.PET_MEASURE_FAIL)
                } else {
                    PetMeasureFlow.apply {
                        this.viewModel.changeFirstAssistMeasureWeight(weight)
                        this.startFlow(petMeasureType, PetMeasureState.PET_MEASURE_COMPLETE)
                    }
                }
            } else {
                if (petMeasureType == PetMeasureType.PET_SHORTCUT) {
                    if (weight < 3.0) {
                        PetMeasureFlow.startFlow(
                            petMeasureType,
                            PetMeasureState.PET_MEASURE_FAIL
                        )
                        return
                    } else {
                        // This is an exact double comparison, so only a reading identical to the
                        // container weight is treated as an empty container.
                        if ((weight - PetMeasureFlow.containerWeight) == 0.0) {
                            PetMeasureFlow.apply {
                                this.viewModel.changeIsWeightDifferenceForZero(true)
                                this.startFlow(
                                    petMeasureType,
                                    PetMeasureState.PET_MEASURE_FAIL
                                )
                            }
                            return
                        } else {
                            // Both readings go through getWeightShow, the container always with
                            // ACCURACY_FLAG2. Their absolute difference is turned into text and
                            // passed to convertWeightUnit with the user's unit and UNIT_KG. For
                            // example, if those forms are 5.35 and 1.20, "4.15" is converted; abs
                            // keeps the result positive when the reading is lighter than the
                            // container.
                            weight = UnitUtils.convertWeightUnit(
                                abs(UnitUtils.getWeightShow(weight, accuracyFlag = accuracyFlag.toWeightAccuracyFlag()).toDouble() - UnitUtils.getWeightShow(PetMeasureFlow.containerWeight, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()).toString(),
                                UnitUtils.getUserWeightUnit(),
                                WeightUnit.UNIT_KG,
                                isRound = true,
                                accuracyFlag = accuracyFlag.toWeightAccuracyFlag()
                            ).toDouble()
                        }
                    }
                }
                // Reached by independent mode with the raw weight and by shortcut mode with its
                // net weight; assist mode never gets here.
                PetMeasureFlow.doOnPetMeasureFinish(
                    mac,
                    weight,
                    accuracyFlag,
                    petMeasureType
                )
            }
        }
    }

    /**
     * Besides the top-screen check, this also needs isDelayComplete and no stable weight yet, so
     * moving readings after a stable one never reopen the flow.
     */
    override fun handleUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        // The flow starts only while this screen is on top; the Yoda0 device starts it whatever
        // the weight.
        if (isDelayComplete && !mIsReceiveStableWeight && QNActivityUtils.getTopActivity() is PetMeasureTipActivity && (weight > 0 || isScaleOkOkYoda0Device)) {
            // Cancels the pending no-device callback so it cannot fire once the flow has begun;
            // the scale's bound MAC is then kept in the view model.
            mHandler.removeCallbacks(noDevicesRunnable)
            PetMeasureFlow.startFlow(petMeasureType)
            PetMeasureFlow.viewModel.mac = device.bindsBean.mac
            QNLogUtils.logAndWrite(
                "PetMeasureTipActivity",
                "我启动了宠物测量界面"
            )
        }
    }

    /**
     * Mirrors onGetStableWeight for the final record, taking weight, MAC and lbPrecision from
     * data. Unlike that method, it leaves mIsReceiveStableWeight untouched and tests the container
     * case with plain equality.
     */
    override fun handleMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        QNLogUtils.logAndWrite(
            "PetMeasureTipActivity",
            "fetchMeasureEndData -----> weight: ${data.weight}"
        )
        if (QNActivityUtils.getTopActivity() is PetMeasureTipActivity) {
            if (petMeasureType == PetMeasureType.PET_ASSIST) {
                if (data.weight < 3.0) {
                    PetMeasureFlow.startFlow(petMeasureType, PetMeasureState.PET_MEASURE_FAIL)
                } else {
                    PetMeasureFlow.apply {
                        this.viewModel.changeFirstAssistMeasureWeight(data.weight)
                        this.startFlow(
                            petMeasureType,
                            PetMeasureState.PET_MEASURE_COMPLETE
                        )
                    }
                }
            } else {
                var weight = data.weight
                if (petMeasureType == PetMeasureType.PET_SHORTCUT) {
                    if (weight < 3.0) {
                        PetMeasureFlow.startFlow(petMeasureType, PetMeasureState.PET_MEASURE_FAIL)
                        return
                    } else {
                        if (weight == PetMeasureFlow.containerWeight) {
                            PetMeasureFlow.apply {
                                this.viewModel.changeIsWeightDifferenceForZero(true)
                                this.startFlow(
                                    petMeasureType,
                                    PetMeasureState.PET_MEASURE_FAIL
                                )
                            }
                            return
                        } else {
                            // With kg as the user's unit, the raw difference is used: 6.4 and 1.5
                            // give about 4.9. Any other unit goes through getWeightShow and
                            // convertWeightUnit as in onGetStableWeight.
                            weight = if (UnitUtils.getUserWeightUnit() == WeightUnit.UNIT_KG) {
                                abs((weight - PetMeasureFlow.containerWeight))
                            } else {
                                UnitUtils.convertWeightUnit(
                                    abs(UnitUtils.getWeightShow(weight, accuracyFlag = data.lbPrecision.toWeightAccuracyFlag()).toDouble() - UnitUtils.getWeightShow(PetMeasureFlow.containerWeight, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()).toString(),
                                    UnitUtils.getUserWeightUnit(),
                                    WeightUnit.UNIT_KG,
                                    isRound = true,
                                    accuracyFlag = data.lbPrecision.toWeightAccuracyFlag()
                                ).toDouble()
                            }
                        }
                    }
                }
                PetMeasureFlow.doOnPetMeasureFinish(
                    data.mac,
                    weight,
                    data.lbPrecision,
                    petMeasureType
                )
            }
        }
    }

    companion object {

        /**
         * prepareView reads these extras: a type string other than PET_ASSIST or PET_SHORTCUT
         * means independent measurement, and a null userId becomes an empty id.
         */
        fun getCallIntent(
            context: Context,
            petMeasureType: String,
            userId: String? = null
        ): Intent = Intent(context, PetMeasureTipActivity::class.java)
            .putExtra("pet_measure_type", petMeasureType)
            .putExtra("key_baby_id", userId)

    }
}
