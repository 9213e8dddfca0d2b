/*
 * Hosts the weight and body fat trend web page in a JsBridgeFragment. getInstance sets the user
 * agent and passes the page path as a NavigateBean argument. Showing the fragment only reapplies
 * the immersion bar, and nothing here triggers a reload.
 */
package com.yolanda.health.qingniuplus.gorilla.main.page

import android.os.Bundle
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.getModuleUserAgentString
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import com.yolanda.jsbridgelib.util.WebViewManger

/**
 * 体脂体重趋势图
 */
class WeightTrendFragment : JsBridgeFragment() {
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initImmersionBar()
        }
    }

    companion object {
        fun getInstance(): WeightTrendFragment {
            //加载H5前设置UA
            WebViewManger.jsUA = BaseApplication.getInstance().getModuleUserAgentString()
            val fragment = WeightTrendFragment()
            val bundle = Bundle()
            // The master user's mainUserId is read once here. A fragment therefore keeps the id it
            // was created with, even if the master user changes later.
            val uri = "/modules/qn-plus-modules/modules-measure-records/change-trend-entry.html?user_id=${UserManager.getMasterUser().mainUserId}"
            bundle.putParcelable("bean", NavigateBean(uri))
            fragment.arguments = bundle
            return fragment
        }
    }
}
