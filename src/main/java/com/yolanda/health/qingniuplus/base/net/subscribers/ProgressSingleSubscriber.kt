/*
 * Shows a loading dialog while a request runs, built from a weakly held context. The dialog is
 * created lazily the first time onStart touches it, and if the context is gone the subscription is
 * cancelled instead. The dialog is dismissed on the first item, on completion or on error, and
 * cancelling the dialog cancels the subscription.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers

import android.app.Activity
import android.content.Context
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import java.lang.ref.WeakReference

open class ProgressSingleSubscriber<T>(
    mContext: Context,
    cancelable: Boolean = false,
    isShowMsg: Boolean = false
) : DefaultSingleSubscriber<T>() {
    /**
     * The lazy delegate builds the dialog only once, and a null result (context gone) stays null
     * for every later access.
     */
    private val mPd: LoadingDialog? by lazy {
        initProgressDialog(cancelable)
    }

    private val mContextRef: WeakReference<Context> = WeakReference(mContext)

    /**
     * dismiss进度条
     * */
    private fun dismissProgressDialog() {
        if (mPd != null && mPd!!.isShowing) {
            mPd!!.dismiss()
        }
    }

    /**
     * 初始化进度条
     * */
    private fun initProgressDialog(cancel: Boolean): LoadingDialog? {
        var pd: LoadingDialog? = null
        val context = mContextRef.get()
        if (context != null) {
            pd = LoadingDialog(context)
            pd.setCancelable(cancel)
            pd.setOnCancelListener { this.cancel() }
        } else {
            this.cancel()
        }
        return pd
    }

    /**
     * 显示进度条
     * */
    private fun showProgressDialog() {
        val context = mContextRef.get()
        if (mPd != null && context != null) {
            if (!mPd!!.isShowing) {
                // The dialog is shown only when its own context is an Activity that is not
                // finishing. Otherwise the request still runs, just without a dialog.
                val activity = if (mPd!!.context is Activity) mPd!!.context as Activity else null
                if (activity != null && !activity.isFinishing)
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

    /**
     * 进度条是否正在显示
     * */
    fun isShowing(): Boolean {
        return mPd != null && mPd!!.isShowing
    }

    override fun onComplete() {
        dismissProgressDialog()
    }

    override fun onError(e: Throwable) {
        dismissProgressDialog()
        super.onError(e)
    }

    override fun onNext(t: T) {
        dismissProgressDialog()
    }

}
