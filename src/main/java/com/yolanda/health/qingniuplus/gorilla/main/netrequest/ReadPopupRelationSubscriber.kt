/*
 * Receives the read popup relation response without acting on it; both overrides only defer to the
 * base subscriber.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber

/**
 * 读取弹窗关系
 */
class ReadPopupRelationSubscriber internal constructor() : DefaultSingleSubscriber<BaseStateResult>() {
    override fun onError(e: Throwable) {
        super.onError(e)
    }
    override fun onNext(t: BaseStateResult) {
        super.onNext(t)
    }
}
