/*
 * Turns a BLE scan result into a JsScanDevice for the JS side. A process-wide list of provider
 * routes is built once from the app config, and filterScanProvider can narrow it. onDeviceAppear
 * resolves each route through ARouter and lets any provider that reports a non-blank type supply
 * the type, firmware version and stored-data count. It then applies the JS filter entries and asks
 * a lazily resolved JsDeviceProvider for server-side device info. Each rejection emits a
 * JsScanDevice whose valid flag is never set, rather than an error.
 */
package com.yolanda.jsbridgelib.scan

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.neckmassager.util.NeckMassagerCheckUtil
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider
import com.yolanda.jsbridgelib.scan.bean.JsScanDevice
import com.yolanda.jsbridgelib.scan.bean.JsScanFilter
import io.reactivex.Observable

object BleDeviceCtrlManagerHelper {

    /**
     * Each Triple holds an ARouter path, a group and a type key. The third value is the key that
     * the include and exclude arrays and the filter's deviceType are matched against. List order
     * matters, because in onDeviceAppear the last provider that recognises the device wins.
     */
    private val deviceProviderRouters = mutableListOf<Triple<String, String, String>>().also {
        //绳
        val ropePath = ConfigManager.getAppConfig().PROVIDER_SCAN_ROPE
        val ropeGroup = ConfigManager.getAppConfig().GROUP_ROPE
        it.add(Triple(ropePath, ropeGroup, "jump_rope"))
        //厨房秤
        val kitchenPath = ConfigManager.getAppConfig().PROVIDER_SCAN_KITCHEN
        val kitchenGroup = ConfigManager.getAppConfig().GROUP_KITCHEN
        it.add(Triple(kitchenPath, kitchenGroup, "kitchen"))
        //筋膜枪
        val gunPath = ConfigManager.getAppConfig().PROVIDER_SCAN_GUN
        val gunGroup = ConfigManager.getAppConfig().GROUP_GUN
        it.add(Triple(gunPath, gunGroup, "gun"))
        //尺子
        val rulerPath = ConfigManager.getAppConfig().PROVIDER_SCAN_RULER
        val rulerGroup = ConfigManager.getAppConfig().GROUP_RULER
        it.add(Triple(rulerPath, rulerGroup, "ruler"))
        //血压
        val bloodPressurePath = ConfigManager.getAppConfig().PROVIDER_SCAN_BLOOD_PRESSURE
        val bloodPressureGroup = ConfigManager.getAppConfig().GROUP_BLOOD_PRESSURE
        it.add(Triple(bloodPressurePath, bloodPressureGroup, "blood_pressure"))
        //颈椎仪
        val neckMassagerPath = ConfigManager.getAppConfig().PROVIDER_SCAN_NECK_MASSAGER
        val neckMassagerGroup = ConfigManager.getAppConfig().GROUP_NECK_MASSAGER
        it.add(Triple(neckMassagerPath, neckMassagerGroup, "neck_massager"))
    }

    /**
     * The include list is applied first and the exclude list second, for example include gun and
     * ruler with exclude ruler leaves only gun. Removed routes are never restored, so repeated
     * calls only narrow the list further.
     */
    fun filterScanProvider(includeProviders: Array<String>? = null, excludeProviders: Array<String>? = null) {
        includeProviders?.let { includes ->
            deviceProviderRouters.filter { it.third in includes }.let {
                deviceProviderRouters.clear()
                deviceProviderRouters.addAll(it)
            }
        }
        excludeProviders?.let { excludes ->
            deviceProviderRouters.filter { it.third !in excludes }.let {
                deviceProviderRouters.clear()
                deviceProviderRouters.addAll(it)
            }
        }
    }

    /**
     * 出现了一个新的设备
     */
    fun onDeviceAppear(scanResult: ScanResult, jsScanFilter: JsScanFilter?): Observable<JsScanDevice> {
        val jsScanDevice = JsScanDevice()
        // The name from the scan record can be replaced by a parsed one. The fascial gun check
        // runs after the neck massager check, so its name takes precedence when both produce one.
        var bluetoothName = scanResult.localName
        var scanProvider: JsScanBaseProvider? = null
        var deviceType = ""
        var firmwareVersion = 0
        var scaleDataCount = 0

        //筋膜枪、颈椎仪优先使用解析出的蓝牙名
        NeckMassagerCheckUtil.checkNeckMassager(scanResult)?.let { neckMassagerResultBean ->
            if (!TextUtils.isEmpty(neckMassagerResultBean.bluetoothName)) {
                bluetoothName = neckMassagerResultBean.bluetoothName
            }
        }

        FascialGunCheckUtil.checkFascialGun(scanResult)?.let { fascialGunResultBean ->
            if (!TextUtils.isEmpty(fascialGunResultBean.bluetoothName)) {
                bluetoothName = fascialGunResultBean.bluetoothName
            }
        }


        val macAddress = scanResult.mac
        //只保留过滤条件中设备类型对应的路由
        val providerRouters = deviceProviderRouters.filter {
            if (jsScanFilter != null && jsScanFilter.filter != null) {
                jsScanFilter.filter.map { it.deviceType }
            } else {
                deviceProviderRouters.map { it.third }
            }.contains(it.third)
        }

        // Every remaining provider is queried. A later non-blank type overwrites the type,
        // firmware, count and provider taken from an earlier match.
        providerRouters.forEach {
            // The route is resolved again on every call. A target that is not a JsScanBaseProvider
            // is logged and skipped.
            val jsScanBaseProvider: JsScanBaseProvider? =
                    ARouter.getInstance().build(it.first, it.second).navigation().let {
                        if (it is JsScanBaseProvider) {
                            it
                        } else {
                            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsScanBaseProvider::class.java.simpleName} 的具体实现类！！！")
                            null
                        }
                    }
            jsScanBaseProvider?.let { jsScanBaseProvider ->
                val type = jsScanBaseProvider.fetchType(scanResult)
                if (type.isNotBlank()) {
                    deviceType = type
                    firmwareVersion = jsScanBaseProvider.fetchFirmwareVersion(scanResult)
                    scaleDataCount = jsScanBaseProvider.fetchStorageDataCount(scanResult)
                    scanProvider = jsScanBaseProvider
                }
            }
        }

