/*
 * Forwards a successful diet plan response, unchanged, to the callback given at construction.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.ShowDietPlanBean

class DietPlanSubscriber internal constructor(private val callback:(ShowDietPlanBean) -> Unit) : DefaultSingleSubscriber<ShowDietPlanBean>() {
    /**
     * super.onNext is not called, so the base subscriber's handling of the result is skipped.
     */
    override fun onNext(t: ShowDietPlanBean) {
        callback(t)
    }
}
