/*
 * Runs the wristband smart-reminder screen, with one switch for WeChat and one for QQ, each saved
 * as a per-user boolean. initData makes sure notification-listener access is on, starts the two
 * background services and loads the saved states into the switches. initView registers the
 * activity itself as the listener for both switches. onCheckedChanged tells the switches apart by
 * view id and saves each change under its own key.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.torravel.health.databinding.ActivityWristbandSettingMessageBinding
import com.torravel.health.wristband.service.InterceptService
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.service.NotificationCollectorMonitorService
import com.yolanda.jsbridgelib.permission.PermissionCenter

/**
 * des：智能提醒
 */
class WristbandSettingMessageActivity : WristbandBaseTopBarActivity(),
    XSwitchButton.OnCheckedChangeListener {

    /**
     * Assigned in initViewBinding from the base class's mViewBinding, and read by every other
     * method here.
     */
    private lateinit var viewBinding: ActivityWristbandSettingMessageBinding

    /**
     * Only the second and third shades are toggled here; this screen never changes shadeFirst.
     */
    override fun WristbandConnected() {
        viewBinding.shadeSecond.visibility = View.GONE
        viewBinding.shadeThird.visibility = View.GONE
        viewBinding.wristbandMessageWechatXSb.isEnabled = true
        viewBinding.wristbandMessageQqXSb.isEnabled = true
    }

    override fun WristbandUnunited() {
        viewBinding.shadeSecond.visibility = View.VISIBLE
        viewBinding.shadeThird.visibility = View.VISIBLE
        viewBinding.wristbandMessageWechatXSb.isEnabled = false
        viewBinding.wristbandMessageQqXSb.isEnabled = false
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun initData() {
        super.initData()
        val isOpen = PermissionCenter.isNotificationServiceSwitchOn(this)
        // When listener access is off, the user is sent to the system setting, but loading
        // continues, so the switches still show their saved values.
        if (!isOpen) {
            PermissionCenter.goNotificationListenerSetting(this)
        }
        // Here the services start from initData, whereas the call screen starts them from
        // initView.
        InterceptService.startSyn(this)
        NotificationCollectorMonitorService.startSyn(this)
        // Both reads use the current user's id and default to false when nothing is saved.
        val wechatState = BandConfigRepositoryImpl.getBooleanValue(
            "key_intelligent_reminder_wechat", false, UserManager.curUser.userId
        )

        val qqState = BandConfigRepositoryImpl.getBooleanValue(
            "key_intelligent_reminder_qq", false, UserManager.curUser.userId
        )
        viewBinding.wristbandMessageWechatXSb.isChecked = wechatState
        viewBinding.wristbandMessageQqXSb.isChecked = qqState
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wristband_setting_message;
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color9))
        setTitleText(R.string.wristband_setting_message)
        setBackImage(R.drawable.icon_back_black) { finishView() }
        // One shared listener serves both switches, and onCheckedChanged tells them apart by view
        // id.
        viewBinding.wristbandMessageWechatXSb.setOnCheckedChangeListener(this)
        viewBinding.wristbandMessageQqXSb.setOnCheckedChangeListener(this)
    }

    override fun initViewBinding() {
        mViewBinding = ActivityWristbandSettingMessageBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityWristbandSettingMessageBinding
    }

    @SuppressLint("CheckResult")
    override fun onCheckedChanged(
        view: XSwitchButton, isChecked: Boolean
    ) {
        // A view id that matches neither branch is ignored and nothing is saved.
        when (view.id) {
            R.id.wristband_message_wechat_XSb -> BandConfigRepositoryImpl.persistentValueById(
                "key_intelligent_reminder_wechat",
                isChecked
            )
            R.id.wristband_message_qq_XSb -> BandConfigRepositoryImpl.persistentValueById(
                "key_intelligent_reminder_qq",
                isChecked
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Setup results are not acted on by this screen.
     */
    override fun setupSucceed(type: Int) {
    }

    override fun setupFailed(type: Int) {
    }

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandSettingMessageActivity::class.java)
        }
    }
}
