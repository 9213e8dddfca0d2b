/*
 * Answers the scanner's questions about a scan result. Each fetch method asks
 * NeckMassagerCheckUtil to recognise the result as a neck massager. When it is not one, the method
 * falls back to 0 or an empty string.
 */
package com.yolanda.health.qingniuplus.module.neckmassager

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.neckmassager.util.NeckMassagerCheckUtil
import com.dravanex.qnble.scanner.ScanResult

@Route(path = "/neckMassager/provider/scanNeckMassager", group = "neckMassager")
class JsScanNeckMassagerProviderImpl : JsScanBaseProvider {

    private val TAG = "JsScanNeckMassagerProviderImpl"

    private var context: Context? = null

    /**
     * Unrecognised results report firmware 0.
     */
    override fun fetchFirmwareVersion(scanResult: ScanResult): Int {
        val device = NeckMassagerCheckUtil.checkNeckMassager(scanResult)
        return device?.firmwareVer ?: 0
    }

    override fun fetchInternalModel(scanResult: ScanResult): String {
        val device = NeckMassagerCheckUtil.checkNeckMassager(scanResult)
        return if (device != null) {
            device.internalModel
        } else ""
    }

    /**
     * The type string neck_massager is returned only for results recognised as this device. Every
     * other result gets an empty string.
     */
    override fun fetchType(scanResult: ScanResult): String {
        val device = NeckMassagerCheckUtil.checkNeckMassager(scanResult)
        return if (device != null) "neck_massager" else ""
    }

    override fun init(context: Context) {
        this.context = context
    }
}
