/*
 * Observer that disposes itself on the first item it receives and ignores completion and errors.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers

/**
 * 用来请求后就直接取消的订阅
 */
open class AutoCancelObserver<T> : BaseSubscriber<T>() {
    override fun onComplete() {
    }

    override fun onNext(t: T) {
        if (!isDisposed) {
            dispose()
        }
    }

    override fun onError(e: Throwable) {
    }
}
