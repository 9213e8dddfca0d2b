/*
 * Runs the Bluetooth check flow in one activity that swaps four step fragments in a single
 * container, following the step published by BleCheckFlow's view model. initView places a Compose
 * top view that gets the flow's view model and click handler through composition locals. It then
 * collects curCheckType and calls showPage for each non-null step. Pause, later resumes and
 * destruction are forwarded to BleCheckFlow, which holds the flow's shared state.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.CompositionLocalProvider
import com.torravel.health.databinding.ActivityBleCheckBinding
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkblestatus.CheckBleStatusFragment
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkconnect.CheckConnectFragment
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkmeasure.CheckMeasureFragment
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkreport.CheckReportFragment
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.launchInCoroutine

class BleCheckActivity : BaseComposeActivity<ActivityBleCheckBinding>() {
    /**
     * Cleared after the first onResume, so the resume that follows creation is not forwarded and
     * only later resumes reach BleCheckFlow.onActivityResume.
     */
    private var mIsFirstResume = true

    companion object {
        fun getCallIntent(context: Context): Intent {
            val intent = Intent(context, BleCheckActivity::class.java)

            return intent
        }
    }


    /**
     * Each fragment is created on its first showPage call and then kept, so returning to a step
     * shows the same instance with its state rather than a new one.
     */
    private var mCheckBleStatusFragment: CheckBleStatusFragment? = null
    private var mCheckConnectFragment: CheckConnectFragment? = null
    private var mCheckMeasureFragment: CheckMeasureFragment? = null
    private var mCheckReportFragment: CheckReportFragment? = null

    fun showPage(bleCheckType: BleCheckType) {
        // All existing fragments are hidden first so only the requested one is visible after
        // commit. For example, going from CHECK_BLE_CONNECT to CHECK_BLE_MEASURE hides the connect
        // fragment and adds a new measure fragment, and going back later shows the kept connect
        // fragment again.
        val transaction = supportFragmentManager.beginTransaction()
        mCheckBleStatusFragment?.let { transaction.hide(it) }
        mCheckConnectFragment?.let { transaction.hide(it) }
        mCheckMeasureFragment?.let { transaction.hide(it) }
        mCheckReportFragment?.let { transaction.hide(it) }
        when (bleCheckType) {
            BleCheckType.CHECK_BLE_STATUS -> {
                if (mCheckBleStatusFragment == null) {
                    mCheckBleStatusFragment = CheckBleStatusFragment()
                    transaction.add(R.id.fl_fragment, mCheckBleStatusFragment!!)
                } else {
                    transaction.show(mCheckBleStatusFragment!!)
                }

            }

            BleCheckType.CHECK_BLE_CONNECT -> {
                if (mCheckConnectFragment == null) {
                    mCheckConnectFragment = CheckConnectFragment()
                    transaction.add(R.id.fl_fragment, mCheckConnectFragment!!)
                } else {
                    transaction.show(mCheckConnectFragment!!)
                }
            }

            BleCheckType.CHECK_BLE_MEASURE -> {
                if (mCheckMeasureFragment == null) {
                    mCheckMeasureFragment = CheckMeasureFragment()
                    transaction.add(R.id.fl_fragment, mCheckMeasureFragment!!)
                } else {
                    transaction.show(mCheckMeasureFragment!!)
                }
            }

            BleCheckType.CHECK_BLE_REPORT -> {
                if (mCheckReportFragment == null) {
                    mCheckReportFragment = CheckReportFragment()
                    transaction.add(R.id.fl_fragment, mCheckReportFragment!!)
                } else {
                    transaction.show(mCheckReportFragment!!)
                }
            }
        }
        // Allows the switch to commit even after state was saved, such as when a step arrives
        // while paused; the change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).reset().statusBarColor(R.color.W).statusBarDarkFont(true, 0.2F)
            .fitsSystemWindows(true).init()

    }

    override fun initView() {
        // mViewBinding is nullable, so nothing is set here unless initViewBinding has already run.
        mViewBinding?.cv?.setContent {
            CompositionLocalProvider(
                LocalBleCheckViewModel provides BleCheckFlow.viewModel,
                LocalBleCheckOnClick provides BleCheckFlow.onClick
            ) {
                BleCheckTopView()
            }
        }

        launchInCoroutine {
            // Null steps are skipped, so no page is shown until the view model publishes a step.
            BleCheckFlow.viewModel.curCheckType.collect { bleCheckType ->
                bleCheckType?.let {
                    showPage(bleCheckType = it)
                }
            }
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityBleCheckBinding.inflate(layoutInflater)
    }


    /**
     * 栈顶是否为蓝牙检测界面
     */
    fun isChecking(): Boolean {
        // True whenever the top activity is any BleCheckActivity, not only this instance; false
        // when the weak reference is missing or cleared.
        QNUtils.getInstance().topActivityWeakRef?.get()?.let {
            if (it is BleCheckActivity) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes, so the shared flow is ended then
        // too.
        BleCheckFlow.finishFlow(false)
    }

    override fun onPause() {
        super.onPause()
        // Forwarded on every pause, unlike resume, which skips the first call.
        BleCheckFlow.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        if (!mIsFirstResume) {
            BleCheckFlow.onActivityResume()
        }
        mIsFirstResume = false
    }
}
