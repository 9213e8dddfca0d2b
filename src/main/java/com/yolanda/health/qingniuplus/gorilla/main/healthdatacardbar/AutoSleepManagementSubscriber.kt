/*
 * Reacts to a successful sleep-management request by fetching the current sleep timing status and
 * passing it on to the card bar manager.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest

class AutoSleepManagementSubscriber : DefaultSingleSubscriber<BaseStateResult>() {

    override fun onNext(t: BaseStateResult) {
        // The status from this callback drives the refresh; the BaseStateResult passed to onNext
        // is not read.
        HomePageNetRequest.showSleepTimingStatus {
            YLHealthDataCardBarManager.refreshSleepingStatus(it)
        }
    }
}
