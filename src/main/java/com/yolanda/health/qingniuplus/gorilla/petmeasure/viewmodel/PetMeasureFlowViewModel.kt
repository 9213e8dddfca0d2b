/*
 * Runs a pet weighing session on a scale: it holds the session's mode, state and weights as
 * StateFlows, and it turns scale callbacks into state changes and saved results. The listener gets
 * stable, unsteady and final weights. In assist mode a first weighing is stored and the state
 * moves to complete; a later reading that differs enough moves the state back to measuring for the
 * second weighing. Unsteady readings below 5 also pass through an eight-sample window that can
 * accept a weight on its own. saveData then works out the result for each mode: the weight as read
 * (independence), the gap between the two weighings (assist) or the gap to the container weight
 * (shortcut). PetMeasureFlow gets the result or a failure. While measuring, a Bluetooth-off or
 * local broadcast ends the flow; reset clears all of this and unregisters the receivers.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.viewmodel

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.activity.PetMeasureActivity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.listener.MeasureDataListener
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

class PetMeasureFlowViewModel : ViewModel() {

    /**
     * Current screen state; null until a flow starts and again after reset. Most listener
     * callbacks check it before they do anything.
     */
    val measureState = MutableStateFlow<PetMeasureState?>(null)

    /**
     * Chooses how saveData treats a weight (independence, assist or shortcut); null means no mode
     * is set and nothing gets saved.
     */
    val measureType = MutableStateFlow<PetMeasureType?>(null)

    /**
     * Latest unsteady reading, set only through changeWeight from onUnsteadyWeight, so the UI can
     * show the live weight.
     */
    val weight = MutableStateFlow<Double?>(null)

    //精度标识
    val accuracyFlag = MutableStateFlow<Int>(0)

    //辅助测量，第一次测量的体重
    val firstAssistMeasureWeight = MutableStateFlow<Double?>(null)

    //辅助测量，第二次测量的体重
    val secondAssistMeasureWeight = MutableStateFlow<Double?>(null)

    //两次辅助测量体重差为0
    val isWeightDifferenceForZero = MutableStateFlow<Boolean>(false)

    //辅助测量是否结束
    val isAssistMeasureEnd = MutableStateFlow<Boolean>(false)



    //判断是否OKOKYODA0设备
    val isScaleOkOkYoda0Device = MutableStateFlow<Boolean>(false)


    /**
     * Skips the write when the state is unchanged, so setting it again does nothing.
     */
    fun changeMeasureState(viewType: PetMeasureState) {
        if (measureState.value == viewType) return
        measureState.value = viewType
    }

    fun changeMeasureType(measureType: PetMeasureType) {
        if (this.measureType.value == measureType) return
        this.measureType.value = measureType
    }

    fun changeFirstAssistMeasureWeight(firstAssistMeasureWeight: Double) {
        this.firstAssistMeasureWeight.value = firstAssistMeasureWeight
    }

    fun changeSecondAssistMeasureWeight(secondAssistMeasureWeight: Double) {
        this.secondAssistMeasureWeight.value = secondAssistMeasureWeight
    }

    fun changeIsWeightDifferenceForZero(isWeightDifferenceForZero: Boolean) {
        this.isWeightDifferenceForZero.value = isWeightDifferenceForZero
    }

    /**
     * Sets weight and precision together so the live value and its format always match.
     */
    fun changeWeight(weight: Double, accuracyFlag: Int) {
        this.weight.value = weight
        this.accuracyFlag.value = accuracyFlag
    }

    fun changeIsAssistMeasureEnd(isAssistMeasureEnd: Boolean) {
        this.isAssistMeasureEnd.value = isAssistMeasureEnd
    }


    fun changeisScaleOkOkYoda0Device(isScaleOkOkYoda0Device: Boolean) {
        this.isScaleOkOkYoda0Device.value = isScaleOkOkYoda0Device
    }

    //宠物测量可以容忍的相邻数据最大误差绝对值
    private val MAX_DIFFERENCE = 0.1

    //宠物辅助测量时，与第一次测量体重差达到该值时重新进入测量状态
    private val TWO_WEIGHT_DIFFERENCE: Double = 0.5

    // 连续 8 次记录的体重
    val weightList = mutableListOf<Double>()

    /**
     * Every listener path passes this field to saveData, not the mac parameter it receives; reset
     * sets it back to empty.
     */
    var mac=""

    /**
     * Scale callbacks feed all of the view model's logic. They share the mode, state, assist
     * weights and weightList with checkWeightData and saveData.
     */
    val scaleMeasureDataListener = object : MeasureDataListener {
        //稳定体重
        override fun onGetStableWeight(
            mac: String,
            weight: Double,
            accuracyFlag: Int,
            babyId: String
        ) {
            // Once a result is complete only assist mode goes on, because in assist mode complete
            // is the pause between the first and second weighings.
            if (measureState.value == PetMeasureState.PET_MEASURE_COMPLETE && measureType.value != PetMeasureType.PET_ASSIST) {
                return
            }
            QNLogUtils.logAndWrite("宠物测量 PetMeasureFlowViewModel", "稳定体重--weight:$weight  测量模式:${measureType.value} 测量状态:${measureState.value}")
            //辅助测量
            if (measureType.value == PetMeasureType.PET_ASSIST) {
                //为第一次测量
                if (!isHasFirstAssistMeasureData()) {
                    // A weighing under 3 counts as failed; petMeasureFailTip shows this same
                    // threshold of 3.0 in its message.
                    if (weight < 3) {
                        // measureType is non-null here because this branch already matched
                        // PET_ASSIST.
                        PetMeasureFlow.startFlow(measureType.value!!, PetMeasureState.PET_MEASURE_FAIL)
                    } else {
                        changeFirstAssistMeasureWeight(weight)
                        // Storing the first weight and then switching to complete makes
                        // isPrepareSecondMeasureView true, which readies the second weighing.
                        changeMeasureState(PetMeasureState.PET_MEASURE_COMPLETE)

                    }
                } else if (!isHasSecondAssistMeasureData()) {
                    //为第二次测量
                    if (weight < 3) {
                        PetMeasureFlow.startFlow(measureType.value!!, PetMeasureState.PET_MEASURE_FAIL)
                    } else if (Math.abs(firstAssistMeasureWeight.value!!-weight)==0.0) {//差值为0时跳到辅助测量错误页面
                        changeIsWeightDifferenceForZero(true)
                        PetMeasureFlow.startFlow(measureType.value!!, PetMeasureState.PET_MEASURE_FAIL)
                    }else{
                        // The second weight must be stored before saveData, because in assist mode
                        // saveData reads both stored weights and ignores the weight it is passed.
                        changeSecondAssistMeasureWeight(weight)
                        measureType.value?.let {
                            saveData(mac, weight, accuracyFlag, it)
                        }
                    }
                }
            } else {
                //非辅助测量
                measureType.value?.let {
                    saveData(mac, weight, accuracyFlag, it)
                }
            }
        }

        //测量结束
        override fun onMeasureData(data: BleScaleData, isHeartRateException: Boolean, babyId: String?) {
            // Goes on while measuring, or in assist mode in any state; otherwise the final data is
            // ignored.
            if (measureState.value != PetMeasureState.PET_MEASURE && measureType.value != PetMeasureType.PET_ASSIST) return
            QNLogUtils.logAndWrite("宠物测量 PetMeasureFlowViewModel", "测量结束--weight:${data.weight}  测量模式:${measureType.value}  测量状态:${measureState.value}")

            // In assist mode, final data only records the first weighing. The second comes from
            // onGetStableWeight or checkWeightData.
            if (measureType.value == PetMeasureType.PET_ASSIST) {
                if (!isHasFirstAssistMeasureData()) {
                    if (data.weight < 3) {
                        PetMeasureFlow.startFlow(measureType.value!!, PetMeasureState.PET_MEASURE_FAIL)
                    } else {
                        changeFirstAssistMeasureWeight(data.weight)
                        changeMeasureState(PetMeasureState.PET_MEASURE_COMPLETE)
                    }
                }
            } else {
                measureType.value?.let {
                    // The scale's lbPrecision serves as the accuracy flag for this path.
                    saveData(
                        mac,
                        data.weight,
                        data.lbPrecision,
                        it
                    )
                }
            }
        }

        //测量状态 1:已连接 0:断开连接
        override fun onMeasureState(state: Int, mac: String) {
            // 1 marks the scale connected and 0 marks it disconnected; other values change
            // nothing.
            when (state) {
                1 -> {
                    isConnected = true
                }

                0 -> {
                    // 延迟 100ms 处理
                    GlobalScope.launch {
                        delay(100)
                        isConnected = false
                        if (measureState.value == PetMeasureState.PET_MEASURE && QNActivityUtils.getTopActivity() is PetMeasureActivity) {
                            changeMeasureState(PetMeasureState.PET_MEASURE_FAIL)
                        }
                        Log.e("PetMeasureFlowViewModel", "------DISCONNECTED:${measureState.value}",)
                    }
                }
            }
        }

        //不稳定体重
        override fun onUnsteadyWeight(
            weight: Double,
            accuracyFlag: Int,
            isScaleOkOkYoda0Device: Boolean
        ) {
            // Same gate as onMeasureData: measuring, or assist mode in any state.
            if (measureState.value != PetMeasureState.PET_MEASURE && measureType.value != PetMeasureType.PET_ASSIST) return
            QNLogUtils.logAndWrite("宠物测量 PetMeasureFlowViewModel", "不稳定体重是--weight:$weight  测量模式:${measureType.value}  测量状态:${measureState.value}")
            // While waiting for the second weighing, a reading 0.5 or more away from the first
            // restarts measuring. For example, first 10.0 and reading 10.6 gives 0.6, which
            // restarts it; 10.3 gives 0.3, which does not.
            if (isPrepareSecondMeasureView()) {
                //两次测量体重差达到阈值，重新进入测量状态
                if (Math.abs(firstAssistMeasureWeight.value!!-weight) >= TWO_WEIGHT_DIFFERENCE) {
                    changeMeasureState(PetMeasureState.PET_MEASURE)
                }
            }
            // The live weight and device flag are published on every reading that passes the gate,
            // even when the state is complete.
            changeisScaleOkOkYoda0Device(isScaleOkOkYoda0Device)
            changeWeight(weight, accuracyFlag)
            if (measureState.value == PetMeasureState.PET_MEASURE) {
                checkWeightData(weight, accuracyFlag)
            }


        }

        //异常数据
        override fun onMaybeExceptionData(
            noBodyFat: Boolean,
            weightTooMuchDiff: Boolean,
            bodyFatTooMuchDiff: Boolean,
            bleScaleData: BleScaleData,
            latestWeightMeasuredData: ScaleMeasuredDataBean?,
            latestFatMeasuredData: ScaleMeasuredDataBean?,
            isSupportHeartRate: Boolean,
            isHeartRateException: Boolean,
            userInfo: UserInfoBean
        ) {
            //宠物测量不处理异常数据
        }


    }
    //检查称重数据是不是可能误差范围
    fun checkWeightData(weight: Double, accuracyFlag: Int) {
        // Zero and negative readings are dropped and never enter the window.
        if (weight <= 0) return
        weightList.add(weight)
        // The list is kept as a sliding window of the latest eight readings; the oldest one is
        // dropped first.
        if (weightList.size > 8) {
            weightList.removeAt(0)
        }
        //每八条数据检查一下，相邻数据差值的最大值小于误差范围时视为稳定
        if (weightList.size == 8) {
            // Only windows where every reading is below 5 are judged here; heavier pets rely on
            // the scale's stable weight callback.
            if (weightList.all {  it<5 }) {
                // Eight readings give seven adjacent gaps. For example, 3.50, 3.52, 3.55, 3.58,
                // 3.60, 3.61, 3.61, 3.62 has a largest gap of 0.03, which is below 0.1, so 3.62 is
                // accepted; a jump from 3.50 to 3.65 (0.15) is rejected.
                val differences = weightList.zipWithNext { a, b -> abs(a - b) }
                // The list always has seven entries when size is 8, so null only guards the type.
                val maxDifference = differences.maxOrNull()
                if(maxDifference != null && maxDifference<MAX_DIFFERENCE){
                    // From here on the logic matches onGetStableWeight. The accepted value is the
                    // newest reading, which lies between 0 and 5.
                    if (measureType.value == PetMeasureType.PET_ASSIST) {
                        if (!isHasFirstAssistMeasureData()) {
                            // With every reading below 5, only values from 3 up to just under 5
                            // can pass this check.
                            if (weight < 3) {
                                PetMeasureFlow.startFlow(measureType.value!!, PetMeasureState.PET_MEASURE_FAIL)
                            } else {
                                changeFirstAssistMeasureWeight(weight)
                                changeMeasureState(PetMeasureState.PET_MEASURE_COMPLETE)
                                //将数据源清空才能应用于第二次称重
                                weightList.clear()
                            }
                        } else if (!isHasSecondAssistMeasureData()) {
                            //为第二次测量
                            if (weight < 3) {
                                // Second assist weighing: a value under 3 fails, and so does one
                                // exactly equal to the first, which also sets the zero-difference
                                // flag.
                                PetMeasureFlow.startFlow(measureType.value!!, PetMeasureState.PET_MEASURE_FAIL)
                            } else if (Math.abs(firstAssistMeasureWeight.value!!-weight)==0.0) {
                                changeIsWeightDifferenceForZero(true)
                                PetMeasureFlow.startFlow(measureType.value!!, PetMeasureState.PET_MEASURE_FAIL)
                            }else{
                                // The window is not cleared on this path or the non-assist path. A
                                // window that stays steady can match again on the next reading.
                                changeSecondAssistMeasureWeight(weight)
                                measureType.value?.let {
                                    saveData(mac, weight, accuracyFlag, it)
                                }
                            }
                        }

                    }else{
                        // In independence and shortcut modes an accepted window is saved at once.
                        measureType.value?.let {
                            saveData(mac, weight, accuracyFlag, it)
                        }
                    }
                }
            }
        }
    }
    /**
     * 是否有第一次辅助测量的数据
     */
    fun isHasFirstAssistMeasureData(): Boolean {
        // Always false outside assist mode, whatever the stored weight.
        if (measureType.value == PetMeasureType.PET_ASSIST) {
            if (firstAssistMeasureWeight.value != null) {
                return true
            }
        }
        return false
    }

    /**
     * 是否有第二次辅助测量的数据
     */
    fun isHasSecondAssistMeasureData(): Boolean {
        // Always true outside assist mode, so a caller's "second still missing" branch runs only
        // in assist mode.
        if (measureType.value == PetMeasureType.PET_ASSIST) {
            if (secondAssistMeasureWeight.value != null) {
                return true
            }
        } else {
            return true
        }
        return false
    }

    /**
     * 是否准备第二次测量
     */
    fun isPrepareSecondMeasureView(): Boolean {
        // True in the pause after a first assist weighing is stored but before the second one.
        // onUnsteadyWeight uses it to decide when to restart measuring.
        return measureType.value == PetMeasureType.PET_ASSIST &&
                measureState.value == PetMeasureState.PET_MEASURE_COMPLETE &&
                firstAssistMeasureWeight.value != null &&
                secondAssistMeasureWeight.value == null
    }

    /**
     * 是否第二次测量失败
     */
    fun isSecondMeasureFailView(): Boolean {
        // Same condition as isPrepareSecondMeasureView, but for the failed state: the first weight
        // is kept and the second is still missing.
        return measureType.value == PetMeasureType.PET_ASSIST &&
                measureState.value == PetMeasureState.PET_MEASURE_FAIL &&
                firstAssistMeasureWeight.value != null &&
                secondAssistMeasureWeight.value == null
    }

    /**
     * Builds the failure message for the current mode. The 3.0 threshold is formatted in the
     * user's unit with ACCURACY_FLAG2 and inserted into the text. If no mode matches, the message
     * is empty.
     */
    fun petMeasureFailTip(): String {
        var failTip: String
        if (measureType.value == PetMeasureType.PET_INDEPENDENCE) {
            failTip = BaseApplication.getInstance().getString(R.string.pet_measure_fail_independence)
            failTip =  String.format(
                failTip,
                UnitUtils.getWeightShow(3.0, null, null, false, WeightAccuracyFlag.ACCURACY_FLAG2, null)
            )
        } else if (measureType.value == PetMeasureType.PET_ASSIST) {
            // The zero-difference flag is read through PetMeasureFlow, not from this view model's
            // own field. It chooses between the threshold message and the second message.
            if (!PetMeasureFlow.getCurIsWeightDifferenceForZero()) {
                failTip = BaseApplication.getInstance().getString(R.string.pet_measure_fail_assist)
                failTip =  String.format(
                    failTip,
                    UnitUtils.getWeightShow(3.0, null, null, false, WeightAccuracyFlag.ACCURACY_FLAG2, null)
                )
            } else {
                failTip = BaseApplication.getInstance().getString(R.string.pet_measure_fail_assist2)
                // The second messages take no arguments, so the format only applies to the
                // resource text itself.
                failTip =  String.format(failTip)
            }
        } else if (measureType.value == PetMeasureType.PET_SHORTCUT) {
            if (!PetMeasureFlow.getCurIsWeightDifferenceForZero()) {
                failTip = BaseApplication.getInstance().getString(R.string.pet_measure_fail_shortcut)
                failTip =  String.format(
                    failTip,
                    UnitUtils.getWeightShow(3.0, null, null, false, WeightAccuracyFlag.ACCURACY_FLAG2, null)
                )
            } else {
                failTip = BaseApplication.getInstance().getString(R.string.pet_measure_fail_shortcut2)
                failTip = String.format(failTip)
            }
        }else{
            failTip = ""
        }
        return  failTip
    }


    /************************* 记录处理测量数据 *************************/

    var isConnected: Boolean? = null

    /**
     * Keeps registerReceivers and destroyBroadcast paired; each runs only once per registration.
     */
    private var isRegisterBroadcast = false

    /**
     * 初始化测量数据管理
     */
    fun initMeasureDataManager() {
        registerReceivers()
    }

    /**
     * 反初始化（销毁）测量数据管理
     */
    fun destroyMeasureDataManager() {
        destroyBroadcast()
    }


    /**
     * 注册广播
     */
    fun registerReceivers() {
        // A repeat call is ignored, so the receiver is never registered twice.
        if (isRegisterBroadcast) return
        isRegisterBroadcast = true
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // On API 33 and above the overload with an export flag is used; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseApplication.getInstance().registerReceiver(mBleStateReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            BaseApplication.getInstance().registerReceiver(mBleStateReceiver, filter)
        }
        // The same receiver also listens on the app-local broadcast manager for the custom action
        // handled in onReceive.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .registerReceiver(mBleStateReceiver, IntentFilter("broadcast_ble_unable_back_action"))
    }

    private val mBleStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (null == intent) return
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // If the extra is missing the default 0 is used, which matches no branch, so
                    // nothing happens.
                    val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                    when (blueState) {
                        BluetoothAdapter.STATE_OFF -> {
                            Log.e("PetMeasureFlowViewModel", "------${measureState.value}")
                            // Bluetooth turning off ends the flow only while measuring; in any
                            // other state it is ignored.
                            if (measureState.value == PetMeasureState.PET_MEASURE) {
                                PetMeasureFlow.finishFlow()
                            }
                        }
                    }
                }

                "broadcast_ble_unable_back_action" -> {
                    if (measureState.value == PetMeasureState.PET_MEASURE) {
                        PetMeasureFlow.finishFlow()
                    }
                }
            }
        }
    }

    /**
     * Unregisters from both the app context and the local broadcast manager, matching the two
     * registrations.
     */
    fun destroyBroadcast() {
        if (!isRegisterBroadcast) return
        isRegisterBroadcast = false
        BaseApplication.getInstance().unregisterReceiver(mBleStateReceiver)
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(mBleStateReceiver)
    }

    /**
     * Returns every session field to its starting value and unregisters the receivers.
     * accuracyFlag and isConnected keep their last values.
     */
    fun reset() {
        measureState.value = null
        measureType.value = null
        weight.value = null
        mac=""
        firstAssistMeasureWeight.value = null
        secondAssistMeasureWeight.value = null
        isWeightDifferenceForZero.value = false
        isAssistMeasureEnd.value = false
        isScaleOkOkYoda0Device.value = false
        weightList.clear()
        destroyMeasureDataManager()
    }

    /**
     * Turns an accepted reading into the final result and passes it to
     * PetMeasureFlow.doOnPetMeasureFinish; failures go to startFlow instead.
     */
    fun saveData(
        mac: String,
        weight: Double,
        accuracyFlag: Int,
        petMeasureType: PetMeasureType
    ) {
        //宠物体重
        var weight = weight

        // Independence mode passes the reading through unchanged.
        if (petMeasureType == PetMeasureType.PET_INDEPENDENCE) {
            PetMeasureFlow.doOnPetMeasureFinish(mac, weight, accuracyFlag, petMeasureType)
        } else if (petMeasureType == PetMeasureType.PET_ASSIST) {
            // In kg the raw gap is used, e.g. second 12.4 and first 10.1 give about 2.3. Both
            // stored assist weights must be set, which callers ensure by storing the second one
            // first.
            if (UnitUtils.getUserWeightUnit() == WeightUnit.UNIT_KG) {
                //差值（第二次测量的宠物体重-第一次体重）
                weight = abs(
                    secondAssistMeasureWeight.value!!-firstAssistMeasureWeight.value!!
                )
            } else {
                //单位非公斤
                //差值（第二次测量的宠物体重-第一次体重）
                weight = abs(UnitUtils.getWeightShow(secondAssistMeasureWeight.value!!, null, null, false, accuracyFlag.toWeightAccuracyFlag(), null).toDouble() -
                        UnitUtils.getWeightShow(firstAssistMeasureWeight.value!!, null, null, false, accuracyFlag.toWeightAccuracyFlag(), null).toDouble())
                //转换回公斤，小数位数与测量精度一致
                weight = UnitUtils.convertWeightUnit(
                    weight.toString(),
                    UnitUtils.getUserWeightUnit(),
                    WeightUnit.UNIT_KG,
                    null,
                    true,
                    accuracyFlag.toWeightAccuracyFlag(),
                    null
                ).toDouble()
            }

            // In assist mode the reported value is the gap between the two weighings, not either
            // weighing.
            PetMeasureFlow.doOnPetMeasureFinish(mac, weight, accuracyFlag, petMeasureType)
        } else if (petMeasureType == PetMeasureType.PET_SHORTCUT) {
            // Shortcut mode uses the same minimum of 3 as the other modes.
            if (weight < 3) {
                PetMeasureFlow.startFlow(petMeasureType, PetMeasureState.PET_MEASURE_FAIL)
            } else {
                //差值（测量的宠物体重-容器体重）
                if ((weight-PetMeasureFlow.containerWeight)==0.0) {
                    // The zero-difference flag is set on PetMeasureFlow.viewModel, and the method
                    // returns before any gap is computed.
                    PetMeasureFlow.viewModel.changeIsWeightDifferenceForZero(true)
                    PetMeasureFlow.startFlow(petMeasureType, PetMeasureState.PET_MEASURE_FAIL)
                    return
                }
                    //差值（测量的宠物体重-容器体重）
                    weight = abs(
                        UnitUtils.getWeightShow(weight, null, null, false, accuracyFlag.toWeightAccuracyFlag(), null).toDouble() -
                                UnitUtils.getWeightShow(PetMeasureFlow.containerWeight, null, null, false, WeightAccuracyFlag.ACCURACY_FLAG2, null).toDouble()
                    )
                    //转换回公斤，小数位数与测量精度一致
                    weight = UnitUtils.convertWeightUnit(
                        weight.toString(),
                        UnitUtils.getUserWeightUnit(),
                        WeightUnit.UNIT_KG,
                        null,
                        true,
                        accuracyFlag.toWeightAccuracyFlag(),
                        null
                    ).toDouble()

                // The gap comes from display values in the user's unit, with the container always
                // formatted at ACCURACY_FLAG2. It is then converted to kg using the reading's
                // precision. Unlike assist mode, this conversion also runs when the unit is
                // already kg.
                PetMeasureFlow.doOnPetMeasureFinish(mac, weight, accuracyFlag, petMeasureType)
            }
        }
    }

}
