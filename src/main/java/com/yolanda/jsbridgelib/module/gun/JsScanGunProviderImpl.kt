package com.yolanda.jsbridgelib.module.gun

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.qnble.scanner.ScanResult

/**
 * Tells a fascial gun among the devices a page's scan finds (type "gun"), with its firmware version.
 */
@Route(path = "/gun/provider/scanGun", group = "gun")
class JsScanGunProviderImpl : JsScanBaseProvider {

    override fun init(context: Context) {
    }

    override fun fetchType(scanResult: ScanResult): String =
        if (FascialGunCheckUtil.checkFascialGun(scanResult) != null) "gun" else ""

    override fun fetchInternalModel(scanResult: ScanResult): String =
        FascialGunCheckUtil.checkFascialGun(scanResult)?.internalModel ?: ""

    override fun fetchFirmwareVersion(scanResult: ScanResult): Int =
        FascialGunCheckUtil.checkFascialGun(scanResult)?.firmwareVer ?: 0
}
