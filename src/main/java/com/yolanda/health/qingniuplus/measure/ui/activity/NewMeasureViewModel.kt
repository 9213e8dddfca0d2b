/*
 * Keeps measuring-screen state in Compose MutableState fields: the weight, an accuracy flag, the
 * eight-measure step and battery info. Each update method overwrites one field, which recomposes
 * any composable reading the matching read-only getter.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.yolanda.health.qingniuplus.util.db.repository.system.BatteryInfo

class NewMeasureViewModel : ViewModel() {
    /**
     * Null until the first updateCurWeight. That method takes a non-null Double, so the weight
     * never returns to null.
     */
    private val _curWeight: MutableState<Double?> = mutableStateOf(null)
    private val _accuracyFlag: MutableState<Int> = mutableStateOf(0);
    private val _eightMeasureStep: MutableState<EightMeasureStep> =
        mutableStateOf(EightMeasureStep.ARM_POSTURE);
    private val _batteryInfo: MutableState<BatteryInfo?> = mutableStateOf(null);

    val curWeight: State<Double?> get() = _curWeight;
    val accuracyFlag: State<Int> get() = _accuracyFlag;
    val eightMeasureStep: State<EightMeasureStep> get() = _eightMeasureStep;
    val batteryInfo: State<BatteryInfo?> get() = _batteryInfo;

    fun updateCurWeight(data: Double) {
        _curWeight.value = data
    }

    fun updateAccuracyFlag(data: Int) {
        _accuracyFlag.value = data
    }

    fun updateEightMeasureStep(step: EightMeasureStep) {
        _eightMeasureStep.value = step
    }

    /**
     * Unlike the weight, battery info can be cleared back to null.
     */
    fun updateBatteryInfo(info: BatteryInfo?) {
        _batteryInfo.value = info
    }
}
