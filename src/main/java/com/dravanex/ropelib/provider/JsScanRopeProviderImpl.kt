package com.dravanex.ropelib.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.rope.util.RopeCheckUtil

/**
 * Tells a skipping rope among the devices a page's scan finds (type "jump_rope"), with the records
 * it keeps offline.
 */
@Route(path = "/rope/provider/scanRope", group = "rope")
class JsScanRopeProviderImpl : JsScanBaseProvider {

    override fun init(context: Context) {
    }

    override fun fetchType(scanResult: ScanResult): String =
        if (RopeCheckUtil.checkRopeDevice(scanResult) != null) "jump_rope" else ""

    override fun fetchInternalModel(scanResult: ScanResult): String =
        RopeCheckUtil.checkRopeDevice(scanResult)?.internalModel ?: ""

    override fun fetchStorageDataCount(scanResult: ScanResult): Int =
        RopeCheckUtil.checkRopeDevice(scanResult)?.broadcastStorageCount ?: 0
}
