/*
 * Classifies scan results for the JS bridge scan layer. fetchType returns "kitchen" only for scale
 * types 101, 123 and 125, the same set connectKitchen accepts, and an empty string otherwise.
 * fetchInternalModel returns the decoded internal model, reporting "0000" as empty. The stored
 * Context is not read by either method.
 */
package com.yolanda.health.qingniuplus.module.kitchen

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper

@Route(path = "/kitchen/provider/scanKitchen", group = "kitchen")
class JsScanKitchenProviderImpl : JsScanBaseProvider {
    private val TAG = "JsScanKitchenProviderImpl"
    private var context: Context? = null
    override fun init(context: Context) {
        this.context = context
    }

    override fun fetchType(scanResult: ScanResult): String {
        val type = BleScanCacheHelper.checkScaleType(scanResult)
        val scaleTypes = listOf(101, 125, 123)
        return if (scaleTypes.contains(type)) "kitchen" else ""
    }

    override fun fetchInternalModel(scanResult: ScanResult): String {
        val decodeModel = ScaleBleUtils.decodeInternalModel(scanResult)
        return if ("0000" == decodeModel) "" else decodeModel
    }
}
