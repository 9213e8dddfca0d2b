/*
 * Runs the waiting step of the Bluetooth check: a rotating image plays until a scale callback
 * replaces the screen with BleDetectionResultActivity, passing true on completion or false on
 * state 0. "key_is_ble_check" is saved true on every onResume and false in onDestroy. mIsVisible
 * is true from onResume until onStop and gates both navigations, so callbacks that arrive while
 * the screen is hidden are dropped. A local broadcast receiver is registered in initData and
 * unregistered in onDestroy. It stores nonzero error codes for the current user and closes the
 * screen on a finish broadcast.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.animation.AnimationUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityBleDetectionBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.measure.listener.ScaleMeasureDataConsumer
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class BleDetectionActivity : BaseTopBarActivity(), ScaleMeasureDataConsumer {
    /**
     * Lateinit, so initViewBinding must assign it before initData or initView touch it; the same
     * binding is handed to the base class through mViewBinding.
     */
    private lateinit var viewBinding: ActivityBleDetectionBinding
    private var mIsVisible = false
    override fun initData() {
        initReceiver()
        val operatingAnim =
            AnimationUtils.loadAnimation(this, R.anim.anim_rotate)
        // Clearing first drops any animation already on the view before the rotation is attached
        // and started.
        viewBinding.bleCheckCircleIv.clearAnimation()
        viewBinding.bleCheckCircleIv.animation = operatingAnim
        viewBinding.bleCheckCircleIv.startAnimation(operatingAnim)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.MB).statusBarDarkFont(false).init()
    }

    override fun initView() {
        setBackImage(R.drawable.icon_back_white) {
            finishView()
        }
    }

    override fun initViewBinding() {
        viewBinding = ActivityBleDetectionBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        SystemConfigRepositoryImpl.saveValue("key_is_ble_check", false)
    }

    override fun onResume() {
        super.onResume()
        mIsVisible = true
        SystemConfigRepositoryImpl.saveValue("key_is_ble_check", true)
    }

    override fun onScaleMeasureCompleted(event: ScaleMeasureCompletionEvent) {
        // Only a visible screen moves on to the success result; the same event after onStop is
        // ignored.
        if (mIsVisible) {
            navigateAndFinish(BleDetectionResultActivity.getCallIntent(this, true))
        }
    }

    override fun onScaleMeasureState(state: Int, mac: String) {
        // State 0 while visible counts as failure: the fixed code 1221 is stored under the current
        // user's id, replacing any code the receiver saved earlier under that key, before the
        // failure result opens.
        if (state == 0 && mIsVisible) {
            SystemConfigRepositoryImpl.saveValue(
                "ble_error_code",
                1221,
                UserManager.curUser.userId
            )
            navigateAndFinish(BleDetectionResultActivity.getCallIntent(this, false))
        }
    }

    override fun onStop() {
        super.onStop()
        mIsVisible = false
    }

    override fun getLayoutId() = R.layout.activity_ble_detection

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // action may be null; a null or unlisted action matches no branch and nothing happens.
            intent.action.let {
                when (it) {
                    "ACTION_BLE_CHECK_EXCEPTION" -> {
                        // A missing extra reads as 0, which is skipped, so an absent code never
                        // overwrites a stored one.
                        val code = intent.getIntExtra("EXTRA_BLE_CHECK_CODE", 0)
                        if (code != 0) {
                            SystemConfigRepositoryImpl.saveValue(
                                "ble_error_code",
                                code,
                                UserManager.curUser.userId
                            )
                        }
                    }
                    "broadcast_measure_tips_finish" ->{
                        finishView()
                    }
                }
            }
        }
    }

    private fun initReceiver() {
        val iFilter = IntentFilter().apply {
            addAction("ACTION_BLE_CHECK_EXCEPTION")
            addAction("broadcast_measure_tips_finish")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, iFilter)
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, BleDetectionActivity::class.java)
        }
    }
}
