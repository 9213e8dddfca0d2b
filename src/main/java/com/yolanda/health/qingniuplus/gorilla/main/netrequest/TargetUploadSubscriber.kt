/*
 * Calls the callback on any reply, whatever its state, and ignores errors.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber

class TargetUploadSubscriber(
    private val callback: () -> Unit
) : DefaultSingleSubscriber<BaseStateResult>() {
    override fun onNext(t: BaseStateResult) {
        callback()
    }

    /**
     * An error never reaches the callback.
     */
    override fun onError(e: Throwable) {
    }
}
