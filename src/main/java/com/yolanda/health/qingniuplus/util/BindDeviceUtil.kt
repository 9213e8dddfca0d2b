/*
 * Classifies BLE scan results by device family for AutoBindDevice. The fetch methods delegate to
 * per-device SDK checkers and return null, or -1 for height, when there is no match. The boolean
 * checks compare scale type codes from BleScanCacheHelper or the advertised local name.
 */
package com.yolanda.health.qingniuplus.util

import com.dravanex.fascialgun.model.FascialGunDevice
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.neckmassager.model.NeckMassagerDevice
import com.dravanex.neckmassager.util.NeckMassagerCheckUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnheightdecoder.util.HeightUtils
import com.dravanex.rope.model.RopeDevice
import com.dravanex.rope.util.RopeCheckUtil
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper

object BindDeviceUtil {

    /**
     * 是否厨房秤
     */
    fun isKitchen(scanResult: ScanResult): Boolean {
        // Accepts exactly three scale type codes.
        val scaleType = BleScanCacheHelper.checkScaleType(scanResult)
        return scaleType == 101
                || scaleType == 123
                || scaleType == 125
    }

    /**
     * 是否尺子设备
     */
    fun isTape(scanResult: ScanResult): Boolean {
        // Exact, case-sensitive name match; a null localName gives false.
        return "SPC007" == scanResult.localName || "QN-Tape" == scanResult.localName
    }

    /**
     * 是否电子秤
     */
    fun isScale(scanResult: ScanResult): Boolean {
        // && binds tighter than ||, so a non-null BrivoLio result alone makes this true; the
        // excluded codes include the three accepted by isKitchen.
        val scaleType = BleScanCacheHelper.checkScaleType(scanResult)
        // 排除厨房秤等非体脂秤类型
        return ScaleBleUtils.isQNScale(scanResult)
                && scaleType != 123
                && scaleType != 125
                && scaleType != 101
                && scaleType != 137
                && scaleType != 138
                && scaleType != 139
                && scaleType != 140
                || BleScanCacheHelper.checkBrivoLio(scanResult) != null
    }

    fun fetchRope(scanResult: ScanResult): RopeDevice? {
        return RopeCheckUtil.checkRopeDevice(scanResult)
    }

    fun fetchFascialGun(scanResult: ScanResult): FascialGunDevice? {
        return FascialGunCheckUtil.checkFascialGun(scanResult)
    }

    /**
     * 身高尺类型
     */
    fun fetchVeldeRelType(scanResult: ScanResult): Int {
        // AutoBindDevice treats -1 as not a height device.
        return HeightUtils.checkHeightDeviceType(scanResult)
    }

    fun fetchNeckMassager(scanResult: ScanResult): NeckMassagerDevice? {
        return NeckMassagerCheckUtil.checkNeckMassager(scanResult)
    }


}
