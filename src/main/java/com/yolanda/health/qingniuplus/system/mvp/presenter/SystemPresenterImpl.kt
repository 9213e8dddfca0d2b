/*
 * Builds the settings screen's list of rows, runs the logout confirmation, and handles log upload
 * for a SystemView. initData assembles SystemItemBean rows, each carrying its own click lambda
 * that opens a native activity or an in-app HTML page, and hands the list to the view. Logout goes
 * from the confirmation dialog to SystemModel, and the two logout callbacks end the local session.
 * The upload path sends log files, forwards the returned string to the model, and shows the shared
 * loading dialog until a success or failure callback dismisses it.
 */
package com.yolanda.health.qingniuplus.system.mvp.presenter

import android.content.Context
import android.os.Build
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.system.bean.SystemItemBean
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.system.mvp.contact.SystemContact
import com.yolanda.health.qingniuplus.system.mvp.model.SystemModel
import com.yolanda.health.qingniuplus.system.mvp.view.SystemView
import com.yolanda.health.qingniuplus.system.ui.activity.AccountAndSafeActivity
import com.yolanda.health.qingniuplus.system.ui.activity.KeepActivity
import com.yolanda.health.qingniuplus.system.util.DataCleanManagerUtils
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * Implements SystemContact so that SystemModel can be built with this presenter as its callback
 * receiver.
 */
class SystemPresenterImpl(val mView: SystemView) : BasePresenter<SystemView>(mView), SystemContact {
    /**
     * Both logout callbacks run the same steps, so the local session is cleared and the view gets
     * onLogoutSuccess whichever of the two is called.
     */
    override fun onLogoutFailure() {
        BaseApplication.doLogout()
        QNLoggerUtils.d("onLogoutFailure")
        view?.onLogoutSuccess()
    }

    override fun onLogoutSuccess() {
        BaseApplication.doLogout()
        QNLoggerUtils.d("onLogoutSuccess")
        view?.onLogoutSuccess()

    }

    /**
     * Created on first use with this presenter as its SystemContact.
     */
    private val mModel by lazy {
        SystemModel(this)
    }

    /**
     * Built once on first access, so the context present at that moment decides whether a dialog
     * exists or the value stays null.
     */
    private val mPd by lazy {
        initProgressDialog(true)
    }

    /**
     * Reads UserManager.curUser on every access rather than caching, so each click lambda uses the
     * user current at click time.
     */
    private val mUserId: String
        get() = UserManager.curUser.userId

    /**
     * The rows are added in display order. If context is null, no rows are added, but renderRv is
     * still called with an empty list.
     */
    fun initData() {
        val list = ArrayList<SystemItemBean>()

        context?.let {
            // Each lambda ignores its argument and uses the captured context `it` to start
            // activities or show toasts.
            list.add(SystemItemBean(0, it.getString(R.string.account_safe), 3) { _ ->
                val intent = AccountAndSafeActivity.getCallIntent(it)
                it.startActivity(intent)
            })

            val baseBean = WristRepositoryImpl.fetchBindWrist(mUserId)
            val dataList = WristRepositoryImpl.fetchWristDataList(mUserId)

            if (baseBean == null) {
                dataList.isEmpty()
            }
            // The alert flag is read from masterUser when the row is tapped, while the user id in
            // the same URL comes from curUser.
            list.add(SystemItemBean(0, it.getString(R.string.measure_sound), 0) { _ ->
                val flag = UserManager.masterUser.bluetoothAlertFlag
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/voices-setting.html?user_id=${mUserId}&bluetooth_alert_flag=$flag"))
            })
            list.add(SystemItemBean(0, it.getString(R.string.elaborate_weight_manage), 2) { _ ->
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-weight-mode/fine-weight-setting.html"))
            })

            // The label is a literal string here, not a string resource like the other rows.
            list.add(SystemItemBean(0, "天天轻数据同步", 0) { _ ->
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_synchronous_data")
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/ttq-data-synchronization.html"))
            })
            // Logs the same analytics event key as the row above. Its URL takes the id from
            // masterUser and opens through Html5Activity instead of loadByInsideBridge.
            list.add(SystemItemBean(0, it.getString(R.string.sync_history_data), 1) { _ ->
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_synchronous_data")
                val url = "/synchronize_historical_data.html?user_id=${UserManager.masterUser.userId}"
                it.startActivity(Html5Activity.getCallIntent(it, url, false))
            })

            list.add(SystemItemBean(0, it.getString(R.string.keep_set), 1) { _ ->
                val intent = KeepActivity.getCallIntent(it)
                it.startActivity(intent)
            })

            // The row is added only when both SystemUtils checks return true.
            if (SystemUtils.isVivo() && SystemUtils.isAndroid10High()) {
                list.add(SystemItemBean(0, it.getString(R.string.vivo_health), 1) { _ ->
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/vivo-health.html"))
                })
            }

            list.add(SystemItemBean(0, it.getString(R.string.upload_log), 2) { _ ->
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/log-upload.html"))
            })

            list.add(SystemItemBean(0, it.getString(R.string.privacy_setting), 0) { _ ->
                it.startActivity(
                    Html5Activity.getCallIntent(
                        it,
                        "/privacy_setting.html?user_id=$mUserId"
                    )
                )
            })
            list.add(SystemItemBean(0, it.getString(R.string.third_sdk_list), 1) { _ ->
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_SDK_LIST"))
            })
            list.add(SystemItemBean(0, it.getString(R.string.personal_information_list), 1) { _ ->
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_PERSONAL_INFORMATION_COLLECTION"))
            })
            // The cache is cleared on the click itself, and the toast is shown as soon as
            // clearAllCache returns.
            list.add(SystemItemBean(0, it.getString(R.string.clear_cache), 1) { _ ->
                DataCleanManagerUtils.clearAllCache(it)
                ToastUtils.showMsg(it.resources.getString(R.string.cache_clear_finish), 2)
            })

            list.add(SystemItemBean(0, it.getString(R.string.personalized_service), 2) { _ ->
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/personalized-service.html"))
            })

            list.add(SystemItemBean(0, it.getString(R.string.about), 3) { _ ->
                val intent = Html5Activity.getCallIntent(it, "/about.html")
                it.startActivity(intent)
            })
        }
        view?.renderRv(list)
    }

