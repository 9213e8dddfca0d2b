/*
 * Hosts the community page in a JS-bridge web fragment. getInstance sets the shared web user
 * agent, chooses the start URL and disables the "menu_bar_find" reload flag. Each later hide or
 * show first asks H5UpdateHelper, under the same key, whether to reload the webView. Visibility
 * changes are also logged and restore the immersion bar when the fragment is shown.
 */
package com.yolanda.health.qingniuplus.community.ui.fragment

import android.os.Bundle
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.getModuleUserAgentString
import com.yolanda.health.qingniuplus.gorilla.util.H5UpdateHelper
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import com.yolanda.jsbridgelib.util.WebViewManger

class NewCommunityFragment : JsBridgeFragment() {
    override fun onHiddenChanged(hidden: Boolean) {
        // Runs before the superclass handling on both hide and show, so a pending reload may start
        // even while the page is being hidden.
        H5UpdateHelper.checkIfNeedReload("menu_bar_find", webView)
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initImmersionBar()
            QNLogUtils.logAndWrite("页面追踪", "显示页面 NewCommunityFragment ")
        } else {
            QNLogUtils.logAndWrite("页面追踪", "隐藏页面 NewCommunityFragment ")
        }
    }

    companion object {
        fun getInstance(loadUrl: String? = null): NewCommunityFragment {
            // Sets a static value that every WebViewManger user shares, before the fragment and
            // its WebView are created.
            WebViewManger.jsUA = BaseApplication.getInstance().getModuleUserAgentString()
            val fragment = NewCommunityFragment()
            val bundle = Bundle()
            //如果不传递则取默认地址
            val url = if (loadUrl.isNullOrBlank()) "/modules/qn-plus-modules/modules-community/home.html?user_id=${UserManager.getMasterUser().userId}" else loadUrl
            // When loadUrl is null, empty or blank, url falls back to the community home page for
            // the master user's id.
            QNLogUtils.logAndWrite("页面追踪", "创建页面 NewCommunityFragment $url")
            bundle.putParcelable("bean", NavigateBean(url))
            // Clears the reload flag on each new instance, because a freshly created page is
            // already current.
            H5UpdateHelper.disableReload("menu_bar_find")
            fragment.arguments = bundle
            return fragment
        }
    }
}
