/*
 * Uploads the app's log files, then reports the returned key to a server, with a loading dialog
 * and a toast for the result. uploadLogError first checks the network and shows the lazily built
 * dialog if it is not already visible. It then asks QNLoggerUtils to upload the logs plus the
 * extra files from SystemConst, and on success hands the key to uploadLog2Server. That method
 * sends the key along with the app version, platform, device brand and a stored error code. Each
 * failure path and the report's onNext dismiss the dialog.
 */
package com.yolanda.health.qingniuplus.system.util

import android.content.Context
import android.os.Build

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Description: 上传蓝牙日志到服务器
 */
class UploadBleLogUtils(val context: Context) {
    /**
     * Built on first access with cancel set to true, so the user can close it with back; the type
     * is nullable, but initProgressDialog always returns an instance.
     */
    private val mPd: LoadingDialog? by lazy {
        initProgressDialog(true)
    }
    private val mApi by lazy { SystemApiStore() }

    private fun initProgressDialog(cancel: Boolean): LoadingDialog {
        val progressDialog = LoadingDialog(context, 0.6f, false)
        progressDialog.setCancelable(cancel)
        return progressDialog
    }

    fun isShowing(): Boolean {
        return mPd?.let {
            it.isShowing
        } ?: let {
            false
        }
    }

    /**
     * The key from the file upload becomes file_url; error_code is the current user's int stored
     * under "ble_error_code", read with default 0 and sent as a string, and a null Build.BRAND is
     * sent as "PC".
     */
    private fun uploadLog2Server(key: String) {
        mApi.uploadBluetoothLog(
            app_revision = Api.APP_VERSION,
            platform = "android",
            system_type = BaseApplication.systemType,
            cellphone_type = Build.BRAND ?: "PC",
            file_url = key,
            error_code = SystemConfigRepositoryImpl.getIntValue(
                "ble_error_code",
                0,
                UserManager.getCurUser().userId
            )
                .toString(),
            category = 2
        ).subscribe(object : Observer<BaseStateResult> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: BaseStateResult) {
                mPd?.dismiss()
                ToastUtils.showMsg(context.getString(R.string.upload_logs_success), 1)
            }

            override fun onError(e: Throwable) {
                mPd?.dismiss()
                ToastUtils.showMsg(context.getString(R.string.upload_logs_fail), 0)
            }

            override fun onComplete() {
            }
        })
    }

    fun uploadLogError() {
        //检查网络连接
        if (!NetworkUtils.hasNetwork(context)) {
            ToastUtils.showMsg(context.getString(R.string.network_exceptional), 0)
            return
        }

        // Skips show() when the dialog is already visible, for example on a second call before the
        // first upload ends.
        if (!isShowing()) {
            mPd?.show()
        }
        // Files are passed as absolute path strings; on error the dialog must be closed here,
        // because uploadLog2Server, whose observer would close it, is never reached.
        QNLoggerUtils.uploadLogFile(extLogFiles = SystemConst.getExtLogFiles().map { it.absolutePath }).subscribe({ key ->
            uploadLog2Server(key)
        }, {
            mPd?.dismiss()
            ToastUtils.showMsg(context.getString(R.string.upload_logs_fail),0)
        })


    }
}
