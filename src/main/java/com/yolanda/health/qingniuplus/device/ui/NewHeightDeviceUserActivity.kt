/*
 * Shows a screen built from its view binding and sets up the status bar in two places.
 * initImmersionBar asks for full screen, while initData resets the bar builder and applies a
 * transparent bar with dark font tied to the toolbar, with keyboard handling on.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import com.torravel.health.databinding.ActivityNewHeightDeviceUserBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity

class NewHeightDeviceUserActivity : BaseTopBarActivity() {


    companion object {
        /**
         * 创建本页面的启动 Intent
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, NewHeightDeviceUserActivity::class.java)
        }
    }
    private lateinit var viewBinding: ActivityNewHeightDeviceUserBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_new_height_device_user
    }

    override fun initData() {
        // reset() clears earlier settings on this builder before the transparent bar is tied to
        // toolbar.
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .titleBar(toolbar)
            .keyboardEnable(true)
            .init()

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fullScreen(true)
            .init()
    }

    override fun initView() {
        // Reads viewBinding, which initViewBinding must have assigned first, otherwise the
        // lateinit access throws.
        viewBinding.btnSave?.setOnClickListener {

        }
    }


    override fun initViewBinding() {
        mViewBinding = ActivityNewHeightDeviceUserBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityNewHeightDeviceUserBinding
    }
}
