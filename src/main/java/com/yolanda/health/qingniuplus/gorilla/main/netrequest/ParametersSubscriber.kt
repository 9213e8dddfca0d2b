/*
 * Handles the response that lists the user's bought indicator parameters. On success it clears the
 * stored need-sync flag when asked to, logs the response, and keeps it as JSON in system config.
 * On failure it only logs the error message.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

class ParametersSubscriber(private val needSync: Boolean) :
    DefaultSingleSubscriber<OnParametersBean>() {
    override fun onNext(onParametersBean: OnParametersBean) {
        super.onNext(onParametersBean)
        // Only a subscriber built with needSync true clears the flag; other callers leave it as it
        // was.
        if (needSync) {
            SystemConfigRepositoryImpl.saveValue("key_need_sync_user_buy_indicator_parameters_info", false)
        }
        QNLogUtils.logAndWrite(
            ParametersSubscriber::class.java.getName(),
            "获取指标购买信息成功-----" + onParametersBean
        )
        val parameterList = onParametersBean.parameters
        // An empty parameter list keeps whatever was stored before instead of overwriting it.
        if (!parameterList.isEmpty()) {
            SystemConfigRepositoryImpl.saveValue(
                "key_user_buy_indicator_parameters_info",
                DataDecoderUtils.toJson(onParametersBean)
            )
        }
    }

    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite(
            ParametersSubscriber::class.java.getName(),
            "获取指标购买信息失败-----" + e.localizedMessage
        )
    }

}
