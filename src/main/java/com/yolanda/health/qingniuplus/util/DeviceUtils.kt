/*
 * Recognises a tape-measure device from a BLE scan result and binds it to the current user.
 * checkDeviceInfo runs the callback only when the advertised name is "SPC007" or "QN-Tape" and the
 * lookup under model "0001" finds a device with productCategory 20. bindTape builds a type-5
 * binding and stops if the user already has a type-5 device with the same MAC. Otherwise it saves
 * the binding and then starts a sync.
 */
package com.yolanda.health.qingniuplus.util

import android.content.Context
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

class DeviceUtils(val context: Context) {

    private val mBindDeviceRepository by lazy { ScaleRepositoryImpl }

    fun checkDeviceInfo(scanResult: ScanResult, method: () -> Unit) {
        if ("SPC007" == scanResult.localName || "QN-Tape" == scanResult.localName) {
            scanResult.localName.let { localName ->
                ScaleRepositoryImpl.fetchDevicesBean("0001", localName)?.run {
                    if (productCategory == 20) {
                        method()
                    }
                }
            }
        }
    }

    fun bindTape(scanResult: ScanResult?) {
        scanResult ?: return
        val onlineDeviceBean = BindsBean()
        // Milliseconds are scaled to seconds and truncated, so 12345 ms becomes 12.
        onlineDeviceBean.bindTimestamp = (Date().time * 0.001).toLong()
        onlineDeviceBean.deviceType = 5
        onlineDeviceBean.internalModel = "0001"
        onlineDeviceBean.mac = scanResult.mac
        onlineDeviceBean.scaleName = scanResult.localName
        val userId = UserManager.getCurUser().userId
        // The non-local return ends bindTape before any save, so scanning an already-bound tape
        // again neither stores a duplicate nor starts another sync.
        mBindDeviceRepository.fetchDeviceList(userId, 5).firstOrNull { it.bindsBean.mac == onlineDeviceBean.mac }?.run { return }
        mBindDeviceRepository.saveBindDevice(userId, onlineDeviceBean)
        SyncBindScaleHelper.startSyn(context, userId, "type_bind_device")
    }
}