        // A blank type means no provider recognised the advertisement.
        if (deviceType.isBlank()) {
            JsLog.logAndWrite("获取设备类型失败")
            return Observable.just(jsScanDevice)
        }

        // Every filter entry for this device type must pass; an empty field in an entry adds no constraint.
        jsScanFilter?.filter?.forEach {
            //根据设备类型过滤
            if (!it.deviceType.isNullOrEmpty() && it.deviceType != deviceType) {
                JsLog.logAndWrite("设备类型过滤，实际：$deviceType  期望：${it.deviceType}")
                // A type mismatch is tolerated if another entry has an empty type or this device's
                // type. This entry's name and mac checks are then skipped. For example, with
                // entries for gun and ruler and a ruler device, the gun entry is passed over and
                // the ruler entry's checks still apply.
                if (jsScanFilter?.filter?.any { f -> f.deviceType.isNullOrEmpty() || f.deviceType == deviceType } == true) return@forEach
                return Observable.just(jsScanDevice)
            }
            //根据蓝牙名过滤
            if (!it.bleName.isNullOrEmpty() && !it.bleName!!.contains(bluetoothName)) {
                JsLog.logAndWrite("蓝牙名过滤，实际：$bluetoothName  期望：${it.bleName?.reduce { acc, s -> "$acc, $s" }}")
                return Observable.just(jsScanDevice)
            }
            //根据mac地址过滤
            if (!it.mac.isNullOrEmpty() && !it.mac!!.contains(macAddress)) {
                JsLog.logAndWrite("mac地址过滤，实际：$macAddress  期望：${it.mac?.reduce { acc, s -> "$acc, $s" }}")
                return Observable.just(jsScanDevice)
            }
        }

        // The non-null assertion holds because scanProvider is assigned together with any
        // non-blank deviceType.
        val internalModel = scanProvider!!.fetchInternalModel(scanResult)
        if (TextUtils.isEmpty(internalModel)) {
            JsLog.logAndWrite("无法识别内部型号")
            return Observable.just(jsScanDevice)
        }

        // With no JsDeviceProvider, this block is skipped and the default device from the final
        // return is emitted.
        jsDeviceProvider?.let {
            return it.fetchDeviceInfo(bluetoothName, internalModel!!).map {
                // An empty JSON object means the server has no record for this name and model.
                if (it.size() == 0) {
                    JsLog.logAndWrite("没有找到对应的设备信息，请检查服务器")
                    return@map jsScanDevice
                }

                val brandName = it["brand_name"].asString
                // The brand filter needs the server's brand name, so it runs only after the fetch.
                // Entries for another type are ignored, while entries with an empty type apply to
                // all devices.
                jsScanFilter?.filter?.forEach {
                    //根据品牌名过滤
                    if (!it.deviceType.isNullOrEmpty() && it.deviceType != deviceType) return@forEach
                    if (!it.brandName.isNullOrEmpty() && !it.brandName!!.contains(brandName)) {
                        JsLog.logAndWrite("品牌名过滤，实际：$brandName  期望：${it.brandName?.reduce { acc, s -> "$acc, $s" }}")
                        return@map jsScanDevice
                    }
                }

                // This is the only place valid becomes true. The mac comes from the scan, the
                // names and models from the server, and the firmware version and count from the
                // provider.
                jsScanDevice.valid = true
                jsScanDevice.mac = scanResult.mac
                jsScanDevice.deviceType = deviceType
                jsScanDevice.bleName = it["ble_name"].asString
                jsScanDevice.internalModel = it["internal_model"].asString
                jsScanDevice.model = it["model"].asString
                jsScanDevice.brandName = it["brand_name"].asString
                jsScanDevice.firmwareVersion = firmwareVersion
                jsScanDevice.storedDataCount = scaleDataCount
                return@map jsScanDevice
            }
        }

        return Observable.just(jsScanDevice)
    }

    /**
     * This is resolved once on first use. If the target is not a JsDeviceProvider it stays null
     * for the life of the object, and no device can become valid.
     */
    private val jsDeviceProvider by lazy {
        ARouter.getInstance().build(ConfigManager.getAppConfig().PROVIDER_DEVICE, ConfigManager.getAppConfig().GROUP_APP).navigation().let {
            if (it is JsDeviceProvider) {
                it
            } else {
                QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsDeviceProvider::class.java.simpleName} 的具体实现类！！！")
                null
            }
        }
    }
}
