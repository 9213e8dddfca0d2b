/*
 * Runs one height-measuring session for a single user. The user id comes from the deep-link query
 * when the intent carries data, and from the intent extra otherwise. On each resume, the bound
 * device's user list is checked for this user: with no entry, the set-index layout is shown; with
 * an entry, a BLE scan starts. The first matching new-style device found goes to the measure
 * presenter to connect, while a 20-second main-thread timer ends a scan that finds nothing usable.
 * Presenter callbacks then switch between eight layouts through showLayout. onPause stops the scan
 * and disconnects, and onStart reacts to the Bluetooth state.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityNewHeightDeviceMeasureBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnheightdecoder.model.HeightMeasureResult
import com.dravanex.struct.velderel.model.VeldeRelDevice
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.NewHeightMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.HeightMeasureView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.DoubleHeightUserRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class NewHeightDeviceMeasureActivity : BaseTopBarActivity(),
    BleScanView, HeightMeasureView {
    override fun getLayoutId(): Int {
        return R.layout.activity_new_height_device_measure
    }

    override fun getMContext(): Context {
        return this
    }

    override fun closeView() {
    }

    companion object {
        const val EXTRA_USERID = "extra_userid"
        /**
         * Native entry point; the user id stored under EXTRA_USERID is read back by fromNative.
         */
        fun getCallIntent(context: Context, userId: String): Intent =
            Intent(context, NewHeightDeviceMeasureActivity::class.java)
                .putExtra(EXTRA_USERID, userId)
    }

    /**
     * Device picked for the current round, or null. showMeasureTipsView resets it to null, so any
     * mac is accepted again. stopScanRunnable uses it to choose the failure view over the
     * not-found view.
     */
    private var curHeightDevice: VeldeRelDevice? = null
    /**
     * Bound to the main looper, so stopScanRunnable and its view changes always run on the UI
     * thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private lateinit var viewBinding: ActivityNewHeightDeviceMeasureBinding

    private var userId: String = ""
    /**
     * Lets the first onStart call bleEnable even with Bluetooth off, which opens the exception
     * screen. Any later start with Bluetooth still off finishes this activity instead.
     */
    private var isFirstEnter = true
    private var isBaby = false


    private fun fromH5(data: Uri) {
        // When the link has no user_id, the current user's id is used.
        userId = data.getQueryParameter("user_id") ?: UserManager.curUser.userId
    }

    private fun fromNative() {
        userId = intent.getStringExtra(EXTRA_USERID) ?: ""
    }


    /**
     * 获取当前身高尺绑定对象
     */
    private fun getCurHeightDeviceBind(): BindHeightDeviceListBean? {
        // Only the first device bound to the main user is used. With an empty list this returns
        // null, and the callers then do nothing.
        val bindHeightDeviceList =
            HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId)
        return bindHeightDeviceList.firstOrNull()
    }

    /**
     * 刷新序号设置状态
     */
    private fun refreshIndexStatus() {
        getCurHeightDeviceBind()?.let {
            val mac = it.bindHeightDeviceBean.mac
            val doubleUserList = DoubleHeightUserRepositoryImpl.getDoubleHeightUserList(mac)
            // Keeps only this user's entries. Any entry at all counts as an index already set, so
            // only emptiness decides the branch below.
            val currentUserList = doubleUserList.filter { user -> user.user_id == userId }
            val sortedList = currentUserList.sortedBy { user -> user.index }
            if (sortedList.isEmpty()) {
                //显示设置序号视图
                mActionTv.visibility = View.VISIBLE
                // Assigning flags replaces every existing paint flag, anti-aliasing included,
                // which is why anti-aliasing is switched back on in the next line.
                mActionTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                mActionTv.paint.isAntiAlias = true
                mActionTv.text = getString(R.string.user_method)
                mActionTv.setTextColor(resources.getColor(R.color.CT1))
                showLayout(viewBinding.llSetIndex)
            } else {
                showMeasureTipsView()
            }
        }
    }

    /*
     * 显示对应视图
     * */
    private fun showLayout(layout: View) {
        // Compared by reference: only the view that matches the argument is shown and the other
        // seven are hidden. A view outside this list would leave all eight hidden.
        val layouts = arrayOf(
            viewBinding.llSetIndex,
            viewBinding.rlOpenDevice,
            viewBinding.rlMeasure,
            viewBinding.rlMeasuring,
            viewBinding.rlMeasureSuccess,
            viewBinding.rlMeasureFailure,
            viewBinding.rlNotFound,
            viewBinding.rlMeasureException
        )
        layouts.indices.forEach {
            val theLayout = layouts[it]
            theLayout.visibility = if (theLayout != layout) View.GONE else View.VISIBLE
        }
    }

    /**
     * 停止扫描
     */
    private fun stopScan() {
        mScanPresenter.stopScan()
        // Also cancels the pending 20-second timeout, so it cannot replace the layout after a
        // connection, a pause or an earlier stop.
        handler.removeCallbacks(stopScanRunnable)
    }

    /**
     * 停止扫描回调
     */
    private val stopScanRunnable by lazy {
        Runnable {
            // A device was already picked this round, so the failure layout is shown rather than
            // the not-found layout.
            if (curHeightDevice != null) {
                showDisconnectedView()
            } else {
                showHeightDeviceNoFindView()
            }
            stopScan()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .titleBar(toolbar)
            .keyboardEnable(true)
            .init()
    }

    override fun initViewBinding() {
        // The base class keeps the untyped binding, and the typed copy is used for view access in
        // this class.
        mViewBinding = ActivityNewHeightDeviceMeasureBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityNewHeightDeviceMeasureBinding
    }

    override fun initView() {
        // A data URI means the activity was opened from a web page rather than from native code.
        if (intent.data != null) {
            fromH5(intent.data!!)
        } else {
            fromNative()
        }
        isBaby = UserManager.isBabyUser(userId)
        setBackImage(R.drawable.icon_back_x) { finishView() }
        setActionListener {
            // Opens the usage-method page for this user, with opened=1 and baby set to 1 or 0 from
            // isBaby.
            NavigateBean("/modules/qn-plus-modules/modules-devices/height-usage-method.html?user_id=${userId}&opened=1&baby=${if (isBaby) 1 else 0}").loadByInsideBridge()
        }
        viewBinding.tvSetUser.setOnClickListener {
            getCurHeightDeviceBind()?.let {
                val mac = it.bindHeightDeviceBean.mac
                // Passes the mac of the first bound device; nothing happens when no device is
                // bound.
                navigate(HeightUserSetActivity.getCallIntent(this, mac))
            }
        }
    }

    override fun showConnectingView() {
    }

    override fun showConnectedView() {
        // Stops scanning and cancels the timeout before the measure layout is shown.
        stopScan()
        showLayout(viewBinding.rlMeasure)
        val powerIcon = resources.getDrawable(R.drawable.new_height_device_power_icon)
        // Sizes the icon to a 15sp square so that it sits at text height inside the tip.
        powerIcon.setBounds(0, 0, QNSizeUtils.sp2px(15F), QNSizeUtils.sp2px(15F))
        val span = ImageSpan(powerIcon)
        val text =
            "2.确定好位置后，固定仪器不动，测量人员走开，辅助人员按下测量仪上的测量“ ”按钮。"
        val spannableString = SpannableString(text)
        // The first ASCII space in the text is the one between the quotes. The span covers exactly
        // that single character, from startIndex to startIndex + 1, and draws the power icon in
        // its place.
        val startIndex = text.indexOf(" ")
        spannableString.setSpan(
            span,
            startIndex,
            startIndex + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        viewBinding.tvMeasureTip2.text = spannableString
    }

    override fun showDisconnectedView() {
        showLayout(viewBinding.rlMeasureFailure)
        viewBinding.btnFailureMeasureAgain.setOnClickListener {
            showMeasureTipsView()
        }
    }

    override fun showHeightDeviceNoFindView() {
        showLayout(viewBinding.rlNotFound)
        viewBinding.btnRetry.setOnClickListener {
            showMeasureTipsView()
        }
    }

    /**
     * Variant that also shows the drop in height. The measured height and diffValue are both shown
     * to one decimal, with the number scaled to 35 and the unit to 18. The adult or baby sentence
     * is parsed with Html.fromHtml so the drop appears in blue.
     */
    override fun showMeasureExceptionView(
        result: HeightMeasureResult,
        isAdultUser: Boolean,
        diffValue: Double,
    ) {
        showLayout(viewBinding.rlMeasureException)
        viewBinding.tvExceptionValue.text = QNSpanUtils.scaleStrAndUnit(
            "${NumberUtils.getOnePrecision(result.height)}",
            "cm",
            35,
            18
        )
        if (isAdultUser) {
            viewBinding.tvExceptionContent1.text = getString(R.string.measure_exception_adult)
            var contentStr =
                "今天测量与以前数据相比，身高减少了<font color=\"#5882F5\">${NumberUtils.getOnePrecision(diffValue)}cm</font>，确定是您的身体数据吗？"
            viewBinding.tvExceptionContent2.text =
                Html.fromHtml(contentStr)
        } else {
            viewBinding.tvExceptionContent1.text = getString(R.string.measure_exception_baby)
            var contentStr =
                "本次测量与上次测量相比，身高减少了<font color=\"#5882F5\">${NumberUtils.getOnePrecision(diffValue)}cm</font>，确定是宝宝的身体数据吗？"
            viewBinding.tvExceptionContent2.text =
                Html.fromHtml(contentStr)
        }
        // Saving keeps the result as measured and closes the screen, while measuring again
        // restarts the scan round.
        viewBinding.btnSave.setOnClickListener {
            mMeasurePresenter.saveData(result)
            finishView()
        }
        viewBinding.btnExceptionMeasureAgain.setOnClickListener {
            showMeasureTipsView()
        }
    }

    /**
     * Variant without a difference value, which uses fixed adult or baby strings instead of an
     * HTML sentence.
     */
    override fun showMeasureExceptionView(
        result: HeightMeasureResult,
        isAdultUser: Boolean,
    ) {
        showLayout(viewBinding.rlMeasureException)
        viewBinding.tvExceptionValue.text = QNSpanUtils.scaleStrAndUnit(
            "${NumberUtils.getOnePrecision(result.height)}",
            "cm",
            35,
            18
        )
        if (isAdultUser) {
            viewBinding.tvExceptionContent1.text = getString(R.string.measure_exception_adult)
            viewBinding.tvExceptionContent2.text =
                getString(R.string.measure_exception_adult_content)
        } else {
            viewBinding.tvExceptionContent1.text = getString(R.string.measure_exception_baby)
            viewBinding.tvExceptionContent2.text =
                getString(R.string.measure_exception_baby_content)
        }
        viewBinding.btnSave.setOnClickListener {
            // Before the result is saved, a config flag is stored for the result's user with the
            // arguments true and 1.
            SystemConfigRepositoryImpl.saveValue(
                "key_has_save_exception_height_data",
                true,
                result.userId,
                1
            )
            mMeasurePresenter.saveData(result)
            finishView()
        }
        viewBinding.btnExceptionMeasureAgain.setOnClickListener {
            showMeasureTipsView()
        }
    }

    override fun showMeasureFailedView(msg: String) {
        showLayout(viewBinding.rlMeasureFailure)
        viewBinding.btnFailureMeasureAgain.setOnClickListener {
            showMeasureTipsView()
        }
    }

    override fun showMeasureSucceedView(result: HeightMeasureResult) {
        showLayout(viewBinding.rlMeasureSuccess)
        // Height to one decimal, with the number scaled to 30 and "cm" to 20.
        viewBinding.tvMeasureHeight.text = QNSpanUtils.scaleStrAndUnit(
            "${NumberUtils.getOnePrecision(result.height)}",
            "cm",
            30,
            20
        )
        viewBinding.btnMeasureOk.setOnClickListener {
            finishView()
        }
    }

    /**
     * Starts a new round, with its steps in a set order. First the previous pick is cleared, so
     * any device is accepted again. Then the scan starts and the presenter's isFinished flag is
     * reset. Finally the open-device layout is shown and the 20000 ms timeout is posted.
     */
    override fun showMeasureTipsView() {
        hideAction()
        curHeightDevice = null
        mScanPresenter.startScan()
        mMeasurePresenter.isFinished = false
        showLayout(viewBinding.rlOpenDevice)
        handler.postDelayed(stopScanRunnable, 20000)
    }

    private val mScanPresenter by lazy {
        BleScanPresenterImpl(
            this,
            "new_height_scan"
        ).apply {
            mIsScanScale = false
        }
    }

    private val mMeasurePresenter: NewHeightMeasurePresenterImpl by lazy {
        NewHeightMeasurePresenterImpl(this)
    }

    override fun initData() {
        mScanPresenter.initData()
    }

    override fun scanFail(code: Int) {
    }

    override fun appearConnectDevice(device: ScanResult) {
        // checkVeldeRel yields null for results that do not match. The check runs on the calling
        // thread, while the decision and the connect call run on the UI thread.
        val heightDevice = BleScanCacheHelper.checkVeldeRel(device)
        runOnUiThread {
            // A device is accepted only if it is new-style, the presenter is neither connecting
            // nor connected, and its mac differs from the current pick. Scanning stops first, so
            // at most one connection is started per round.
            if (heightDevice != null && heightDevice.isNewVeldeRel() && !mMeasurePresenter.isConnecting && !mMeasurePresenter.isConnected && device.mac != curHeightDevice?.mac) {
                stopScan()
                curHeightDevice = heightDevice
                mMeasurePresenter.connectDevice(heightDevice)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val enableBle = isBleEnableWithHarmony(this)
        // For example, on the first start with Bluetooth off, bleEnable(false) opens the exception
        // screen. Returning with Bluetooth still off finishes this activity. Returning with it on
        // calls bleEnable(true).
        if (isFirstEnter || enableBle) {
            bleEnable(enableBle)
        } else {
            finishView()
        }
        isFirstEnter = false
    }


    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            val topActivity = QNActivityUtils.getTopActivity()
            if (topActivity is MeasureExceptionActivity) {
                // Sent only while the exception screen is on top, so that it can close itself once
                // Bluetooth is on.
                LocalBroadcastManager.getInstance(getMContext())
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            getMContext().startActivity(MeasureExceptionActivity.getCallIntent(getMContext()))
            overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends both the scan and any connection. onResume then runs
        // refreshIndexStatus again, which starts a fresh round when the user's index exists, for
        // example after returning from the user-set screen.
        stopScan()
        mMeasurePresenter.disconnect()
    }

    override fun onResume() {
        super.onResume()
        refreshIndexStatus()
    }
}
