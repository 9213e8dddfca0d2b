/*
 * Creates the shop page with a fixed URL and writes a page-tracking log line when it is created,
 * shown or hidden. The factory overwrites WebViewManger.jsUA with the module user agent on every
 * call. The immersion bar is set up again only when the page becomes visible.
 */
package com.yolanda.health.qingniuplus.h5.ui.fragment

import android.os.Bundle
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.getModuleUserAgentString
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import com.yolanda.jsbridgelib.util.WebViewManger

/**
 * 商城页面
 */
class ShopFragment : JsBridgeFragment() {

    companion object {
        /**
         * 获取实例
         */
        @JvmStatic
        fun getInstance(): ShopFragment {
            var UA = getModuleUserAgentString(BaseApplication.getInstance())
            WebViewManger.jsUA = UA
            val shopFragment = ShopFragment()
            val bundle = Bundle()
            val targetUrl = "https://app-h5.example/modules-online/modules/plus-modules/modules-shop/home.html"
            val bean = NavigateBean(targetUrl)
            bundle.putParcelable(
                "bean",
                bean
            )
            // The log line includes the full target URL, so traces show which page address was
            // created.
            QNLogUtils.logAndWrite(
                "页面追踪",
                "创建页面 ShopFragment $targetUrl"
            )
            shopFragment.arguments = bundle
            return shopFragment
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment. Here isHidden matches the
     * new hidden value. Becoming visible re-runs initImmersionBar, and both directions write a log
     * line.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            initImmersionBar()
            QNLogUtils.logAndWrite(
                "页面追踪",
                "显示页面 ShopFragment "
            )
        } else {
            QNLogUtils.logAndWrite(
                "页面追踪",
                "隐藏页面 ShopFragment "
            )
        }
    }

}
