package com.yolanda.health.qingniuplus.base.net.subscribers

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import java.lang.ref.WeakReference

open class PromptSubscriber<V : BaseView, T>(
    mViewRef: WeakReference<V>
) : DefaultSubscriber<V, T>(mViewRef, true) {
    /**
     * Empty, so errors are not passed to ErrorHandle even though isShowMsg is true.
     */
    override fun onError(e: Throwable) {
    }
}
