/*
 * Runs a wristband firmware update screen through five panels: latest version, tip, progress,
 * success and failure. Each show method makes one panel visible and hides the others. The launch
 * intent picks the first panel. The progress panel downloads the firmware file into the cache
 * directory through the presenter, and when download progress reaches 100 the device transfer
 * starts with the stored DFU MAC. The view callbacks then move the progress bar and rocket
 * animation and switch to the success or failure panel. Two receivers, registered in initData and
 * unregistered in onDestroy, watch adapter power and wristband connection state, and mIsStartOTA
 * decides how each of them reacts.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityOtaBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.mvp.presenter.OTAPresenterImpl
import com.yolanda.health.qingniuplus.wristband.mvp.view.OTAView
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.permission.isRunOnAndroid14AndHigher
import java.io.File

class OTAActivity : BaseTopBarActivityWithPresenter<OTAPresenterImpl, OTAView>(), OTAView {

    /**
     * Set only after the Bluetooth check passes in startOTA and never reset in this class. Once it
     * is true, turning the adapter off shows the failure panel and the disconnect dialog is
     * suppressed.
     */
    private var mIsStartOTA: Boolean = false

    /**
     * Start X of the next rocket animation, as a fraction of parent width, kept so each move
     * continues from where the last one ended.
     */
    private var mLastValue = 0f

    /**
     * The same path is the download target, the transfer source and the file deleted on success.
     * Its extension depends on WristUtils.isWillGoWrist.
     */
    private val mFilePath by lazy {
        if (WristUtils.isWillGoWrist()){
            cacheDir.absolutePath + "/wrist_update.bin"
        }else{
            cacheDir.absolutePath + "/wrist_update.zip"
        }
    }

    /**
     * Colours the two listed substrings of the tip text with color7. The tip panel and the
     * progress panel share this one span.
     */
    private val mTipText by lazy {
        QNSpanUtils.colorSpan(
            getString(R.string.ota_tip_two),
            arrayOf("贴近", "蓝牙"),
            resources.getColor(R.color.color7)
        )
    }

    /**
     * Empty when the intent carries no MAC, and passed unchanged to presenter.startOTA.
     */
    private var mDfuMac: String = ""

    private var mIsForceUpdate = false

    private lateinit var viewBinding: ActivityOtaBinding

    /**
     * Acts only on STATE_OFF, and only after the transfer has started. A missing EXTRA_STATE reads
     * as 0, which is not STATE_OFF, so it is ignored.
     */
    private val mBluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF) {
                //蓝牙关闭
                if (mIsStartOTA) {
                    showOTAFailureView()
                    viewBinding.layoutOtaFailure.otaFailureDescTv.visibility = View.VISIBLE
                    viewBinding.layoutOtaFailure.otaFailureTitleTv.text =
                        getString(R.string.ota_update_failure_one)
                }
            }
        }
    }


    /**
     * Slides the rocket horizontally from mLastValue to endValue, both relative to parent width,
     * over 5 ms. fillAfter keeps the rocket at the end position until the next call moves it on.
     */
    private fun fetchTranslateAnimation(endValue: Float): TranslateAnimation {
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT,
            mLastValue,
            TranslateAnimation.RELATIVE_TO_PARENT,
            endValue,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f
        )
        animation.fillAfter = true
        animation.duration = 5
        viewBinding.layoutOtaProgress.otaProgressRocketIv.animation = animation
        viewBinding.layoutOtaProgress.otaProgressRocketIv.startAnimation(animation)
        // Stored after building the animation, so the next call starts from this end point.
        mLastValue = endValue
        return animation
    }

    /**
     * Resets the label to 0% and returns the rocket to the left edge. The bar is set to 9, the
     * same value startOTA uses, while the label reads 0%.
     */
    private fun initProgress() {
        viewBinding.layoutOtaProgress.otaProgressDescTv.text =
            getString(R.string.ota_progress_desc_one)
        viewBinding.layoutOtaProgress.otaProgressNumbTv.text = 0.toString() + "%"
        viewBinding.layoutOtaProgress.otaProgressProgressbar.progress = 9
        fetchTranslateAnimation(0f)
    }

    private fun showLatestVersionView() {
        viewBinding.layoutOtaLatestVersion.rootOtaLatestVersionLl.visibility = View.VISIBLE
        viewBinding.layoutOtaTip.rootOtaTipLl.visibility = View.GONE
        viewBinding.layoutOtaProgress.rootOtaProgressLl.visibility = View.GONE
        viewBinding.layoutOtaSuccess.rootOtaSuccessLl.visibility = View.GONE
        viewBinding.layoutOtaFailure.rootOtaFailureLl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_white) {
            finishView()
        }
    }

    private fun showOTAFailureView() {
        setBackImage(R.drawable.icon_back_white) {
            finishView()
        }
        viewBinding.layoutOtaFailure.rootOtaFailureLl.visibility = View.VISIBLE
        viewBinding.layoutOtaSuccess.rootOtaSuccessLl.visibility = View.GONE
        viewBinding.layoutOtaLatestVersion.rootOtaLatestVersionLl.visibility = View.GONE
        viewBinding.layoutOtaTip.rootOtaTipLl.visibility = View.GONE
        viewBinding.layoutOtaProgress.rootOtaProgressLl.visibility = View.GONE
    }

    /**
     * Hides the back arrow and disables the button, then starts the download. On Android 14 and
     * higher the download begins at once. Below that it waits for storage permission, and on
     * denial it only shows a toast, leaving the panel at 0%.
     */
    @SuppressLint("CheckResult")
    private fun showOTAProgressView() {
        viewBinding.layoutOtaProgress.rootOtaProgressLl.visibility = View.VISIBLE
        viewBinding.layoutOtaTip.rootOtaTipLl.visibility = View.GONE
        viewBinding.layoutOtaLatestVersion.rootOtaLatestVersionLl.visibility = View.GONE
        viewBinding.layoutOtaSuccess.rootOtaSuccessLl.visibility = View.GONE
        viewBinding.layoutOtaFailure.rootOtaFailureLl.visibility = View.GONE
        hideBack()
        viewBinding.layoutOtaProgress.otaProgressBtn.isEnabled = false
        viewBinding.layoutOtaProgress.otaProgressTipTv.text = mTipText
        viewBinding.layoutOtaProgress.otaProgressDescTv.text =
            getString(R.string.ota_progress_desc_one)
        viewBinding.layoutOtaProgress.otaProgressNumbTv.text = "0%"
        if (isRunOnAndroid14AndHigher(this)) {
            presenter.downloadOTAFile(mFilePath)
        } else {
            PermissionCenter.requestStoragePermission(this) {
                if (it) {
                    presenter.downloadOTAFile(mFilePath)
                } else {
                    ToastUtils.showMsg(
                        R.string.storage_permission_deny, 0
                    )
                }
            }
        }
    }

    /**
     * Tells the presenter about the update and removes the downloaded file. It then shows the
     * success panel without a back arrow, so its button is the only exit.
     */
    private fun showOTASuccessView() {
        presenter.updateWristBandOnOTASuccess()
        val file = File(mFilePath)
        if (file.exists()) {
            file.delete()
        }
        hideBack()
        viewBinding.layoutOtaSuccess.rootOtaSuccessLl.visibility = View.VISIBLE
        viewBinding.layoutOtaLatestVersion.rootOtaLatestVersionLl.visibility = View.GONE
        viewBinding.layoutOtaTip.rootOtaTipLl.visibility = View.GONE
        viewBinding.layoutOtaProgress.rootOtaProgressLl.visibility = View.GONE
        viewBinding.layoutOtaFailure.rootOtaFailureLl.visibility = View.GONE
        viewBinding.layoutOtaSuccess.otaSuccessBtn.setOnClickListener {
            finishView()
        }

    }

    /**
     * 展示升级提示
     */
    private fun showOTATipView() {
        // Fills the panel with the changelog from BandConfigUtils. The start button needs a
        // network, otherwise it only shows a toast. mWristBleStateReceiver can also enable or
        // disable this button.
        viewBinding.layoutOtaTip.rootOtaTipLl.visibility = View.VISIBLE
        viewBinding.layoutOtaLatestVersion.rootOtaLatestVersionLl.visibility = View.GONE
        viewBinding.layoutOtaProgress.rootOtaProgressLl.visibility = View.GONE
        viewBinding.layoutOtaSuccess.rootOtaSuccessLl.visibility = View.GONE
        viewBinding.layoutOtaFailure.rootOtaFailureLl.visibility = View.GONE
        setBackImage(R.drawable.icon_back_white) {
            finishView()
        }
        viewBinding.layoutOtaTip.otaTipTv.text = mTipText
        val wristUpdateVersionBean = BandConfigUtils.fetchWristUpdateVersionBean()
        viewBinding.layoutOtaTip.otaUpdateTipTv.text = wristUpdateVersionBean.changelog
        viewBinding.layoutOtaTip.otaTipBtn.setOnClickListener {
            if (NetworkUtils.hasNetwork(this)) {
                showOTAProgressView()
            } else {
                ToastUtils.showMsg(R.string.network_exceptional, 0)
            }
        }
    }

    /**
     * Checks Bluetooth first. If it is off, the method shows the failure panel with its
     * description and returns without setting mIsStartOTA. Otherwise it marks the transfer
     * started, switches to the second-stage description, resets the label and bar, and hands the
     * MAC and file path to the presenter.
     */
    private fun startOTA() {
        val bleEnableWithHarmony = isBleEnableWithHarmony(this)
        if (!bleEnableWithHarmony) {
            showOTAFailureView()
            viewBinding.layoutOtaFailure.otaFailureDescTv.visibility = View.VISIBLE
            viewBinding.layoutOtaFailure.otaFailureTitleTv.text =
                getString(R.string.ota_update_failure_one)
            return
        }
        mIsStartOTA = true
        viewBinding.layoutOtaProgress.otaProgressDescTv.text =
            getString(R.string.ota_progress_desc_two)
        viewBinding.layoutOtaProgress.otaProgressNumbTv.text = "0%"
        viewBinding.layoutOtaProgress.otaProgressProgressbar.progress = 9
        presenter.startOTA(this, mDfuMac, mFilePath)

    }

    /**
     * Negative values change nothing. From 10 up, the rocket target is (progress - 10) / 100, so
     * 55 moves it to 0.45 of parent width, and the bar follows the value. Below 10 only the label
     * changes: for 5 the label shows "5%" and the bar stays at 9.
     */
    private fun updateProgress(progress: Int) {
        if (progress >= 10) {
            fetchTranslateAnimation((progress - 10) / 100f)
            viewBinding.layoutOtaProgress.otaProgressProgressbar.progress = progress
        }
        if (progress >= 0) {
            viewBinding.layoutOtaProgress.otaProgressNumbTv.text = "${progress}%"
        }
    }

    /**
     * Unregisters both receivers that initData registered. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBluetoothReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWristBleStateReceiver)
    }

    override fun getMContext(): Context = this

    override fun initData() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // From API 33, registering for broadcasts needs an export flag. EXPORTED lets the system
        // adapter broadcast reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBluetoothReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(mBluetoothReceiver, filter)
        }
        // Local broadcasts carrying wristband connection state. These action strings must match
        // the ones the sender uses.
        val filter1 = IntentFilter()
        filter1.addAction("action_ble_state")
        filter1.addAction("action_cmd_state")
        LocalBroadcastManager.getInstance(this).registerReceiver(mWristBleStateReceiver, filter1)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.color2).statusBarDarkFont(false).init()
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color2))
        setTitleText(R.string.ota_title, resources.getColor(R.color.color9))
        viewBinding.versionTv.text = BandConfigUtils.fetchUpdateInfo()
        // The force flag wins over the need flag: force goes straight to the progress panel and
        // skips the tip, need shows the tip, and neither shows the latest-version panel.
        val isNeed = intent.getBooleanExtra(EXTRA_IS_NEED_UPDATE, false)
        mIsForceUpdate = intent.getBooleanExtra(EXTRA_IS_FORCE_UPDATE, false)
        mDfuMac = intent.getStringExtra(EXTRA_DFU_MAC) ?: ""
        if (mIsForceUpdate) {
            showOTAProgressView()
        } else {
            if (isNeed) {//如果需要升级就弹出去升级的弹窗
                showOTATipView()
            } else {
                showLatestVersionView()
            }
        }
    }

    /**
     * Both fields hold the same binding. This must run before any use of viewBinding, because the
     * lateinit property throws if it is read while unset.
     */
    override fun initViewBinding() {
        mViewBinding = ActivityOtaBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityOtaBinding
    }

    override val createPresenter: () -> OTAPresenterImpl = { OTAPresenterImpl(this) }

    override fun getLayoutId(): Int = R.layout.activity_ota

    companion object {
        const val EXTRA_IS_NEED_UPDATE = "extra_is_need_update"
        const val EXTRA_IS_FORCE_UPDATE = "extra_is_force_update"
        const val EXTRA_DFU_MAC = "extra_dfu_mac"

        /**
         * The defaults give a non-forced update with an empty MAC.
         */
        fun getCallIntent(
            context: Context,
            isNeedUpdate: Boolean,
            isForceUpdate: Boolean = false,
            dfuMac: String = ""
        ): Intent {
            return Intent(
                context, OTAActivity::class.java
            ).putExtra(
                EXTRA_IS_NEED_UPDATE,
                isNeedUpdate
            ).putExtra(
                EXTRA_IS_FORCE_UPDATE,
                isForceUpdate
            ).putExtra(
                EXTRA_DFU_MAC,
                dfuMac
            )
        }
    }

    /**
     * Runs on the UI thread because it changes views. At 100 the rocket goes back to the start
     * before startOTA moves on to the transfer stage.
     */
    override fun onDownloadProgress(progress: Int) {
        runOnUiThread {
            updateProgress(progress)
            if (progress >= 100) {//下载完成->开始进行OTA
                fetchTranslateAnimation(0f)
                startOTA()
            }
        }
    }

    /**
     * Uses failure title two with the description hidden, while the Bluetooth-related failures
     * show the description.
     */
    override fun onDownloadFailure() {
        runOnUiThread {
            initProgress()
            showOTAFailureView()
            viewBinding.layoutOtaFailure.otaFailureDescTv.visibility = View.GONE
            viewBinding.layoutOtaFailure.otaFailureTitleTv.text =
                getString(R.string.ota_update_failure_two)
        }
    }

    /**
     * Unlike the download callbacks, this touches views without runOnUiThread, so it must be
     * called on the main thread. Reaching 100 goes straight to the success panel.
     */
    override fun onWristOTAProgress(progress: Int) {
        updateProgress(progress)
        if (progress >= 100) {
            showOTASuccessView()
        }
    }

    /**
     * Resets the progress widgets before switching, so a later retry starts from 0%.
     */
    override fun onWristOTAFailure() {
        initProgress()
        showOTAFailureView()
        viewBinding.layoutOtaFailure.otaFailureDescTv.visibility = View.VISIBLE
        viewBinding.layoutOtaFailure.otaFailureTitleTv.text =
            getString(R.string.ota_update_failure_one)
    }

    /**
     * Built once on first use and then reused. The negative button has no listener.
     */
    private val mDialog by lazy {
        QNDialog.Builder(this).setMsg(
            resources.getString(R.string.device_ununited_desc),
            resources.getColor(R.color.color1)
        ).setNegativeButton(
            getString(R.string.me_understand),
            null, R.color.color2
        ).build()
    }

    /**
     * Reacts only to action_ble_state, so action_cmd_state broadcasts reach it but change nothing.
     * An extra_ble_state of 1 or 2 enables the tip start button. Any other value, including a
     * missing extra that reads as 0, disables the button and shows the disconnect dialog unless it
     * is already showing or the transfer has started.
     */
    private val mWristBleStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "action_ble_state") {
                val state = intent.getIntExtra("extra_ble_state", 0)
                //当前ble状态
                if (state == 1 || state == 2) {
                    runOnUiThread {
                        viewBinding.layoutOtaTip.otaTipBtn.isEnabled = true
                    }

                } else {
                    runOnUiThread {
                        if (!mDialog.isShowing && !mIsStartOTA) {
                            mDialog.show()
                        }
                        viewBinding.layoutOtaTip.otaTipBtn.isEnabled = false
                    }
                }
            }
        }
    }
}
