/*
 * Subscriber that passes the slimming analysis setting to the callback, but only on success.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.ShowSlimmingAnalysisSettingBean

class ShowSlimmingAnalysisSettingSubscriber(private val callback: (ShowSlimmingAnalysisSettingBean) -> Unit) :
    DefaultSingleSubscriber<ShowSlimmingAnalysisSettingBean>(true) {

    /**
     * Only the base handling runs here, and the callback is never called on error, unlike
     * ShowSlimmingAnalysisSettingNewSubscriber, which sends null.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
    }
    override fun onNext(t: ShowSlimmingAnalysisSettingBean) {
        callback(t)
    }
}
