/*
 * Subscriber that pushes a received icon set into the navigation bar view model.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.mine.bean.ShowIconBean

class ShowIconSubscriber : DefaultSingleSubscriber<ShowIconBean>() {
    override fun onNext(t: ShowIconBean) {
        super.onNext(t)
        // The icon is applied only when it has a selected icon, and the call is skipped when
        // NavigationBarManager has no view model yet.
        if (t.icon.selectedIcon != null) {
            NavigationBarManager.viewModel?.changeIconBean(t.icon)
        }
    }
}
