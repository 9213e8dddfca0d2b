package com.yolanda.health.qingniuplus.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.util.Log
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DialogDispatcher
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.flow.AddVisitorFlow
import com.yolanda.health.qingniuplus.gorilla.user.flow.pet.PetInformationFlow
import com.yolanda.health.qingniuplus.h5.api.impl.H5ApiStore
import com.yolanda.health.qingniuplus.h5.ui.activity.H5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.server.LocalServerManager
import com.yolanda.health.qingniuplus.util.H5ReloadWhitelistUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import org.json.JSONObject

/**
 * Registered with ARouter under this path and group so the bridge library can look the provider up
 * by route instead of by class.
 */
@Route(path = "/qnplus/provider/mainH5", group = "qnplus")
class QNPlusMainH5Provider : JsMainH5Provider {

    val TAG = "JsMainH5ProviderImpl"

    /**
     * Shared across showLoading calls: non-null means a loading dialog is on screen, and it is
     * reset to null at progress 100 so the next load builds a new one.
     */
    private var mPd: LoadingDialog? = null

    private val mGson: Gson by lazy { Gson() }

    private val mJsonParser: JsonParser by lazy { JsonParser() }

    private val mApiStore: H5ApiStore by lazy { H5ApiStore() }

    private val dialogDispatcher: DialogDispatcher by lazy { DialogDispatcher() }


    override fun checkIfNormalStart(context: Context) {
        // On an abnormal start, LauncherActivity is started as the root of a new, cleared task
        // before the process is killed, since nothing after killProcess runs.
        if (!BaseApplication.isNormalStart) {
            QNLogUtils.logAndWrite("检测到异常启动，重启App!")
            var intent = Intent(context, LauncherActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    override fun getCompletePath(url: String): String {
        val h5Url = Api.h5Url
        // Example: with Api.h5Url "base/h5" and url "/modules/x.html" the result is
        // "base/modules/x.html", while "/page.html" gives "base/h5/page.html"; replace strips
        // every "/h5" in the base, not only the trailing one.
        var result = if (url.contains("modules/") && h5Url.endsWith("/h5")) {
            h5Url.replace("/h5", "") + url
        } else {
            h5Url + url
        }
        return result
    }

    override fun init(context: Context?) {
    }

    override fun navigateMainH5(context: Context, jsonObject: JsonObject) {
        if (context is Activity) {
            try {
                // The Gson tree is re-serialized into an org.json JSONObject so getString and
                // optInt can be used; a missing "url" key throws and ends in the catch below.
                val toJson = mGson.toJson(jsonObject)
                val bean = JSONObject(toJson)
                QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, "navigateMainH5, jsonObject: $toJson")
                var url = bean.getString("url")
                // Empty when the key is absent; otherwise it holds the page context that selects
                // the camera screen below.
                val myContext = if (bean.has("context")) bean.getString("context") ?: "webView" else ""
                // optInt yields 0 when the key is absent, so the current activity is finished only
                // when replace is exactly 1.
                val replace = bean.optInt("replace")
                if (url.startsWith("qnplus")) {
                    // Matched case-insensitively; when the master user has devices, this link
                    // falls through to the generic intent below, and with none it opens the device
                    // list page inside the bridge instead.
                    if (url.equals("qnplus://device/measure", true)) {
                        val deviceList = ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 0)
                        if (deviceList.isEmpty()) {
                            val navigateBean = NavigateBean("/modules/qn-plus-modules/modules-devices/device-list.html")
                            loadByInsideBridge(
                                navigateBean
                            )
                            return
                        }
                    }else if (url.startsWith("qnplus://scale/weight_trend")) {
                        val pathStr =
                            "/modules/qn-plus-modules/modules-measure-records/change-trend-entry.html" + if (url.contains("?")) url.substring(
                                url.indexOf("?"), url.length
                            ) else ""
                        val navigateBean = NavigateBean(pathStr)
                        loadByInsideBridge(
                            navigateBean
                        )
                        return
                    } else if (url.startsWith("qnplus://user/add_visitor")) {
                        AddVisitorFlow.startFlow()
                        return
                    } else if (url.startsWith("qnplus://user/add_pet")) {
                        PetInformationFlow.startFlow(UserFlowPageType.ADD_PET_INFORMATION)
                        return
                    } else if (url.startsWith("qnplus://user/profile/edit_pet")) {
                        var uri: Uri? = null
                        var userId = ""
                        val intent = Intent()
                        intent.data = Uri.parse(url)
                        uri = intent.data
                        if (uri != null) {
                            // Missing user_id yields an empty string, which is still passed to the
                            // edit flow.
                            userId = uri.getQueryParameter("user_id") ?: ""
                        }
                        PetInformationFlow.startFlow(UserFlowPageType.EDIT_PET_INFORMATION, userId)
                        return
                    } else if (url.startsWith("qnplus://device/bluetooth_test")) {
                        BleCheckFlow.start()
                        return
                    }
                    // Remaining qnplus links go out as an implicit intent; if no activity handles
                    // the URI, startActivity throws and the outer catch logs it.
                    val uri = Uri.parse(url)
                    val intent = Intent()
                    intent.data = uri
                    context.startActivity(intent)
                } else {
                    // Photo contexts open H5CameraActivity with no transition animation and return
                    // before the replace check, so the calling page is never finished here.
                    if (myContext == "nutrition_takePhoto" || myContext == "food_takePhoto" || myContext == "ai_takePhoto") {
                        context.startActivity(H5CameraActivity.getCallIntent(context, url, myContext))
                        context.overridePendingTransition(0, 0)
                        return
                    } else if (!url.startsWith("http")) {
                        // Relative paths are joined to Api.h5Url as-is, without the "modules/"
                        // handling of getCompletePath.
                        url = Api.h5Url + url
                    }
                    // Only immersion=1 enables immersive mode; an absent or non-numeric value
                    // falls back to 0.
                    var immersion = try {
                        Uri.parse(url).getQueryParameter("immersion")?.toInt() ?: 0
                    } catch (e: Exception) {
                        0
                    }
                    context.startActivity(
                        Html5Activity.getCallIntent(
                            context, url,
                            immersion == 1
                        )
                    )
                }
                // Finishing after the new activity starts makes it replace the current page in the
                // back stack; every early return above skips this.
                if (replace == 1) {
                    context.finish()
                }
            } catch (e: Exception) {
                Log.e(TAG, "无法进行内部跳转$e")
            }
        } else {
            // Non-Activity contexts cannot start the page, so the request is only logged.
            Log.e(TAG, "无法进行内部跳转")
        }
    }

    override fun onReceivedError(callAfterRestart: () -> Unit) {
        LocalServerManager.checkServerState(callAfterRestart)
    }

    override fun proxyNavigateBack(p0: String?, p1: String?, p2: String?): Boolean {
        return super.proxyNavigateBack(p0, p1, p2)
    }

    override fun reLaunch(context: Context, path: String) {
        // "main" rebuilds the task with MainComposeActivity as its root; "login" removes the push
        // alias, stops push and signs off the analytics profile before logging out; any other path
        // does nothing.
        if (path == "main") {
            MainComposeActivity.getCallIntent(context).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(this)
            }
        } else if (path == "login") {
            ThirdSdkUtil.jPushInterfaceDeleteAlias(context.applicationContext, 1)
            ThirdSdkUtil.jPushInterfaceStopPush(context.applicationContext)
            ThirdSdkUtil.mobclickAgentOnProfileSignOff()
            // 清除登录信息
            BaseApplication.doLogout()
        }
    }

