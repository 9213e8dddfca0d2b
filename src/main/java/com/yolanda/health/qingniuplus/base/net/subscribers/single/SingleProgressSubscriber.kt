/*
 * Adds a loading dialog to the default subscriber: onStart shows it, and onNext, onComplete and
 * onError dismiss it. The dialog is built lazily on first use. If the context is missing when the
 * dialog is built or shown, the subscription is cancelled instead.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers.single

import android.content.Context
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import java.lang.ref.WeakReference

open class SingleProgressSubscriber<T>(context: WeakReference<Context>,
                                       isShowProgress: Boolean = false,
                                       isShowMsg: Boolean = false) : SingleDefaultSubscriber<T>(context, isShowMsg) {
    /**
     * Built once on first access, normally from onStart; it stays null if the context was already
     * gone.
     */
    private val mPd: LoadingDialog? by lazy {
        initProgressDialog(isShowProgress)
    }

    private fun dismissProgressDialog() {
        mPd?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun initProgressDialog(showProgress: Boolean): LoadingDialog? {
        val c = context.get()
        val pd: LoadingDialog?
        if (c != null) {
            pd = LoadingDialog(c)
            // isShowProgress only decides whether the user may cancel the dialog; cancelling the
            // dialog also cancels the subscription.
            pd.setCancelable(showProgress)
            pd.setOnCancelListener { cancel() }
        } else {
            cancel()
            pd = null
        }
        return pd
    }

    private fun showProgressDialog() {
        val c = context.get()
        if (mPd != null && c != null) {
            if (!mPd!!.isShowing) {
                mPd!!.show()
            }
        } else {
            dismissProgressDialog()
            cancel()
        }
    }

    override fun onStart() {
        super.onStart()
        showProgressDialog()
    }

    fun isShowing(): Boolean {
        return mPd?.isShowing ?: false
    }

    override fun onComplete() {
        dismissProgressDialog()
    }

    override fun onNext(t: T) {
        dismissProgressDialog()
    }

    /**
     * The dialog is dismissed before delegating, because the parent may return early for a
     * detached view.
     */
    override fun onError(e: Throwable) {
        dismissProgressDialog()
        super.onError(e)
    }
}
