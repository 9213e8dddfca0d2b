/*
 * Subscriber that passes the recent defecation management data from a successful response to the
 * callback.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.OnShowDefecationManagementBean

class ShowRecentDefecationManagementSubscriber(private val callback: (OnShowDefecationManagementBean) -> Unit) :
    DefaultSingleSubscriber<BaseRespondResult<OnShowDefecationManagementBean>>() {

    override fun onNext(t: BaseRespondResult<OnShowDefecationManagementBean>) {
        if (t.isSucc) {
            // A failed response or null data leaves the callback uncalled, so callers cannot tell
            // these cases apart from no reply.
            t.data?.let(callback)
        }
    }
}
