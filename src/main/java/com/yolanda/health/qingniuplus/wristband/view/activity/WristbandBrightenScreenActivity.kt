/*
 * Shows a single on/off switch for a wristband setting. The switch reads and writes one stored key
 * through BandConfigRepositoryImpl, and each toggle is sent to the band with
 * WristSendManager.setHandRecognizeMode. The base class's link hooks hide or show a shade and
 * enable or disable the switch. A failed command of type 2010 inverts the stored value and the
 * switch, undoing the user's last change.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.torravel.health.databinding.ActivityWristbandBrightenscreenBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class WristbandBrightenScreenActivity : WristbandBaseTopBarActivity(){
    private lateinit var viewBinding: ActivityWristbandBrightenscreenBinding

    /**
     * Keeps a typed reference to the binding so later methods can reach views without casting.
     */
    override fun initViewBinding() {
        setMViewBinding(ActivityWristbandBrightenscreenBinding.inflate(layoutInflater))
        viewBinding = mViewBinding as ActivityWristbandBrightenscreenBinding
    }

    override fun getLayoutId(): Int =  R.layout.activity_wristband_brightenscreen

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.color2)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * Styles the toolbar. The back arrow closes the screen through finishView.
     */
    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color2))
        setTitleText(R.string.wristband_setting_brighten_screen)
        setTitleTextColor(resources.getColor(R.color.color9))
        setBackImage(R.drawable.icon_back_white){
            finishView()
        }
        viewBinding.wristbandSettingTypeXSb.setThemeColor(resources.getColor(R.color.MB))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Only builds an explicit intent; the caller starts the activity.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandBrightenScreenActivity::class.java)
        }
    }

    override fun setupSucceed(type: Int) {

    }

    /**
     * Example: the user turns the switch off, so false is stored and sent. If the band then
     * reports failure for 2010, false is read back, and true is stored and shown again.
     */
    override fun setupFailed(type: Int) {
        when (type) {
            // brighten-screen command failed: revert the stored state and the switch
            2010 -> {
                val mIsOpen: Boolean = BandConfigRepositoryImpl.getBooleanValue("key_wrist_brightenscreen_status", true, UserManager.getCurUser().getUserId());
                BandConfigRepositoryImpl.persistentValueById("key_wrist_brightenscreen_status", !mIsOpen);
                viewBinding.wristbandSettingTypeXSb.setChecked(!mIsOpen)
            }
        }
    }
    /**
     * The shade is hidden and the switch usable only while the base class reports a connected
     * band.
     */
    override fun WristbandConnected() {
        viewBinding.shadeFirst.visibility = View.GONE
        viewBinding.wristbandSettingTypeXSb.setEnabled(true);
    }

    override fun WristbandUnunited() {
        viewBinding.shadeFirst.visibility = View.VISIBLE
        viewBinding.wristbandSettingTypeXSb.setEnabled(false);
    }

    /**
     * super.initData registers the receiver. The stored value defaults to true when nothing is
     * saved for the current user. The switch is set before the listener is attached, so this
     * initial setChecked neither persists nor sends anything.
     */
    override fun initData() {
        super.initData()
        val mIsOpen: Boolean = BandConfigRepositoryImpl.getBooleanValue("key_wrist_brightenscreen_status", true, UserManager.getCurUser().getUserId());
        viewBinding.wristbandSettingTypeXSb.setChecked(mIsOpen);
        viewBinding.wristbandSettingTypeXSb.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: XSwitchButton?, isChecked: Boolean) {
                // The value is stored before the command is sent, which gives setupFailed a value
                // to invert if the band rejects the change.
                BandConfigRepositoryImpl.persistentValueById("key_wrist_brightenscreen_status", isChecked)
                WristSendManager.getInstance(this@WristbandBrightenScreenActivity).setHandRecognizeMode(isChecked)
            }

        })
    }
}
