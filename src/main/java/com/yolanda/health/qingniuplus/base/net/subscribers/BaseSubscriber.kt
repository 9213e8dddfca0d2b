/*
 * Base RxJava observer that adds cancel(), which disposes the subscription only if it is not
 * already disposed.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers

import io.reactivex.observers.DisposableObserver

abstract class BaseSubscriber<T> : DisposableObserver<T>() {

    /**
     * 取消正在执行的操作
     * */
    fun cancel() {
        if (!this.isDisposed) {
            this.dispose()
        }
    }
}
