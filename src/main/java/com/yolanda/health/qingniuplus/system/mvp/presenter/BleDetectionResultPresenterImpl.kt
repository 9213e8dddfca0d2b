/*
 * Uploads the app's log files and reports a Bluetooth error record to the server, showing a
 * loading dialog while it works and telling the view how it ended. Both uploadBleError and
 * onFetchUploadTokenSuccess send the log files through QNLoggerUtils. The key returned by a
 * successful upload goes to the model with the app version, platform, system type, device brand
 * and stored "ble_error_code", plus a trailing flag of 2 or 1 depending on the entry point. The
 * model answers through onUploadBluetoothLogSuccess or onUploadBluetoothLogFailure, and a failed
 * log upload goes straight to the failure path.
 */
package com.yolanda.health.qingniuplus.system.mvp.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.system.bean.OnGetUploadTokenBean
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.system.mvp.contact.BleDetectionResultContact
import com.yolanda.health.qingniuplus.system.mvp.model.BleDetectionResultModel
import com.yolanda.health.qingniuplus.system.mvp.view.BleDetectionResultView
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.lang.ref.WeakReference

class BleDetectionResultPresenterImpl(mView: BleDetectionResultView) : BasePresenter<BleDetectionResultView>(mView), BleDetectionResultContact {

    /**
     * Created on first use, with this presenter passed in as its callback target; detachView
     * destroys it.
     */
    private val mModel: BleDetectionResultModel by lazy {
        BleDetectionResultModel(this)
    }

    /**
     * Lazy caches whatever the first access returns, so if context is null then, the dialog stays
     * null for this presenter's lifetime.
     */
    private val mPd: LoadingDialog? by lazy {
        initProgressDialog(true);
    }

    /**
     * The cancel flag controls whether the user can cancel the dialog.
     */
    private fun initProgressDialog(cancel: Boolean): LoadingDialog? {
        return context?.let {
            LoadingDialog(it, 0f, false).also {
                it.setCancelable(cancel)
            }
        }
    }

    /**
     * Reports the uploaded log file key together with the stored BLE error code.
     */
    private fun uploadLog2Server(key: String) {
        // A null Build.BRAND becomes "PC". The error code is read for the current user and falls
        // back to 0 when none is stored.
        mModel.uploadBluetoothLog(Api.APP_VERSION, "android",
                BaseApplication.getSystemType(),
                if (Build.BRAND == null) "PC" else Build.BRAND,
                key,
                SystemConfigRepositoryImpl.getIntValue("ble_error_code", 0, UserManager.curUser.userId).toString(), 2);
    }

    /**
     * Releases the model's work after the base class detaches the view.
     */
    override fun detachView() {
        super.detachView()
        mModel.destroy()
    }

    override fun getMViewRef(): WeakReference<BleDetectionResultView> = viewRef

    /**
     * Also returns false when no dialog could be created.
     */
    fun isShowing(): Boolean {
        if (mPd != null && mPd!!.isShowing) {
            return true
        }
        return false
    }

    @SuppressLint("CheckResult")
    override fun onFetchUploadTokenSuccess(t: OnGetUploadTokenBean) {
        // On success, the emitted value is the uploaded file's key. It is reported with flag 1,
        // while uploadBleError reports with flag 2.
        QNLoggerUtils.uploadLogFile("", extLogFiles = SystemConst.getExtLogFiles().map { it.absolutePath })
                .subscribe({
                    mModel.uploadBluetoothLog(Api.APP_VERSION, "android", BaseApplication.getSystemType(),
                            if (Build.BRAND == null) "PC" else Build.BRAND,
                            it, SystemConfigRepositoryImpl.getIntValue("ble_error_code", 0, UserManager.curUser.userId).toString(), 1)

                }, {
                    // Any upload error goes through the shared failure callback, so the dialog is
                    // dismissed here too.
                    onUploadBluetoothLogFailure()
                });
    }

    /**
     * Both outcome callbacks dismiss the dialog before notifying the view, so it closes even if
     * the view is gone.
     */
    override fun onUploadBluetoothLogFailure() {
        mPd?.dismiss()
        view?.onUploadBluetoothLogFailure()
    }

    override fun onUploadBluetoothLogSuccess() {
        mPd?.dismiss()
        view?.onUploadBluetoothLogSuccess()
    }


    /**
     * Without a network, this only shows a toast and returns, so no dialog opens and neither
     * callback fires.
     */
    fun uploadBleError(context: Context) {
        if (!NetworkUtils.hasNetwork(context)) {
            ToastUtils.showMsg(context.getString(R.string.network_exceptional), 0)
            return
        }

        // Prevents a second show() call while an earlier upload still holds the dialog open.
        if (!isShowing()) {
            mPd?.show()
        }

        QNLoggerUtils.uploadLogFile(extLogFiles = SystemConst.getExtLogFiles().map { it.absolutePath })
                .subscribe({
                    uploadLog2Server(it)
                }, {
                    onUploadBluetoothLogFailure()
                });
    }

}
