/*
 * Hosts a SharedWebViewFragment inside mFrameLayout and is registered under the ARouter path
 * /module/shared. The navigation bean is taken from the "arouter_js_key" intent extra only when it
 * is not already set.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.fragment.SharedWebViewFragment
import com.yolanda.jsbridgelib.ui.JsBridgeActivity

@Route(group = "shared", path = "/module/shared")
class SharedWebViewActivity : JsBridgeActivity() {

    override fun initData() {
        if (navigateBean == null) {
            navigateBean = intent.getParcelableExtra("arouter_js_key")
        }
        // The !! throws a NullPointerException if navigateBean was not set and the intent has no
        // such extra.
        mFragment = SharedWebViewFragment.newInstance(navigateBean!!)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.mFrameLayout, mFragment)
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onPause() {
        super.onPause()
        navigateBean?.url
    }

    override fun onResume() {
        super.onResume()
        navigateBean?.url
    }

}