    override fun setMainResumeTab(p0: String) {
        super.setMainResumeTab(p0)
    }

    /**
     * Only PriorityDialog instances reach the dispatcher; other types are logged and dropped, and
     * hideDialog uses the same dispatcher instance so it sees the dialogs shown here.
     */
    override fun showDialog(dialog: Any) {
        try {
            val dataDialog = dialog as PriorityDialog
            dialogDispatcher.showDialog(dataDialog)
        } catch (e: ClassCastException) {
            Log.e(TAG, " dialog 类型错误 ")
        }

    }

    override fun hideDialog(dialog: Any) {
        try {
            val dataDialog = dialog as PriorityDialog
            dialogDispatcher.hideDialog(dataDialog)
        } catch (e: ClassCastException) {
            Log.e(TAG, " dialog 类型错误 ")
        }
    }

    override fun showH5ReloadView(view: WebView?, showCallBack: () -> Unit) {
        // A true result means the network is normal, so the reload view is shown only when the
        // check fails and the page's url, possibly null, passes the whitelist.
        LocalServerManager.checkServerException { result ->
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "网络是否异常：${!result}  加载失败的url: ${view?.url}"
            )
            if (!result && H5ReloadWhitelistUtils.isShowH5ReloadView(view?.url)) {
                showCallBack()
            }
        }
    }

    override fun getTranslation(context: Context, p1: String, p2: String, p3: String): String {
        return super.getTranslation(context, p1, p2, p3)
    }

    override fun getWithPublicParamsUrl(oldUrl: String): String {
        // The version comes from the stored "local_update_h5_version" setting, with the given
        // default when nothing is stored.
        val appVersion = SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "4.21.1")
        // Example with version V: "a.html" becomes "a.html?h5_version=V", "a?x=1" becomes
        // "a?x=1&h5_version=V" and "a" becomes "a?h5_version=V".
        return if (oldUrl.endsWith("html")) {
            oldUrl + "?h5_version=$appVersion"
        } else {
            oldUrl + (if (oldUrl.contains("?")) "&" else "?") + "h5_version=$appVersion"
        }
    }

    override fun showLoading(context: Context, progress: Int) {
        // Progress 100 dismisses and clears the dialog; any other value creates one only if none
        // exists, so repeated progress updates never stack dialogs, and it cannot be cancelled by
        // the user before loading ends.
        if (progress == 100) {
            mPd?.dismiss()
            mPd = null
        } else if (mPd == null) {
            mPd = LoadingDialog(context)
            mPd?.setCancelable(false)
            mPd?.setCanceledOnTouchOutside(false)
            mPd?.show()
        }
    }

}
