/*
 * Runs the wristband incoming-call reminder screen, with a main switch stored under
 * "key_call_phone_status" and a secondary switch stored as an interval under
 * "key_call_phone_space_item". initView starts two background services and styles the bar.
 * initData asks for phone permission, reads the saved values for the current user, sets both
 * switches and then attaches listeners that write each toggle back. Shade views cover a switch
 * whenever it is disabled. The secondary switch stays locked while the main switch is off or the
 * wristband is shown as not connected.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.torravel.health.databinding.ActivityWristbandCallBinding
import com.torravel.health.wristband.service.InterceptService
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.service.NotificationCollectorMonitorService
import com.yolanda.jsbridgelib.permission.PermissionCenter

/**
 * des：来电提醒设置
 */
class WristbandSettingCallActivity : WristbandBaseTopBarActivity() {

    /**
     * Assigned in initViewBinding from the base class's mViewBinding, and every method below reads
     * it, so they can only run after that assignment.
     */
    private lateinit var viewBinding: ActivityWristbandCallBinding

    /**
     * Locks only the secondary switch and its shade, leaving the main switch usable so the user
     * can turn the reminder back on.
     */
    private fun closeUi() {
        viewBinding.wristbandSettingTypeSubjoinXSb.isEnabled = false
        viewBinding.shadeSecond.visibility = View.VISIBLE
    }

    private fun openUi() {
        viewBinding.wristbandSettingTypeSubjoinXSb.isEnabled = true
        viewBinding.shadeSecond.visibility = View.GONE
    }

    /**
     * Unlocks both switches and hides both shades; when permission is granted, initData calls this
     * first and may then re-lock the secondary switch through closeUi.
     */
    override fun WristbandConnected() {
        viewBinding.wristbandSettingTypeXSb.isEnabled = true
        viewBinding.wristbandSettingTypeSubjoinXSb.isEnabled = true
        viewBinding.shadeFirst.visibility = View.GONE
        viewBinding.shadeSecond.visibility = View.GONE
    }

    /**
     * Unlike closeUi, this also locks the main switch and shows the first shade; initData uses it
     * when phone permission is refused.
     */
    override fun WristbandUnunited() {
        viewBinding.wristbandSettingTypeXSb.isEnabled = false
        viewBinding.wristbandSettingTypeSubjoinXSb.isEnabled = false
        viewBinding.shadeFirst.visibility = View.VISIBLE
        viewBinding.shadeSecond.visibility = View.VISIBLE
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        // Whichever runs last, this callback or the saved-status check below, leaves the second
        // switch locked and shaded while the main switch is off.
        PermissionCenter.requestPhoneInfoPermission(this) { isOk ->
            if (isOk) {
                WristbandConnected()
                if (!viewBinding.wristbandSettingTypeXSb.isChecked) {
                    closeUi()
                }
            } else {
                WristbandUnunited()
            }

            // Notification-listener access is checked on every permission result, granted or not,
            // and the user is sent to the system setting when it is off.
            if (!PermissionCenter.isNotificationServiceSwitchOn(this)) {
                PermissionCenter.goNotificationListenerSetting(this)
            }
        }
        // Both reads are scoped to the current user's id and fall back to false and -1 when
        // nothing is saved.
        val status = BandConfigRepositoryImpl.getBooleanValue(
            "key_call_phone_status", false, UserManager.curUser.userId
        )
        val spaceTime = BandConfigRepositoryImpl.getLongValue(
            "key_call_phone_space_item", -1L, UserManager.curUser.userId
        )
        // -1 marks the interval as off: a stored 3000 checks the secondary switch, while no stored
        // value gives -1 and leaves it unchecked.
        val isSubjoinOpen = spaceTime != -1L
        viewBinding.wristbandSettingTypeSubjoinXSb.isChecked = isSubjoinOpen

        // The secondary switch keeps its saved checked state even when the main switch locks it.
        viewBinding.wristbandSettingTypeXSb.isChecked = status
        if (status) {
            openUi()
        } else {
            closeUi()
        }

        // The listeners are attached only after the initial isChecked assignments, so loading
        // saved values cannot reach them and write anything back.
        viewBinding.wristbandSettingTypeXSb.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: XSwitchButton?, isChecked: Boolean
            ) {
                if (isChecked) {
                    openUi()
                } else {
                    closeUi()
                }
                BandConfigRepositoryImpl.persistentValueById("key_call_phone_status", isChecked)
            }

        })

        viewBinding.wristbandSettingTypeSubjoinXSb.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: XSwitchButton?, isChecked: Boolean
            ) {
                // Turning the switch on stores 3 * 1000L = 3000 and turning it off stores -1L, the
                // same marker initData tests when restoring the switch.
                val curSpaceTime = if (isChecked) {
                    3 * 1000L
                } else {
                    -1L
                }
                BandConfigRepositoryImpl.persistentValueById("key_call_phone_space_item", curSpaceTime)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wristband_call
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The status bar uses color2 with light text, the same colour initView gives the toolbar.
        ImmersionBar.with(this).statusBarColor(R.color.color2).statusBarDarkFont(false).init()
    }

    override fun initView() {
        // Both services are started each time the screen's views are set up, before the toolbar is
        // styled.
        InterceptService.startSyn(this)
        NotificationCollectorMonitorService.startSyn(this)
        toolbar.setBackgroundColor(resources.getColor(R.color.color2))
        setTitleText(R.string.wristband_setting_call)
        setTitleTextColor(resources.getColor(R.color.color9))
        setBackImage(R.drawable.icon_back_white) { finishView() }
        viewBinding.wristbandSettingTypeXSb.setThemeColor(resources.getColor(R.color.color27))
        viewBinding.wristbandSettingTypeSubjoinXSb.setThemeColor(resources.getColor(R.color.color27))
    }

    override fun initViewBinding() {
        mViewBinding = ActivityWristbandCallBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityWristbandCallBinding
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
            return Intent(context, WristbandSettingCallActivity::class.java)
        }
    }
}
