/*
 * Observer for work tied to the service named by className. It cancels at start if that service is
 * not running, and it drops errors once the service has stopped. An ApiException gets
 * isNeedLogout() called on it, and any other error is printed.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers

import com.dravanex.base.qnbaselibrary.utils.QNServiceUtils
import com.yolanda.health.qingniuplus.base.net.errors.ApiException

open class ServiceSubscriber<T> constructor(private val className: String) : BaseSubscriber<T>() {
    override fun onStart() {
        super.onStart()
        if (isServiceStopped()) {
            cancel()
        }
    }

    /**
     * service是否已经停止
     * */
    protected fun isServiceStopped(): Boolean {
        return !QNServiceUtils.isServiceRunning(className)
    }

    override fun onComplete() {
    }

    override fun onNext(t: T) {
        if (isServiceStopped()) {
            return
        }
    }

    override fun onError(e: Throwable) {
        if (isServiceStopped()) {
            return
        }
        if (e is ApiException) {
            e.isNeedLogout()
        } else {
            e.printStackTrace()
        }
    }
}
