/*
 * Recognises tape ruler devices in BLE scan results by decoding an internal model with TapeUtils.
 * A result whose model decodes is typed ruler.
 */
package com.yolanda.jsbridgelib.module.ruler

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.tape.util.TapeUtils
import com.yolanda.jsbridgelib.log.JsLog

@Route(path = "/ruler/provider/scanRuler", group = "ruler")
class JsScanRulerProviderImpl : JsScanBaseProvider {
    private var context: Context? = null
    private val TAG = "JsScanRulerProviderImpl"

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a result whose model does not decode gets the
     * empty type.
     */
    override fun fetchType(result: ScanResult): String {
        val currentType = TapeUtils.decodeInternalModel(result)
        JsLog.logAndWrite("ruler  fetchType  internalModel = $currentType")
        return if(!TextUtils.isEmpty(currentType)){
            "ruler"
        }else{
            ""
        }
    }

    /**
     * Delegates to the default count that JsScanBaseProvider defines.
     */
    override fun fetchStorageDataCount(result: ScanResult): Int {

        return super.fetchStorageDataCount(result)
    }

    override fun fetchInternalModel(result: ScanResult): String {
        return TapeUtils.decodeInternalModel(result) ?:""
    }
    /**
     * Always reports firmware version 0.
     */
    override fun fetchFirmwareVersion(result: ScanResult): Int {
        return 0
    }
}
