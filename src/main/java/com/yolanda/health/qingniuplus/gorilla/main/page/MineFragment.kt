/*
 * Builds and hosts the web page for the "menu_bar_mine" tab in a JsBridgeFragment. getInstance
 * sets the user agent and picks the page path. It stores the path as a NavigateBean argument, then
 * calls disableReload for the tab key. Each later visibility change passes that same key and the
 * web view to checkIfNeedReload, then logs the show or hide.
 */
package com.yolanda.health.qingniuplus.gorilla.main.page

import android.os.Bundle
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.getModuleUserAgentString
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataUtils
import com.yolanda.health.qingniuplus.gorilla.util.H5UpdateHelper
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import com.yolanda.jsbridgelib.util.WebViewManger

class MineFragment : JsBridgeFragment() {
    override fun onHiddenChanged(hidden: Boolean) {
        // Runs before the superclass handles the change, whether the fragment is being shown or
        // hidden.
        H5UpdateHelper.checkIfNeedReload("menu_bar_mine", webView)
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initImmersionBar()
            // Cleared on every show of this tab, not only the first one.
            YLHealthDataUtils.isFirstRegistrationLogin = false
            QNLogUtils.logAndWrite("页面追踪", "显示页面 MineFragment ")
        } else {
            QNLogUtils.logAndWrite("页面追踪", "隐藏页面 MineFragment ")
        }
    }

    companion object {
        fun getInstance(loadUrl: String? = null): MineFragment {
            //加载H5前设置UA
            WebViewManger.jsUA = BaseApplication.getInstance().getModuleUserAgentString()
            val fragment = MineFragment()
            val bundle = Bundle()
            // A null, empty or whitespace-only argument falls back to the built-in mine page path.
            val uri = if (!loadUrl.isNullOrBlank()) loadUrl else "/modules/qn-plus-modules/modules-app/mine.html"
            QNLogUtils.logAndWrite("页面追踪", "创建页面 MineFragment $uri")
            bundle.putParcelable("bean", NavigateBean(uri))
            // Uses the same key string as onHiddenChanged, so the two calls must stay in step if
            // the key changes.
            H5UpdateHelper.disableReload("menu_bar_mine")
            fragment.arguments = bundle
            return fragment
        }
    }
}
