/*
 * Decides, after a WebView load error, whether to swap the page for the offline reload screen. It
 * reads the current URL and updates flags and views on the owning Html5Activity.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.view.View
import android.webkit.WebView
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.util.H5ReloadWhitelistUtils

internal class Html5ActivityReceivedErrorHandler(
    private val webView: WebView?,
    private val activity: Html5Activity
) : (Boolean) -> Unit {
    override fun invoke(networkOk: Boolean) {
        // Logs the error whatever the outcome, recording whether the network is abnormal (the
        // inverse of networkOk) and the failing URL.
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "(old)网络是否异常：${!networkOk}  加载失败的url: ${webView?.url}")
        // Both conditions must hold: the network is down and the whitelist accepts the URL.
        // Otherwise the WebView stays visible with its own error.
        if (!networkOk && H5ReloadWhitelistUtils.isShowH5ReloadView(webView?.url)) {
            activity.mIsLoadSuccess = false
            activity.mIsClickH5ReloadBtn = true
            if (activity.mIsImmersion) {
                // On an immersive screen the status bar turns dark-font, so it stays readable over
                // the error layout.
                activity.mImmersionBar.statusBarDarkFont(true, 0.2f).init()
            }
            activity.viewBinding.webViewContainerRly.visibility = View.GONE
            activity.viewBinding.h5ErrorRootLly.visibility = View.VISIBLE
        }
    }
}
