/*
 * Observer tied to a view through a weak reference. It cancels itself at start when the view is
 * already gone, and it passes errors to ErrorHandle with the chosen notice flag only while the
 * view still exists. onNext and onComplete do nothing here.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers

import android.util.Log
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.base.net.subscribers.errorhandle.ErrorHandle
import java.lang.ref.WeakReference

open class DefaultSubscriber<V : BaseView, T>(

    mViewRef: WeakReference<V>,
    isDisplayErrorNotice: Boolean = false
) : BaseSubscriber<T>(), ErrorHandle {
    val mViewRef: WeakReference<V> = mViewRef
    val isShowMsg: Boolean = isDisplayErrorNotice
    override fun onStart() {
        super.onStart()
        if (isViewDetached()) {
            cancel()
        }
    }

    protected fun isViewDetached(): Boolean {
        return mViewRef.get() == null
    }

    override fun onError(e: Throwable, showMsg: Boolean) {
        super.onError(e, showMsg)
    }

    override fun onComplete() {
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {
        Log.e("DefaultSubscriber onError", "isViewDetach = ${isViewDetached()}")
        // Errors that arrive after the view was collected are dropped, so ErrorHandle never acts
        // for a screen that no longer exists.
        if (isViewDetached()) {
            return
        }
        super.onError(e, isShowMsg)
    }


}
