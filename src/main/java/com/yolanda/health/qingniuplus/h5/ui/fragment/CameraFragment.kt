/*
 * Creates a JsBridgeFragment page for a URL given by the caller. Each call to the factory also
 * overwrites the shared WebViewManger.jsUA with the module user agent before the fragment is
 * built.
 */
package com.yolanda.health.qingniuplus.h5.ui.fragment

import android.os.Bundle
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.getModuleUserAgentString
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import com.yolanda.jsbridgelib.util.WebViewManger

/**
 * description ：相机页面
 */
class CameraFragment : JsBridgeFragment() {

    companion object {
        /**
         * 获取实例
         */
        @JvmStatic
        fun getInstance(loadUrl: String): CameraFragment {
            var UA = getModuleUserAgentString(BaseApplication.getInstance())
            WebViewManger.jsUA = UA
            val fragment = CameraFragment()
            val bundle = Bundle()
            // The URL is carried in a NavigateBean under the key "bean", the same key the other
            // factories here use.
            bundle.putParcelable("bean", NavigateBean(loadUrl))
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHidden
    }
}
