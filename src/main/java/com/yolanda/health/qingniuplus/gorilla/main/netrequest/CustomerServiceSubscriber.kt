/*
 * Takes the customer service status response and passes its read flag to the navigation bar view
 * model.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.measure.bean.ShowCustomerServiceBean

/**
 * 客服消息状态订阅器
 * 收到结果后，更新导航栏的客服消息状态
 */
class CustomerServiceSubscriber internal constructor() : DefaultSingleSubscriber<ShowCustomerServiceBean>() {
    override fun onNext(t: ShowCustomerServiceBean) {
        // Runs the base subscriber's handling before the navigation bar is updated.
        super.onNext(t)
        // If NavigationBarManager has no view model at this moment, the flag is dropped and
        // nothing changes.
        NavigationBarManager.viewModel?.changeIsHasCustomerServiceMessage(t.readFlag)
    }
}
