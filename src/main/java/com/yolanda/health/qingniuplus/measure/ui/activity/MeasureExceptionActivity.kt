/*
 * Shows a full-screen page explaining why a scale measurement cannot go on, choosing one of six
 * layouts from the Bluetooth and location state or from a single check the caller asks for.
 * getIndex decides the case and stores it in the shared companion field mLayoutIndex. getLayoutId,
 * initView and initData each call getIndex again and branch on the result to pick the layout, set
 * the back button and wire the action buttons. initView must run before initData, because the
 * no-device case in initData uses the button that initView assigns. A Bluetooth state receiver,
 * registered in initData and removed in onDestroy, closes the page when Bluetooth turns on while
 * the switch-off layout is shown.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.module.permission.PermissionRepeater
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionResultActivity
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrack
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher

class MeasureExceptionActivity : BaseTopBarActivity() {

    /**
     * mLayoutIndex lives in the companion, so every instance of this activity shares one value; it
     * keeps the last result of getIndex, which the receiver and onKeyDown read instead of checking
     * again.
     */
    companion object {
        //开关未打开=0，未搜索到=1，位置信息开关未打开=2，未授权位置权限=3，未授权蓝牙=4，未授权WiFi权限=5
        private var mLayoutIndex = 0

        /**
         * Both extras default to empty. An empty or unrecognised call intention makes getIndex run
         * the full scan-and-connect check, and the call page only affects which bug report the
         * no-device dialog sends.
         */
        fun getCallIntent(
            context: Context,
            callPage: String = "",
            callIntention: String = ""
        ): Intent {
            return Intent(
                context,
                MeasureExceptionActivity::class.java,
            ).putExtra("extra_call_page", callPage)
                .putExtra("extra_call_intention", callIntention)
        }
    }

    /**
     * Assigned only in initView's case 1 and read only in initData's case 1; because it is
     * lateinit, reading it on any other path would throw UninitializedPropertyAccessException.
     */
    private lateinit var search_again_bth: Button

    /**
     * Listens for Bluetooth adapter state changes so the switch-off page can close itself once the
     * user turns Bluetooth on elsewhere.
     */
    private val mBleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val action: String? = intent.action
                if (action != null && action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    // A missing state falls back to 0, which is not STATE_ON, so such a broadcast
                    // changes nothing.
                    val blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        0
                    )
                    // Reads the stored mLayoutIndex rather than calling getIndex again, so only
                    // the switch-off case reacts; every other layout stays open when Bluetooth
                    // turns on.
                    if (blueState == BluetoothAdapter.STATE_ON && mLayoutIndex == 0) {
                        //蓝牙打开，自动finish掉当前页面
                        finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        val index = getIndex()
        // Index 1, like any value outside 0 and 2 to 5, takes the else branch and uses
        // layout_no_scan.
        return when (index) {
            //开关未打开=0
            0 -> R.layout.layout_ble_unable

            //位置信息开关未打开=2
            2 -> R.layout.layout_location_close

            //未授权位置权限=3
            3 -> R.layout.layout_location_not_authorized

            //未授权蓝牙=4
            4 -> R.layout.layout_ble_not_authorized

            //未授权WiFi权限=5
            5 -> R.layout.layout_wifi_not_authorized

            else -> R.layout.layout_no_scan
        }
    }

    override fun initView() {
        // Every case keeps this status bar colour except the no-device case, which switches it to
        // W.
        var statusBarColor = R.color.color9
        //开关未打开=0，未搜索到=1，位置信息开关未打开=2，未授权位置权限=3，未授权蓝牙=4，未授权WiFi权限=5
        when (getIndex()) {
            0 -> {
                // Closing the switch-off page with the top-bar button sends the same broadcast
                // that the back key sends for this case, so listeners hear about it either way.
                setBackImage(R.drawable.icon_back_x) {
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(Intent("broadcast_ble_unable_back_action"))
                    finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                }
            }

            1 -> {
                // Must be assigned here, because initData's case 1 sets this button's click
                // listener and runs after initView.
                search_again_bth = findViewById(R.id.search_again_bth)
                //上报未搜索到设备事件
                ThirdSdkUtil.mobclickAgentOnEvent(
                    this,
                    "Mode_weight_click_weighing_measurement_fail_to_search"
                )
                statusBarColor = R.color.W
                setBackImage(R.drawable.icon_back_x) {
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(Intent("broadcast_no_device_close_action"))
                    finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                }
                search_again_bth.setBackground(
                    GradientDrawableUtils.getDrawable(
                        ContextCompat.getColor(
                            this,
                            R.color.MB
                        )
                    )
                )
                val why_no_device_rl = findViewById<TextView>(R.id.why_no_device_rl)
                // The tap logs the event and saves an error code under the current user's id, then
                // opens the Bluetooth self-check result page; this page stays on the back stack.
                why_no_device_rl.setOnClickListener {
                    QNLogUtils.logAndWrite("为什么找不到设备点击进入蓝牙自查说明页")
                    SystemConfigRepositoryImpl.saveValue(
                        "ble_error_code",
                        1211,
                        UserManager.curUser.userId
                    )
                    navigate(BleDetectionResultActivity.getCallIntent(this, false, true))
                }
                val content = why_no_device_rl.text.toString()
                val spannableString = SpannableString(content)
                // The span runs from 0 to the full length, so a label of 20 characters gets all 20
                // underlined. The text comes from the layout, so the underline follows whatever
                // string the layout holds.
                spannableString.setSpan(
                    UnderlineSpan(),
                    0,
                    content.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                why_no_device_rl.text = spannableString
            }

            2 -> {
                // Cases 2 to 5 close with no broadcast, which matches onKeyDown sending nothing
                // for these indexes.
                setBackImage(R.drawable.icon_back_black) {
                    finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                }
            }

            3 -> {
                setBackImage(R.drawable.icon_back_black) {
                    finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                }
            }

            4 -> {
                setBackImage(R.drawable.icon_back_black) {
                    finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                }
            }

            5 -> {
                setBackImage(R.drawable.icon_back_black) {
                    finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                }
            }
        }
        // -1 is the value of MATCH_PARENT, so the window fills the screen in both width and
        // height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, -1)
        ImmersionBar.with(this)
            .statusBarColor(statusBarColor)
            .statusBarDarkFont(true).init()
    }

    override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The overload that takes receiver flags exists only from API 33 (TIRAMISU); older
        // versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBleReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(mBleReceiver, intentFilter)
        }
        //开关未打开=0，未搜索到=1，位置信息开关未打开=2，未授权位置权限=3，未授权蓝牙=4，未授权WiFi权限=5
        when (getIndex()) {
            // No extra wiring is needed here, because mBleReceiver closes this page when Bluetooth
            // turns on.
            0 -> {

            }

            1 -> {
                // Sent when the no-device page sets up its data, before the user has touched
                // anything.
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_reset_measuretips_connect_state_action"))
                // Either dialog button closes this page; only the positive one may also send a
                // device-not-found report first.
                search_again_bth.setOnClickListener {
                    SimpleMessageDialog.Builder(this)
                        .setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.light_tip))
                        .setOkButtonBgColor(R.color.MB)
                        .setPositive(getString(R.string.yes), object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                //这种情况需要上报设备丢失
                                val callPage = intent.getStringExtra("extra_call_page") ?: ""
                                // Only these two caller pages send a report; an empty or any other
                                // call page closes the page without one.
                                if (callPage == "NewScaleScanActivity") {
                                    //BugTrack
                                    BugTrack.reportBugTrack("device_not_found_bindingDevice")
                                } else if (callPage == "MeasureTipsActivity") {
                                    //BugTrack
                                    BugTrack.reportBugTrack("device_not_found_manualMeasure")
                                }
                                //直接把MeasureExceptionActivity关闭了，就行
                                finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                            }
                        })
                        .setNegative(getString(R.string.no), object : BaseDialog.ItemOnClickListener {
                            // Declining closes the page without sending any report.
                            override fun onItemClick() {
                                //直接关闭了
                                finishView(ActivityAnimType.ANIM_ALPHA_OUT)
                            }
                        })
                        .setAlpha(0.6f)
                        .build()
                        .show()
                }
            }

            2 -> {
                val openLocationTv = findViewById<TextView>(R.id.openLocationTv)
                // Opens the system location settings screen and closes this page.
                openLocationTv.setOnClickListener {
                    //打开位置信息
                    navigateAndFinish(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }

            3 -> {
                val authorizedTv = findViewById<TextView>(R.id.authorizedTv)
                authorizedTv.setOnClickListener {
                    // Builds an app-details settings intent whose data is "package:" followed by
                    // this app's package name, which opens the system settings page for this app,
                    // where permissions can be granted.
                    val localIntent = Intent()
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.parse("package:" + packageName)
                    localIntent.data = uri
                    navigateAndFinish(localIntent)
                }
            }

            4 -> {
                // The Bluetooth permission case opens the same app-details settings page as case
                // 3.
                val authorizedTv = findViewById<TextView>(R.id.authorizedTv)
                authorizedTv.setOnClickListener {
                    val localIntent = Intent()
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.parse("package:" + packageName)
                    localIntent.data = uri
                    navigateAndFinish(localIntent)
                }
            }

            5 -> {
                // The WiFi permission case also opens the same app-details settings page as case
                // 3.
                val authorizedTv = findViewById<TextView>(R.id.authorizedTv)
                authorizedTv.setOnClickListener {
                    val localIntent = Intent()
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.parse("package:" + packageName)
                    localIntent.data = uri
                    navigateAndFinish(localIntent)
                }
            }
        }
    }

    /**
     * 开关未打开=0，未搜索到=1，位置信息开关未打开=2，未授权位置权限=3，未授权蓝牙=4，未授权WiFi权限=5
     */
    private fun getIndex(): Int {
        // A checked condition that already holds shows the "no device found" layout, as in the full check.
        mLayoutIndex = 1
        // Each named intention checks one condition and leaves the index at 1 when that condition
        // holds. For example, "ONLY_CHECK_LOCATION_SWITCH" with location already on returns 1, so
        // layout_no_scan is shown.
        val state = intent.getStringExtra("extra_call_intention") ?: ""
        if (state == "ONLY_CHECK_BLE_SWITCH") {
            if (!PermissionCenter.isBlueToothSwitchOn(this)) {
                //蓝牙开关没打开
                mLayoutIndex = 0
            }
        } else if (state == "ONLY_CHECK_LOCATION_SWITCH") {
            if (!PermissionCenter.isLocationSwitchOn(this)) {
                //地理信息权限没打开
                mLayoutIndex = 2
            }
        } else if (state == "ONLY_CHECK_BLE_PERMISSION") {
            // On Android 12 and higher only the Bluetooth permission is checked, giving 4 when it
            // is missing; on older versions the location permission is checked instead, giving 3
            // when it is missing.
            if (isRunOnAndroid12AndHigher(this)) {
                if (!PermissionCenter.hasBlueToothPermission(this)) {
                    //没有蓝牙权限，提示不能去搜索
                    mLayoutIndex = 4
                }
            } else {
                if (!PermissionCenter.hasLocationPermission(this)) {
                    //没有位置权限，提示不能去搜索
                    mLayoutIndex = 3
                }
            }
        } else if (state == "only_check_location") {
            // The permission is checked before the switch, so when both are missing the result is
            // 3, not 2.
            if (!PermissionCenter.hasLocationPermission(this)) {
                //没有位置权限，提示不能去搜索
                mLayoutIndex = 3
            } else if (!PermissionCenter.isLocationSwitchOn(this)) {
                //地理信息权限没打开
                mLayoutIndex = 2
            }
        } else {
            // With an empty or any other intention, the combined state decides. States not listed
            // below, including a fully ready one, map to 1.
            val checkSate = PermissionRepeater.checkScanAndConnectState(this)
            mLayoutIndex = when (checkSate) {
                ScanAndConnectCheckState.BLUE_TOOTH_SWITCH_OFF -> {
                    //开关未打开
                    0
                }

                ScanAndConnectCheckState.NEED_BLUE_TOOTH_PERMISSION -> {
                    //未授权蓝牙
                    4
                }

                ScanAndConnectCheckState.LOCATION_SWITCH_OFF -> {
                    //位置信息开关未打开
                    2
                }

                ScanAndConnectCheckState.NEED_LOCATION_PERMISSION -> {
                    //未授权位置权限
                    3
                }

                else -> {
                    1
                }
            }
        }

        return mLayoutIndex
    }

    /**
     * The back key sends the broadcast that matches the stored index, 0 or 1, then closes the
     * page; indexes 2 to 5 only close.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //开关未打开=0
            //未搜索到=1
            if (mLayoutIndex == 0) {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_ble_unable_back_action"))
            } else if (mLayoutIndex == 1) {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_no_device_close_action"))
            }
            finishView(ActivityAnimType.ANIM_ALPHA_OUT)
            // Returning true consumes the back key, so the superclass never handles it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Unregisters the receiver that initData registered, so it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        //注销广播
        unregisterReceiver(mBleReceiver)
    }
}
