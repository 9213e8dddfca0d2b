/*
 * Scans over Bluetooth for up to 15 seconds for a scale whose advertised local name is in a fixed
 * list, then asks ScaleUserSyncHelper which users belong to that MAC and opens a migration page or
 * a user-selection page through the in-app bridge. BleScanPresenterImpl runs the scan and reports
 * back through the BleScanView callbacks allAppearDevice, bleEnable and scanFail. The MAC lists
 * and the halted, timeout and paused flags are shared by the scan callback, the delayed stop
 * runnable, the network callback and the lifecycle methods. startScanDevice resets all of them
 * before each scan, and onResume restarts scanning only when the scanning panel is still shown and
 * no MAC is pending.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityScanDravaNexDeviceBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.shouldSwitchOnLocationUseBle
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class ScanDravaNexDeviceActivity : BaseTopBarActivity(), BleScanView {
    companion object {
        const val TAG = "ScanDravaNexDeviceActivity"
        fun getCallIntent(context: Context): Intent {
            return Intent(context, ScanDravaNexDeviceActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_qing_niu_device
    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * Assigned in initViewBinding; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityScanDravaNexDeviceBinding
    override fun initViewBinding() {
        setMViewBinding(ActivityScanDravaNexDeviceBinding.inflate(layoutInflater))
        viewBinding = mViewBinding as ActivityScanDravaNexDeviceBinding
    }

    /**
     * Built on first use; initData calls its initData before the first startScan.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(
            this,
            "qing_niu_scale_scan"
        )
    }

    /**
     * Matched with exact string equality, so "Yolanda-CS20E1" matches only itself and not
     * "Yolanda-CS20E".
     */
    var LOCAL_SCALE_NAME_STRS = arrayOf(
        "OKOK",
        "QS1",
        "Yolanda-CS10C",
        "QN-S3",
        "QN-Scale",
        "Yolanda-CS20H",
        "Yolanda-CS20I",
        "Yolanda-CS10",
        "Yolanda-CS20A",
        "Yolanda-CS30A",
        "Yolanda-CS20E",
        "Yolanda-CS20F",
        "Yolanda-CS20G",
        "CS30C",
        "JiaHua-CS50A",
        "Dretec-CS50A",
        "Wbird-CS50A",
        "Yolanda-CS20B",
        "Sunnyway-CS50A",
        "JiaBao-CS50A",
        "Beryl-CS50A",
        "Yolanda-CS10C1",
        "Yolanda-CS11",
        "Yolanda-CS20E1",
        "Yolanda-CS20E2",
        "Yolanda-CS20F1",
        "Yolanda-CS20F2",
        "Yolanda-CS20G1",
        "Yolanda-CS20G2",
        "Beryl-CS40A",
        "QN-Scale1",
        "BH-ScaleA"
    )

    /**
     * Set in initView from the page_type query of the launching URI; when true both target URLs
     * get "&page_type=ttq" and the tip texts are replaced.
     */
    var isFromTTQ: Boolean = false

    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Holds at most one MAC, because allAppearDevice only adds when it is empty, and it is cleared
     * when the lookup finds no users. requestMacList keeps every MAC already queried during this
     * scan and is cleared only by startScanDevice.
     */
    val deviceMac = ArrayList<String>()
    val requestMacList = ArrayList<String>()
    /**
     * Set when the 15-second timer fires or onResume finds a pending MAC, so a later empty lookup
     * result shows the failure panel instead of waiting for more scans.
     */
    private var isScanHalted = false
    private var isScanPaused = false

    /**
     * Runs on the main looper 15 seconds after startScanDevice unless stopScanDevice removes it;
     * notScanToDevice shows failure only if no lookup is pending, otherwise the lookup callback
     * decides.
     */
    private val stopScanRunnable: Runnable by lazy {
        Runnable {
            isScanHalted = true
            mScanPresenter.stopScan()
            notScanToDevice()
        }
    }

    override fun allAppearDevice(scanResult: ScanResult) {
        // Three conditions: no lookup in flight, a known name, and a MAC not queried before.
        // Example: scale A has no users, so deviceMac is cleared but A stays in requestMacList;
        // later adverts from A are ignored while scale B can still start a lookup.
        if (deviceMac.isEmpty() && LOCAL_SCALE_NAME_STRS.contains(scanResult.localName) && !requestMacList.contains(
                scanResult.mac
            )
        ) {
            deviceMac.add(scanResult.mac)
            scanToDevice()
            QNLogUtils.logAndWrite(
                TAG,
                "${"，扫到的轻牛设备："}${deviceMac.distinct()}"
            )
        }
    }

    private fun scanToDevice() {
        requestMacList.addAll(deviceMac.distinct())
        // A null result is treated as a failed request and shows the failure panel.
        ScaleUserSyncHelper.listQnUser(
            deviceMac.distinct()
        ) { data ->
            if (data != null) {
                val qnUsers = data.qnUsers
                // Scanning continues so another scale can be found. If the timer has already
                // fired, notScanToDevice now sees an empty list and shows failure. The return also
                // skips stopScanDevice below.
                if (qnUsers.isEmpty()) {
                    // 没有查到用户时直接返回，不停止扫描
                    deviceMac.clear()
                    if (isScanHalted) notScanToDevice()
                    return@listQnUser
                } else if (qnUsers.size == 1) {
                    // Nickname and avatar are URI-encoded; the other user fields are inserted as
                    // they are.
                    var url = "/modules/qn-plus-modules/modules-app/user-migrate-page.html?qn_user_id=${
                        qnUsers[0].qnUserId
                    }&phone=${qnUsers[0].phone}&code=${qnUsers[0].code}&nick_name=${
                        Uri.encode(qnUsers[0].nickName)
                    }&avatar=${Uri.encode(qnUsers[0].avatar)}&birthday=${
                        qnUsers[0].birthday
                    }&latest_timestamp=${qnUsers[0].latestTimestamp}"
                    if (isFromTTQ) {
                        url = "${url}&page_type=ttq"
                    }
                    loadByInsideBridge(NavigateBean(url))
                    finish()
                } else {
                    // More than one user: only the single queried MAC is passed, and the page
                    // picks the user.
                    var url = "/modules/qn-plus-modules/modules-app/select-bind-user.html?mac=${deviceMac[0]}"
                    if (isFromTTQ) {
                        url = "${url}&page_type=ttq"
                    }
                    loadByInsideBridge(
                        NavigateBean(
                            url,
                            type = 1
                        )
                    )
                    finish()
                }
                QNLogUtils.logAndWrite(
                    TAG,
                    "停止扫描，${"网络请求成功了"}"
                )
            } else {
                viewBinding.rlScan.visibility = View.GONE
                viewBinding.rlScanFail.visibility = View.VISIBLE
                QNLogUtils.logAndWrite(
                    TAG,
                    "停止扫描，${"网络请求失败了"}"
                )
            }
            // Reached after navigation and after a failed request, cancelling both the scan and
            // the pending timer.
            stopScanDevice()
        }
    }

    /**
     * Set only when notScanToDevice shows failure; while true, bleEnable and scanFail ignore
     * events, so switching Bluetooth off on the failure screen opens nothing. startScanDevice
     * resets it.
     */
    var isScanTimeout = false
    private fun notScanToDevice() {
        if (deviceMac.isEmpty()) {
            isScanTimeout = true
            viewBinding.rlScan.visibility = View.GONE
            viewBinding.rlScanFail.visibility = View.VISIBLE
            QNLogUtils.logAndWrite(
                TAG,
                "${"停止扫描，未扫描到轻牛设备"}"
            )
        }
    }

    internal fun startScanDevice() {
        requestMacList.clear()
        deviceMac.clear()
        isScanTimeout = false
        isScanHalted = false
        viewBinding.rlScan.visibility = View.VISIBLE
        viewBinding.rlScanFail.visibility = View.GONE
        mScanPresenter.startScan()
        // 15秒后结束扫描
        mHandler.postDelayed(
            stopScanRunnable, (15 * 1000).toLong()
        )
    }

    /**
     * Removing the runnable too keeps it from later setting isScanHalted and showing the failure
     * panel over a finished or paused screen.
     */
    private fun stopScanDevice() {
        mScanPresenter.stopScan()
        mHandler.removeCallbacks(stopScanRunnable)
    }

    override fun initData() {
        mScanPresenter.initData()
        startScanDevice()
    }

    override fun bleEnable(isEnable: Boolean) {
        // When Bluetooth comes on and the exception screen is on top, a local broadcast is sent
        // instead of navigating; when it goes off, the exception screen opens.
        if (isScanTimeout) return
        if (isEnable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
            return
        }
        startActivityWithAnim(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
    }

    override fun scanFail(code: Int) {
        if (isScanTimeout) return
        // Only code 1 opens the exception screen; other codes are ignored.
        when (code) {
            1 -> startActivityWithAnim(
                MeasureExceptionActivity.getCallIntent(this),
                ActivityAnimType.ANIM_ALPHA_IN
            )
        }
    }

    override fun initView() {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        viewBinding.rlScan.visibility = View.VISIBLE
        viewBinding.measureTipsLav.clearAnimation()
        viewBinding.measureTipsLav.setImageAssetsFolder("tread_scale_images/")
        viewBinding.measureTipsLav.setAnimation("tread_scale.json")
        viewBinding.measureTipsLav.loop(true)
        viewBinding.measureTipsLav.playAnimation()
        viewBinding.btnScaleAgain.setOnClickListener {
            PermissionCenter.requestScanAndConnectPermission(
                this
            ) { granted ->
                if (granted) {
                    val bleOpen = PermissionCenter.isBlueToothSwitchOn(this)
                    val locationOpen = PermissionCenter.isLocationSwitchOn(this)
                    val locationUseBle = shouldSwitchOnLocationUseBle(this)
                    // Example: Bluetooth on, location off, but location not needed for BLE on this
                    // device, so scanning restarts. If permission is denied, nothing happens.
                    if (bleOpen && (locationOpen || !locationUseBle)) {
                        startScanDevice()
                    } else {
                        navigate(
                            MeasureExceptionActivity.getCallIntent(this),
                            ActivityAnimType.ANIM_ALPHA_IN
                        )
                    }
                }
            }
        }
        viewBinding.btnScaleSignIn.setOnClickListener {
            startActivity(NewLoginActivity.getCallIntent(this))
            finish()
        }
        // page_type is read from the intent's data URI; a missing parameter leaves isFromTTQ
        // false.
        intent?.let {
            it.data?.let { uri ->
                val pageType = uri.getQueryParameter("page_type") ?: ""
                isFromTTQ = pageType == "ttq"
            }
        }
        if (isFromTTQ) {
            viewBinding.scaleTipSubTv.text = "请确保使用的是原天天轻App绑定的秤设备"
            viewBinding.scaleFailTipTv.text = "未扫描到天天轻App绑定的设备"
            viewBinding.scaleFailTip3Tv.text = "1. 请检查所用秤是否为已绑定至原天天轻App的设备，并确保秤已正确踩亮；"
            viewBinding.scaleFailTip4Tv.text = "2. 如果您未使用过原天天轻App，请直接前往登录页面进行登录。"
        }
    }

    override fun onDestroy() {
        // Detaches the presenter before the base class tears down the activity.
        mScanPresenter.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stopping here also cancels the 15-second timer, so it cannot fire while the screen is
        // hidden.
        stopScanDevice()
        isScanPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (isScanPaused) {
            isScanPaused = false
            if (viewBinding.rlScan.visibility == View.VISIBLE) {
                // A pending MAC means a lookup is in flight, so scanning is not restarted; marking
                // it halted lets an empty result show failure. If the failure panel is visible,
                // nothing restarts until the retry button is tapped.
                if (deviceMac.isEmpty()) startScanDevice() else isScanHalted = true
            }
        }
    }
}
