package com.yolanda.jsbridgelib.module.bloodpressure

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil

/**
 * Tells a blood-pressure monitor among the devices a page's scan finds (type "blood_pressure"), with
 * the records it keeps offline.
 */
@Route(path = "/bloodPressure/provider/scanBloodPressure", group = "bloodPressure")
class JsScanBloodPressureProviderImpl : JsScanBaseProvider {

    override fun init(context: Context) {
    }

    override fun fetchType(scanResult: ScanResult): String =
        if (TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult) != null) "blood_pressure" else ""

    override fun fetchInternalModel(scanResult: ScanResult): String =
        TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)?.internalModel ?: ""

    override fun fetchStorageDataCount(scanResult: ScanResult): Int =
        TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)?.storageDataCount ?: 0
}
