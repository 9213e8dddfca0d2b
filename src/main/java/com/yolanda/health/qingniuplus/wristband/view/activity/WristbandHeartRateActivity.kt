/*
 * Shows one switch that turns the wristband's heart rate check on or off, with the choice kept per
 * user under key_wrist_heartrate_status, which defaults to on. Flipping the switch first stores
 * the new value and then sends it to the band through WristSendManager. If the band reports a
 * failed setup of type 2009, setupFailed flips the stored value back and resets the switch to
 * match. The connection callbacks show a shade over the switch and disable it while the band is
 * not connected.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.torravel.health.databinding.ActivityWristbandHeartrateBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 心率护理
 */
class WristbandHeartRateActivity : WristbandBaseTopBarActivity() {


    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandHeartRateActivity::class.java)
        }
    }

    private lateinit var viewBinding: ActivityWristbandHeartrateBinding

    override fun getLayoutId() = R.layout.activity_wristband_heartrate

    override fun initViewBinding() {
        viewBinding = ActivityWristbandHeartrateBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun initData() {
        super.initData()
        // Reads the value stored for the current user and falls back to true when nothing is
        // stored, so a new user sees the switch on.
        val isOpen = BandConfigRepositoryImpl.getBooleanValue(
            "key_wrist_heartrate_status",
            true,
            UserManager.curUser.userId
        )
        viewBinding.wristbandSettingTypeXSb.setChecked(isOpen)
        viewBinding.wristbandSettingTypeXSb.setOnCheckedChangeListener(object :
            XSwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: XSwitchButton?, isChecked: Boolean) {
                // The value is stored before the band confirms it, and setupFailed relies on this
                // when it undoes the change by inverting what is stored.
                BandConfigRepositoryImpl.persistentValueById(
                    "key_wrist_heartrate_status",
                    isChecked
                )
                WristSendManager.getInstance(this@WristbandHeartRateActivity)
                    .setHeartRateCheck(isChecked)
            }
        })
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color2))
        setTitleText(R.string.wristband_setting_heart_rate)
        setTitleTextColor(resources.getColor(R.color.color9))
        setBackImage(R.drawable.icon_back_white) {
            finishView()
        }
        viewBinding.wristbandSettingTypeXSb.setThemeColor(resources.getColor(R.color.color27))
    }

    override fun WristbandConnected() {
        // While connected the shade is hidden and the switch accepts input; WristbandUnunited does
        // the reverse.
        viewBinding.shadeFirst.visibility = View.GONE
        viewBinding.wristbandSettingTypeXSb.isEnabled = true
    }

    override fun WristbandUnunited() {
        viewBinding.shadeFirst.visibility = View.VISIBLE
        viewBinding.wristbandSettingTypeXSb.isEnabled = false
    }

    override fun setupFailed(type: Int) {
        // Worked case: the user turns the switch off, so false is stored and sent. A failure of
        // type 2009 then reads false, stores true and shows the switch on again. Other failure
        // types leave the stored value and the switch as they are.
        if (type == 2009) {
            val isLast = BandConfigRepositoryImpl.getBooleanValue(
                "key_wrist_heartrate_status",
                true,
                UserManager.curUser.userId
            )
            //持久化数据
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_heartrate_status",
                !isLast
            )
            viewBinding.wristbandSettingTypeXSb.setChecked(!isLast)
        }
    }

    override fun setupSucceed(type: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.color2)
            .statusBarDarkFont(false)
            .init()
    }
}
