package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.RealScaleInfoListener

/**
 * ARouter service for the kitchen scale.
 */
interface JsKitchenCtrlProvider : IProvider {
    /** 连接厨房秤 */
    fun connectKitchen(scanResult: ScanResult): Boolean

    /** 断开厨房秤 */
    fun disConnectKitchen(scanResult: ScanResult)

    /** The listener that hears unit changes made on the scale. */
    fun getUnitChangeListener(): RealScaleInfoListener

    /** 设置厨房秤 (type: setUnit, ...) */
    fun setKitchenScale(type: String, data: String?): Boolean
}
