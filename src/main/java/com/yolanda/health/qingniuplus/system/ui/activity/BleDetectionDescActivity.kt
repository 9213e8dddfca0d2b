/*
 * Shows the Bluetooth check description and starts the check when the button is tapped. The start
 * is logged, "key_is_ble_check" is saved as true, and MeasureTipsActivity is opened with the
 * arguments false and true. The flag is saved as false again when this screen is destroyed.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.torravel.health.databinding.ActivityBleDetectionDescBinding
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

class BleDetectionDescActivity : BaseTopBarActivity() {
    private lateinit var viewBinding: ActivityBleDetectionDescBinding
    override fun initData() {
        viewBinding.detectionBtn.setOnClickListener {
            onSureClick()
        }
    }

    override fun initView() {
        showBackImageDefault()
        setTitleText(R.string.ble_detection)
    }

    override fun initViewBinding() {
        viewBinding = ActivityBleDetectionDescBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag on every destroy of this screen, whether or not the check was started
        // from it.
        SystemConfigRepositoryImpl.saveValue("key_is_ble_check", false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ble_detection_desc
    }

    @SuppressLint("CheckResult")
    private fun onSureClick() {
        // Only forwards to doOnClick, which holds the whole start sequence.
        doOnClick()
    }

    private fun doOnClick() {
        // The log line records that the Bluetooth self-check is about to start.
        QNLogUtils.logAndWrite(TAG, "准备开始蓝牙自查")
        // The flag is saved before navigate is called, so it is written ahead of opening the tips
        // screen.
        SystemConfigRepositoryImpl.saveValue(
            "key_is_ble_check",
            true
        )
        navigate(
            MeasureTipsActivity.getCallIntent(
                this,
                false,
                true
            )
        )
    }

    companion object {
        private const val TAG = "BleDetectionDescActivity"

        fun getCallIntent(context: Context): Intent {
            return Intent(context, BleDetectionDescActivity::class.java)
        }
    }
}
