/*
 * Step-sync callback that uploads the step number, calorie and date through HomePageNetRequest's
 * health API. It skips the upload when there are no steps.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber

internal object SynchronizeStepCountCallback : (Int, Double, Int) -> Unit {
    override fun invoke(stepNum: Int, calorie: Double, date: Int) {
        // A step count of zero returns early, so no request is sent.
        if (stepNum == 0) {
            return
        }
        (HomePageNetRequest.mHealthApi
            .synchronizeStepCount(stepNum, calorie, date))
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)

                }
            })
    }
}
