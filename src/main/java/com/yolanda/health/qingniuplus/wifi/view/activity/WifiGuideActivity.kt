/*
 * Static help screen that explains how to set up WiFi; it only shows a fixed title and a back
 * button over the activity_wifi_guide layout, and it reads no data.
 */
package com.yolanda.health.qingniuplus.wifi.view.activity

import android.content.Context
import android.content.Intent
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity

/**
 * WiFi 设置方法说明界面
 */
class WifiGuideActivity : BaseTopBarActivity() {

    companion object {

        /**
         * 获取用于启动该界面的 Intent。
         *
         * @param context 上下文对象，用于启动 Activity
         * @return 返回构造好的 Intent
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WifiGuideActivity::class.java)
        }
    }

    override fun initData() {
    }

    override fun initView() {
        setTitleText("设置方法")
        // Back only finishes the screen and returns no result.
        setBackImage(R.drawable.icon_back_black) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_guide
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
