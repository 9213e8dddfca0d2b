/*
 * Base subscriber for Single requests that stops doing work once the context in its WeakReference
 * is gone, and sends errors to ErrorHandle with the isShowMsg given to the constructor.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers.single

import android.content.Context
import android.util.Log
import com.yolanda.health.qingniuplus.base.net.subscribers.BaseSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.errorhandle.ErrorHandle
import java.lang.ref.WeakReference

open class SingleDefaultSubscriber<T>(val context: WeakReference<Context>, val isShowMsg: Boolean = false) : BaseSubscriber<T>(), ErrorHandle {

    override fun onStart() {
        super.onStart()
        // Cancels before any result arrives if the context has already been collected.
        if (isViewDetach()) {
            cancel()
        }
    }

    override fun onNext(t: T) {

    }

    override fun onComplete() {

    }

    protected fun isViewDetach(): Boolean {
        return context.get() == null
    }

    override fun onError(e: Throwable, isShowMsg: Boolean) {
        super<ErrorHandle>.onError(e, isShowMsg)
    }

    /**
     * With a detached view the error is dropped entirely, including any logout handling.
     */
    override fun onError(e: Throwable) {
        Log.e("SingleDefaultSubscriber onError", "isViewDetach = " + isViewDetach())
        if (isViewDetach()) {
            return
        }
        super<ErrorHandle>.onError(e, isShowMsg)
    }
}
