/*
 * Binds a scanned tape-measure device to the current main user and decides whether a scan result
 * counts as a tape device. checkTapeInfo first filters by advertised local name. It then takes
 * productCategory from the cached DevicesBean, or from fetchDeviceInfo, which downloads the
 * detail, stores it in the repository and reads it back. bindTape builds a type-5 BindsBean and
 * skips it if that mac is already bound. Otherwise it saves the bind, starts a bind sync and
 * reports success. Both functions share the lazily created repository and API holders.
 */
package com.yolanda.health.qingniuplus.device.ui

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.Date

internal val mBindDeviceRepository by lazy {
    ScaleRepositoryImpl
}

internal val mDeviceApi by lazy { DeviceApiStore() }

internal fun TapeDeviceBindActivity.bindTape(deviceScanBean: DeviceScanBean?) {
    deviceScanBean ?: return
    val bindBean = BindsBean().apply {
        // Date().time is in milliseconds, so multiplying by 0.001 and truncating stores whole
        // seconds, e.g. 1,700,000,000,999 ms becomes 1,700,000,000.
        bindTimestamp = (Date().time * 0.001).toLong()
        deviceType = 5
        internalModel = "0001"
        mac = deviceScanBean.mac
        scaleName = deviceScanBean.scaleName
    }
    val userId = UserManager.curUser.mainUserId

    // Looks only at the main user's type-5 devices; a mac match means this tape is already bound.
    val deviceBindBean = mBindDeviceRepository.fetchDeviceList(userId, 5)
        .find { it.bindsBean.mac == bindBean.mac }

    // A duplicate returns before saving, syncing or calling onBindSuccess, so rebinding the same
    // mac gives no success callback.
    deviceBindBean?.let { return }

    mBindDeviceRepository.saveBindDevice(userId, bindBean)
    SyncBindScaleHelper.startSyn(this, userId, "type_bind_device")
    // When the scan carries no model, the scan's scaleName is shown instead.
    onBindSuccess(deviceScanBean.model ?: bindBean.scaleName)
}

internal fun checkTapeInfo(scanResult: ScanResult, method: () -> Unit) {
    //只处理卷尺类型的设备
    if (scanResult.localName == "SPC007" || scanResult.localName == "QN-Tape") {
        val scaleName = scanResult.localName
        val internalModel = "0001"
        val deviceBean: DevicesBean? = ScaleRepositoryImpl.fetchDevicesBean(
            internalModel,
            scaleName
        )

        // A cached bean settles the check alone: if its category is not 20, the function returns
        // without asking the server.
        if (deviceBean != null) {
            //判断是否为卷尺类型的设备
            if (deviceBean.productCategory == 20) {
                method()
            }
            return
        }
        // Without a cached device, method runs after a successful fetch only when its productCategory
        // is 20. A failure is only logged.
        fetchDeviceInfo(scaleName, internalModel)
            .subscribe(Consumer { //获取设备信息
                QNLogUtils.logAndWrite("获取设备信息 " + it.model)
                if (it.productCategory == 20) {
                    method()
                }
            }) { e -> QNLogUtils.logAndWrite("获取设备信息失败 $e") }
    }
}


internal fun fetchDeviceInfo(
    scaleName: String,
    internalModel: String
): Observable<DevicesBean> {
    // The server detail is converted and saved, then read back from the repository, so the emitted
    // bean is the stored record.
    return mDeviceApi.getScaleDetail(scaleName, internalModel)
        .map { scaleDetailBean ->
            val deviceInfo = DeviceInfoTransform.toDeviceInfo(scaleDetailBean)
            ScaleRepositoryImpl.saveDeviceInfo(
                deviceInfo
            )
            ScaleRepositoryImpl.fetchDevicesBean(internalModel, scaleName)
        }
}

internal fun getTapeScanId(): String {
    return "tape"
}

internal fun getTapeH5ScanId(): String {
    return "tapeH5"
}
