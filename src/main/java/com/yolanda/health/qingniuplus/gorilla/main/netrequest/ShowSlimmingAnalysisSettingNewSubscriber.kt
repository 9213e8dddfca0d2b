/*
 * Subscriber that passes the slimming analysis setting to the callback, or null when the request
 * errors.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.ShowSlimmingAnalysisSettingBean

class ShowSlimmingAnalysisSettingNewSubscriber(private val callback: (ShowSlimmingAnalysisSettingBean?) -> Unit) :
    DefaultSingleSubscriber<ShowSlimmingAnalysisSettingBean>(true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        // This runs after the base error handling, so the caller still hears back on failure and
        // must handle null.
        callback(null)
    }

    override fun onNext(t: ShowSlimmingAnalysisSettingBean) {
        callback(t)
    }
}
