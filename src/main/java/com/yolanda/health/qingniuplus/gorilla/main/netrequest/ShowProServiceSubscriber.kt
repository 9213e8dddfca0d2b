/*
 * Decides whether the navigation bar should load the service message count. It loads the count
 * when the service exists or its record has not expired yet; otherwise it resets the badge to
 * zero.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.measure.bean.ShowProService

import java.util.Date

class ShowProServiceSubscriber : DefaultSingleSubscriber<ShowProService>() {
    override fun onNext(t: ShowProService) {
        // An existFlag of 1 skips the expiry check entirely.
        if (t.existFlag == 1) {
            HomePageNetRequest.showProServiceMessage()
        } else {
            // expireEndAt is in seconds
            val date = Date((t.proServiceRecord?.expireEndAt?.times(1000L)) ?: 0L)
            val now = Date();
            val rs: Boolean = date.after(now)
            if (rs) {
                HomePageNetRequest.showProServiceMessage()
            } else {
                NavigationBarManager.viewModel?.changeProServiceMessage(0)
            }
        }
    }

}
