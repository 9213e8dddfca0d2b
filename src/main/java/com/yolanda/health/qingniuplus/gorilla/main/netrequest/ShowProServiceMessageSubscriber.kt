/*
 * Subscriber that shows the received message count on the navigation bar through its view model.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.measure.bean.ProServiceMessage

class ShowProServiceMessageSubscriber : DefaultSingleSubscriber<ProServiceMessage>() {
    override fun onNext(t: ProServiceMessage) {
        // If NavigationBarManager has no view model at this point, the count is dropped and not
        // kept for later.
        NavigationBarManager.viewModel?.changeProServiceMessage(t.messageCount)
    }
}
