/*
 * Turns a BLE scan result into a cached description of a bindable device, made of a type string, a
 * Bluetooth name and an internal model, keyed by MAC. buildDevice runs the BindDeviceUtil
 * detectors in a fixed order and the first match sets the type. The type then picks how the name
 * and model are read. Only results with all three values non-empty are cached and returned; the
 * rest give null and are decoded again on the next scan. The cache is shared by every caller.
 */
package com.yolanda.health.qingniuplus.util

import android.text.TextUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnheightdecoder.util.HeightUtils
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.tape.util.TapeUtils
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import java.util.concurrent.ConcurrentHashMap

class AutoBindDevice private constructor() {
    var deviceType: String? = null
    var bleName: String? = null
    var internalModel: String? = null
    /**
     * Defaults to empty and is not checked by isValid.
     */
    var mac: String = ""

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null type, name or model makes the device
     * invalid.
     */
    private fun isValid(): Boolean {
        return !(TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(bleName) || TextUtils.isEmpty(internalModel))
    }

    override fun toString(): String {
        return "AutoBindDevice(deviceType=$deviceType, bleName=$bleName, internalModel=$internalModel, mac='$mac', isValid=${isValid()})"
    }

    companion object {
        private val deviceMap = ConcurrentHashMap<String, AutoBindDevice>()

        fun buildDevice(scanResult: ScanResult): AutoBindDevice? {
            // The whole cache is dropped once it passes 1000 entries, i.e. at 1001, so later
            // lookups rebuild from scratch.
            if (deviceMap.size > 1000) {
                // 防止map过大
                deviceMap.clear()
            }
            // A cache hit skips decoding, so a changed advertisement from the same MAC is not seen
            // until the map is cleared.
            if (deviceMap.containsKey(scanResult.mac)) return deviceMap[scanResult.mac]
            val autoBindDevice = AutoBindDevice()
            autoBindDevice.mac = scanResult.mac
            // 类型
            autoBindDevice.deviceType = when {
                BindDeviceUtil.fetchNeckMassager(scanResult) != null -> "neck_massager"
                BindDeviceUtil.isKitchen(scanResult) -> "kitchen"
                BindDeviceUtil.fetchRope(scanResult) != null -> "jump_rope"
                BindDeviceUtil.fetchFascialGun(scanResult) != null -> "gun"
                BindDeviceUtil.isTape(scanResult) -> "ruler"
                BindDeviceUtil.fetchVeldeRelType(scanResult) != -1 -> "height"
                // No match leaves the type null, so the model becomes null and the whole result is
                // rejected below.
                BindDeviceUtil.isScale(scanResult) -> "scale"
                else -> null
            }
            // Bluetooth name
            autoBindDevice.bleName = when (autoBindDevice.deviceType) {
                "neck_massager" -> BindDeviceUtil.fetchNeckMassager(scanResult)?.bluetoothName
                "jump_rope" -> BindDeviceUtil.fetchRope(scanResult)?.bluetoothName
                "gun" -> BindDeviceUtil.fetchFascialGun(scanResult)?.bluetoothName
                "height" -> when (BindDeviceUtil.fetchVeldeRelType(scanResult)) {
                    // Height types 1 and 2 get fixed names; any other height type keeps the
                    // advertised local name.
                    1 -> "Height-Meter"
                    2 -> "QN-HT"
                    else -> scanResult.localName
                }

                else -> BleScanCacheHelper.checkBrivoLio(scanResult)?.getBluetoothName()
                    ?: scanResult.localName
            }
            // Internal model
            autoBindDevice.internalModel = when (autoBindDevice.deviceType) {
                "scale", "kitchen" ->
                    BleScanCacheHelper.checkBrivoLio(scanResult)?.getInternalModel()
                        ?: ScaleBleUtils.decodeInternalModel(scanResult)

                "ruler" -> TapeUtils.decodeInternalModel(scanResult)
                "height" -> HeightUtils.decodeInternalModel(scanResult)
                "gun" -> BindDeviceUtil.fetchFascialGun(scanResult)
                    ?.getInternalModel()

                "jump_rope" -> BindDeviceUtil.fetchRope(scanResult)
                    ?.getInternalModel()

                "neck_massager" -> BindDeviceUtil.fetchNeckMassager(scanResult)
                    ?.getInternalModel()

                else -> null
            }
            // Invalid results are not cached, so the same MAC is decoded again on every scan until
            // it becomes valid.
            return if (autoBindDevice.isValid()) {
                deviceMap[scanResult.mac] = autoBindDevice
                autoBindDevice
            } else {
                null
            }
        }
    }
}
