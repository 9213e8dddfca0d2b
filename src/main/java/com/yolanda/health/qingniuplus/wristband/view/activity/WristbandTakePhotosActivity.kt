/*
 * Introduces the wristband camera feature. Its only action is the continue button, which asks for
 * camera permission and, if it is granted, opens WristbandCameraActivity. WristbandConnected and
 * WristbandUnunited turn that button on and off, and the setup result callbacks do nothing here.
 * The status bar and toolbar both use color2, with a white back icon and a color9 title.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.torravel.health.databinding.ActivityWristbandTakephotosBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.jsbridgelib.permission.PermissionCenter

class WristbandTakePhotosActivity : WristbandBaseTopBarActivity(), View.OnClickListener {
    private lateinit var viewBinding: ActivityWristbandTakephotosBinding


    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandTakePhotosActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wristband_takephotos
    }

    override  fun WristbandConnected() {
        viewBinding.goOnBtn.isEnabled = true
    }

    override  open fun WristbandUnunited() {
        viewBinding.goOnBtn.isEnabled = false
    }

    override fun setupFailed(type: Int) {
    }

    override fun setupSucceed(type: Int) {
    }

    override fun initData() {
        super.initData()
        viewBinding.goOnBtn.setOnClickListener(this)
    }

    /**
     * Light status bar icons (dark font off) so they show against the color2 bar that matches the
     * toolbar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.color2)
                .statusBarDarkFont(false)
                .init()
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color2))
        setTitleText(R.string.wristband_setting_take_photos)
        setTitleTextColor(resources.getColor(R.color.color9))
        setBackImage(R.drawable.icon_back_white) {
            finishView()
        }
    }

    override fun initViewBinding() {
        viewBinding = ActivityWristbandTakephotosBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        if (v.id == R.id.go_on_btn) {
            // Navigation happens only inside the callback and only when permission is granted; a
            // refusal leaves the user on this screen.
            PermissionCenter.requestCameraPermission(this) { hasPermission ->
                if (hasPermission)
                    navigate(WristbandCameraActivity.getCallIntent(this))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
