/*
 * Shows a loading dialog for a request made on behalf of a weakly held view, using that view's
 * context. On start, DefaultSubscriber first cancels if the view is gone, and then the lazily
 * built dialog is shown. If the context is missing or its Activity is finishing, the dialog is
 * dismissed and the subscription cancelled. Any item, completion or error dismisses the dialog,
 * and errors then go on to DefaultSubscriber.
 */
package com.yolanda.health.qingniuplus.base.net.subscribers

import android.app.Activity
import android.content.Context
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import java.lang.ref.WeakReference

open class ProgressSubscriber<V : BaseView, T>(
    mViewRef: WeakReference<V>,
    cancelable: Boolean = false,
    isShowMsg: Boolean = false
) : DefaultSubscriber<V, T>(mViewRef, isShowMsg) {
    private val mPd: LoadingDialog? by lazy {
        initProgressDialog(cancelable)
    }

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
        val context = mViewRef.get()?.getMContext()
        if (context != null) {
            pd = LoadingDialog(context, cancel = cancel)
            pd.setCancelable(cancel)
            // Backing out of a cancelable dialog disposes the request.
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
        val context = mViewRef.get()?.getMContext()
        // Example: a finishing Activity fails this check, so the request is cancelled instead of
        // showing a dialog on top of it.
        if (mPd != null && context != null && !(context is Activity && context.isFinishing)) {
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
