/*
 * Holds the state of a Bluetooth scale check flow, mostly as MutableStateFlow fields that screens
 * collect, plus a plain list of scanned scales and the last connected mac. Callers move the flow
 * on through the change* setters. changeBleStatusResultData turns a list of error codes into
 * status rows, and changeCurWeight formats a weight reading for the current scale. reset puts
 * these fields back to their starting values, except the step-on-scale dialog flag.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.viewmodel

import androidx.lifecycle.ViewModel

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.bean.CheckBleStatusPageItemBean
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckConnectStatus
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckReportType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleStatusTypeEnum
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher
import com.yolanda.jsbridgelib.permission.shouldSwitchOnLocationUseBle
import com.yolanda.qnblecheckplugin.ErrorCode
import com.yolanda.qnblecheckplugin.QNBleCheckDeviceAccuracy
import com.yolanda.qnblecheckplugin.QNBleCheckScaleDevice
import com.yolanda.qnblecheckplugin.QNVaScaleDisplayType

import kotlinx.coroutines.flow.MutableStateFlow

class BleCheckViewModel : ViewModel() {

    // 当前选中检查右边详细项目
    val curCheckType = MutableStateFlow<BleCheckType?>(null)

    /**
     * "- -" is the placeholder shown when no weight is available; changeCurWeight and reset both
     * write it back.
     */
    val curWeightStr = MutableStateFlow<String>("- -")
    /**
     * Starts as kg, but changeCurWeight and reset replace it with the user's unit from UnitUtils.
     */
    val curWeightUnit = MutableStateFlow<WeightUnit>(WeightUnit.UNIT_KG)

    /**
     * Holds whatever value changeScanCountDown is given; reset sets it back to 0.
     */
    val scanCountDown = MutableStateFlow<Int>(0)

    // 蓝牙状态检查结果
    val checkBleStatusResultData = MutableStateFlow<List<CheckBleStatusPageItemBean>>(emptyList())
    // 检查连接状态页面显示状态
    val curCheckConnectPageStatus = MutableStateFlow<BleCheckConnectStatus?>(null)


    // 当前检查报告页面显示状态
    val curCheckReportPageType = MutableStateFlow<BleCheckReportType?>(null)

    // 扫描到的秤（按 mac 去重）
    val scanDeviceList: MutableList<QNBleCheckScaleDevice> = ArrayList()

    /**
     * Shares its name with the showStepOnScaleDialog method below; Kotlin allows this because one
     * is a property and the other a function.
     */
    val showStepOnScaleDialog = MutableStateFlow<Boolean>(false)

    /**
     * An empty string means no connected scale is recorded; reset clears it to that.
     */
    var lastConnectedMac: String = ""

    /**
     * Keeps the first device seen for each mac, so a later scan of the same mac never replaces the
     * stored entry. Each call searches the whole list.
     */
    fun addScanDevice(device: QNBleCheckScaleDevice) {
        if (scanDeviceList.none { it -> it.mac == device.mac }) {
            scanDeviceList.add(device)
        }
    }

    /**
     * Builds the rows in a fixed order: permission, Bluetooth switch, then location switch. A row
     * passes when none of its codes is in errorCodeList; a failed row gets a hint and the "如何开启？"
     * link text, while a passed row gets empty strings for both. Example: [BLE_SWITCH_OFF.code]
     * gives a passed permission row and a failed switch row. An empty list gives all rows passed.
     */
    fun changeBleStatusResultData(errorCodeList: List<Int>) {
        val bleStatusList = mutableListOf<CheckBleStatusPageItemBean>()
        // On Android 12 and higher the row asks for nearby-devices permission, otherwise for
        // location permission. The chosen title is reused in the row text and the hint.
        val fuJinTitle = if (BaseApplication.getInstance()
                .isRunOnAndroid12AndHigher()
        ) "【附近设备权限】" else "【位置权限】"
        bleStatusList.add(
            CheckBleStatusPageItemBean(
                BleStatusTypeEnum.PERMISSION,
                R.drawable.icon_check_permission,
                "${fuJinTitle}授权",
                !errorCodeList.any {
                    // Any one of these five codes fails the permission row. The same set is
                    // repeated for the hint and link arguments, so a change must be made in all
                    // three places.
                    it in listOf(
                        ErrorCode.NO_BLUETOOTH_SCAN_PERMISSION.code,
                        ErrorCode.NO_BLUETOOTH_CONNECT_PERMISSION.code,
                        ErrorCode.NO_BLUETOOTH_ADVERTISE_PERMISSION.code,
                        ErrorCode.NO_COARSE_LOCATION_PERMISSION.code,
                        ErrorCode.NO_FINE_LOCATION_PERMISSION.code
                    )
                },
                if (!errorCodeList.any {
                        it in listOf(
                            ErrorCode.NO_BLUETOOTH_SCAN_PERMISSION.code,
                            ErrorCode.NO_BLUETOOTH_CONNECT_PERMISSION.code,
                            ErrorCode.NO_BLUETOOTH_ADVERTISE_PERMISSION.code,
                            ErrorCode.NO_COARSE_LOCATION_PERMISSION.code,
                            ErrorCode.NO_FINE_LOCATION_PERMISSION.code
                        )
                    }) "" else "   请授权${fuJinTitle}",
                if (!errorCodeList.any {
                        it in listOf(
                            ErrorCode.NO_BLUETOOTH_SCAN_PERMISSION.code,
                            ErrorCode.NO_BLUETOOTH_CONNECT_PERMISSION.code,
                            ErrorCode.NO_BLUETOOTH_ADVERTISE_PERMISSION.code,
                            ErrorCode.NO_COARSE_LOCATION_PERMISSION.code,
                            ErrorCode.NO_FINE_LOCATION_PERMISSION.code
                        )
                    }) "" else "如何开启？"
            )
        )

        bleStatusList.add(
            CheckBleStatusPageItemBean(
                BleStatusTypeEnum.BLE_SWITCH,
                R.drawable.icon_check_switch,
                "【蓝牙开关】开启",
                !errorCodeList.any {
                    it == ErrorCode.BLE_SWITCH_OFF.code
                },
                if (!errorCodeList.any {
                        it == ErrorCode.BLE_SWITCH_OFF.code
                    }) "" else "   请开启【蓝牙开关】",
                if (!errorCodeList.any {
                        it == ErrorCode.BLE_SWITCH_OFF.code
                    }) "" else "如何开启？"
            )
        )


        // When this is false the location row is left out entirely, so the result has 2 or 3 rows.
        if (BaseApplication.getInstance().shouldSwitchOnLocationUseBle()) {
            bleStatusList.add(
                CheckBleStatusPageItemBean(
                    BleStatusTypeEnum.LOCATION_SWITCH,
                    R.drawable.icon_check_switch,
                    "【位置开关】开启",
                    !errorCodeList.any {
                        it == ErrorCode.LOCATION_SWITCH_OFF.code
                    },
                    if (!errorCodeList.any {
                            it == ErrorCode.LOCATION_SWITCH_OFF.code
                        }) "" else "   请开启【位置开关】",
                    if (!errorCodeList.any {
                            it == ErrorCode.LOCATION_SWITCH_OFF.code
                        }) "" else "如何开启？"
                )
            )
        }

        // Published as one new list, so collectors see a single update per call.
        checkBleStatusResultData.value = bleStatusList
    }

    fun changeChcekType(type: BleCheckType?) {
        curCheckType.value = type
    }

    fun changeCheckConnectPageStatus(status: BleCheckConnectStatus?) {
        curCheckConnectPageStatus.value = status

    }

    fun changeCheckReportPageType(type: BleCheckReportType?) {
        curCheckReportPageType.value = type
    }

    /**
     * A weight of 0 or less shows the placeholder. A null device uses the default formatting.
     * Otherwise high accuracy picks ACCURACY_FLAG2 (else ACCURACY_FLAG1), and the simplified
     * display type passes "18888" (else "default").
     */
    fun changeCurWeight(weight: Double, device: QNBleCheckScaleDevice?) {
        curWeightStr.value = when {
            weight <= 0.0 -> "- -"
            device == null -> UnitUtils.getWeightShow(weight)
            else -> UnitUtils.getWeightShow(
                weight,
                accuracyFlag = if (device.deviceAccuracy == QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyHigh) WeightAccuracyFlag.ACCURACY_FLAG2 else WeightAccuracyFlag.ACCURACY_FLAG1,
                displayType = if (device.displayType == QNVaScaleDisplayType.QNVaScaleDisplayTypeSimplify) "18888" else "default"
            )
        }

        // The unit is refreshed on every call, even when the weight shows the placeholder.
        curWeightUnit.value = UnitUtils.getUserWeightUnit()
    }

    fun changeScanCountDown(countDown: Int) {
        scanCountDown.value = countDown
    }

    // 获取默认检查项目
    fun getDefaultCheckTypeList(): List<BleCheckType> {
        // Returns a new list on each call, in the order status, connect, measure, report.
        return listOf(
            BleCheckType.CHECK_BLE_STATUS,
            BleCheckType.CHECK_BLE_CONNECT,
            BleCheckType.CHECK_BLE_MEASURE,
            BleCheckType.CHECK_BLE_REPORT
        )
    }

    /**
     * showStepOnScaleDialog is not touched here and keeps its current value.
     */
    fun reset() {
        curCheckType.value = null
        curCheckConnectPageStatus.value = null
        curCheckReportPageType.value = null
        curWeightStr.value = "- -"
        curWeightUnit.value = UnitUtils.getUserWeightUnit()
        scanCountDown.value = 0
        checkBleStatusResultData.value = emptyList()
        // Declared below with the other fields; it is cleared here along with them.
        countDownFinishedCheckConnectPageStatus = null
        lastConnectedMac = ""
        // Cleared in place, so any other holder of this list reference also sees it empty.
        scanDeviceList.clear()
    }

    /**
     * Written only by callers; inside this class it is only cleared by reset.
     */
    var countDownFinishedCheckConnectPageStatus: BleCheckConnectStatus? = null

    fun showStepOnScaleDialog(isShow: Boolean) {
        showStepOnScaleDialog.value = isShow
    }
}
