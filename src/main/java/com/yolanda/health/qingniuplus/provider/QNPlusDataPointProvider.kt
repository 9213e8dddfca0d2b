/*
 * Forwards analytics events from the H5 bridge to ThirdSdkUtil. isUMeng chooses between the UMeng
 * call and the Huawei call. Whether eventMap is empty chooses between the key-only form and the
 * key-with-attributes form. Nothing is reported until BaseApplication.hasInitSDK is true.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.provider.storage.JsDataPonitProvider

@Route(group = "qnplus", path = "/qnplus/provider/dataPoint")
class QNPlusDataPointProvider : JsDataPonitProvider {


    override fun init(context: Context?) {
    }

    /**
     * 设置埋点数据
     * @param key
     * @param eventMap
     * @param isUMeng 是否是友盟，否则华为
     */
    override fun setDataPoint(key: String, eventMap: Map<String, String>, isUMeng: Boolean) {
        // Before SDK initialisation the event is logged and dropped, not queued for later.
        if (!BaseApplication.hasInitSDK) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "未进行SDK初始化，不能上报数据埋点!")
            return
        }
        try {
            val application = BaseApplication.getInstance()
            when {
                // An empty map takes the key-only calls, so only non-empty maps are passed on to
                // either SDK.
                eventMap.isEmpty() -> {
                    if (isUMeng){
                        ThirdSdkUtil.mobclickAgentOnEvent(application, key)
                    } else {
                        ThirdSdkUtil.mobClickOnEventHuaWei(key)
                    }
                }
                else -> {
                    if (isUMeng){
                        ThirdSdkUtil.mobclickAgentOnEvent(application, key, eventMap)
                    }else {
                        ThirdSdkUtil.mobClickOnEventHuaWei(key, eventMap)
                    }
                }
            }
        } catch (e: Exception) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "不能上报数据埋点出错$e")
        }
    }

}