    /**
     * The local variable shadows the lazy property of the same name. It returns null when there is
     * no context, and otherwise a dialog whose cancelability follows `cancel`.
     */
    private fun initProgressDialog(cancel: Boolean): LoadingDialog? {
        var mPd: LoadingDialog? = null
        context?.let {
            mPd = LoadingDialog(it, 0f, false)
            mPd!!.setCancelable(cancel)
        }
        return mPd
    }

    /**
     * With no network it shows a toast and returns before any upload or dialog. Otherwise it
     * subscribes to the upload of the extra log files, passed as absolute paths. A success
     * forwards the emitted string to the server and then reports success, and an error reports
     * failure.
     */
    private fun uploadLog(context: Context) {
        if (!NetworkUtils.hasNetwork(context)) {
            ToastUtils.showMsg(context.getString(R.string.network_exceptional), 0)
            return
        }

        val observable = QNLoggerUtils.uploadLogFile("", null,
            null, null, null, SystemConst.getExtLogFiles().map { it.absolutePath })
        observable.subscribe({
            uploadLog2Server(it)
            onUploadRunTimeLogSuccess()
        }, {
            onUploadRunTimeLogFailure()
        })

        // The dialog is shown after the subscription is set up, and only if it is not already
        // visible.
        if (!isShowing()) {
            mPd?.show()
        }

    }

    /**
     * Collects the app version, system type and phone brand, using "PC" when Build.BRAND is null.
     * It also reads the stored "ble_error_code" for the current user, defaulting to 0, and passes
     * these with the uploaded string to the model.
     */
    private fun uploadLog2Server(it: String) {
        val appVersion = Api.APP_VERSION
        val systemType = BaseApplication.getSystemType()
        val phoneName = Build.BRAND?:"PC"
        val errorCode = SystemConfigRepositoryImpl.getIntValue("ble_error_code", 0, UserManager.curUser.userId)
        mModel.uploadBluetoothLog(appVersion, "android", systemType, phoneName, it, errorCode.toString(), 2)
    }

    /**
     * Returns false when the lazy dialog is null, so callers need no null check.
     */
    fun isShowing(): Boolean {
        return (mPd != null && mPd!!.isShowing)
    }

    /**
     * Dismisses the dialog before telling the view, so the loading state ends on both outcomes.
     */
    override fun onUploadRunTimeLogFailure() {
        mPd?.dismiss()
        view?.onUploadRunTimeLogFailure()
    }

    override fun onUploadRunTimeLogSuccess() {
        mPd?.dismiss()
        view?.onUploadRunTimeLogSuccess()
    }

    /**
     * Shows a confirmation dialog. The cancel button has no listener, so cancelling does nothing,
     * and all logout work happens in the positive button's handler.
     */
    override fun userLogout() {
        context?.let {
            //  退出登录
            val simpleMessageDialog = SimpleMessageDialog.Builder(it)
                .setTitle(it.getString(R.string.tips))
                .setMessage(it.getString(R.string.logout_desc))
                .setNegative(it.getString(R.string.cancel), null)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(
                    it.getString(R.string.sure),
                    object : BaseDialog.ItemOnClickListener {
                        // The context is read again at click time. If it has become null, the push
                        // and analytics steps are skipped, but mModel.userLogout() still runs.
                        override fun onItemClick() {
                            // Clear the push alias and stop push before logging out
                            context?.let { ctx ->
                                ThirdSdkUtil.jPushInterfaceDeleteAlias(ctx.applicationContext, 1)
                                ThirdSdkUtil.jPushInterfaceStopPush(ctx.applicationContext)
                                // Ends the analytics profile session after push is stopped and
                                // before the model's logout is started.
                                ThirdSdkUtil.mobclickAgentOnProfileSignOff()
                            }
                            mModel.userLogout()
                        }
                    }
                )
                .build()
            simpleMessageDialog.show()
        }
    }
}
