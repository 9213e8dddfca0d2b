package com.yolanda.jsbridgelib.scan

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.config.ConfigManager
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider
import com.yolanda.jsbridgelib.provider.connect.JsNeckMassagerCtrlProvider
import com.yolanda.jsbridgelib.scan.consts.DeviceType

/**
 * The devices a page has found in a scan, by MAC: their device type ("gun", "kitchen", ...) and
 * scan result, for the device managers that connect to them.
 */
object BleDeviceCtrlManager {
    val scanResultMap = HashMap<String, Pair<String, ScanResult>>()

    fun onDeviceFound(deviceType: String, scanResult: ScanResult) {
        scanResultMap[scanResult.mac] = Pair(deviceType, scanResult)
    }

    /**
     * Connects (or, with connect false, disconnects) the device found at mac through the control
     * provider of its type; false when no scan found it or no provider takes it.
     */
    fun connect(mac: String, connect: Boolean): Boolean {
        val (type, scanResult) = scanResultMap[mac] ?: return false
        val config = ConfigManager.getAppConfig()
        val route = when (type) {
            DeviceType.GUN -> config.PROVIDER_GUN_CTRL to config.GROUP_GUN
            DeviceType.KITCHEN -> config.PROVIDER_KITCHEN_CTRL to config.GROUP_KITCHEN
            DeviceType.NECK_MASSAGER -> config.PROVIDER_NECK_MASSAGER_CTRL to config.GROUP_NECK_MASSAGER
            else -> return false
        }
        return when (val provider = ARouter.getInstance().build(route.first, route.second).navigation()) {
            is JsGunCtrlProvider -> if (connect) provider.connectGun(scanResult) else true.also { provider.disConnectGun(scanResult) }
            is JsKitchenCtrlProvider -> if (connect) provider.connectKitchen(scanResult) else true.also { provider.disConnectKitchen(scanResult) }
            is JsNeckMassagerCtrlProvider -> if (connect) provider.connectNeckMassager(scanResult) else true.also { provider.disConnectNeckMassager(scanResult) }
            else -> false
        }
    }

    fun clear() {
        scanResultMap.clear()
    }
}
