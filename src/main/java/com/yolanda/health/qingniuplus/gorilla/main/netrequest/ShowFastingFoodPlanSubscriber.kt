/*
 * Subscriber that passes the fasting food plan from a successful response to the caller's
 * callback.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.OnShowFastingFoodPlanBean

class ShowFastingFoodPlanSubscriber(private val callback: (OnShowFastingFoodPlanBean) -> Unit) :
    DefaultSingleSubscriber<BaseRespondResult<OnShowFastingFoodPlanBean>>() {

    override fun onNext(t: BaseRespondResult<OnShowFastingFoodPlanBean>) {
        if (t.isSucc) {
            // If the response failed or carries no data, the callback is not called, so the caller
            // gets no signal in either case.
            t.data?.let(callback)
        }
    }
}
