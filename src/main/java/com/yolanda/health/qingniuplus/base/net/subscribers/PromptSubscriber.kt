package com.yolanda.health.qingniuplus.base.net.subscribers

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import java.lang.ref.WeakReference

open class PromptSubscriber<V : BaseView, T>(
    mViewRef: WeakReference<V>
) : DefaultSubscriber<V, T>(mViewRef, true) {
    /**
     * Errors go to ErrorHandle, which prompts with their message (isShowMsg is true) or handles a
     * session that has expired or been signed in elsewhere.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
