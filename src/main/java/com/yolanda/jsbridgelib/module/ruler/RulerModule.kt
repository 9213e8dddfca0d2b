package com.yolanda.jsbridgelib.module.ruler

import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

/**
 * The tape ruler for pages: the page hears each reading through onGetRealtimeData.
 */
class RulerModule : BaseJsModule() {

    /**
     * 监听围度尺数据
     */
    @JSBridgeMethod
    fun onRulerDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        val onGetRealtimeData = params.getCallback("onGetRealtimeData")
        return if (onGetRealtimeData == null) responseError(error) else {
            RulerCtrlManager.onRulerDataListener(onGetRealtimeData)
            responseSuccessObj(success)
        }
    }

    /**
     * 关闭围度尺数据监听
     */
    @JSBridgeMethod
    fun offRulerDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        RulerCtrlManager.offRulerDataListener()
        return responseSuccessObj(success)
    }
}
