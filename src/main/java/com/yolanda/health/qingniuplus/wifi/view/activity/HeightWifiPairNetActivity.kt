/*
 * Drives the Wi-Fi network pairing screen for a height device: it picks a starting view from its
 * launch data, lets the user choose a network, then shows a timed pairing progress ring that ends
 * in success or failure. Launch parameters come either from a link URI or from a Bundle, and
 * initData() reads them before handing the connection info to the presenter. The presenter calls
 * back through the view methods to switch between four visible states: open-device tip, Wi-Fi
 * loading, Wi-Fi list and pairing result. During pairing, a 40 s pairTimer and a 2 s okTimer post
 * messages to mHandler, which advances the shared mProgress counter that drives the ring.
 * onDestroy() stops the timers, the handler, the animator and the presenter.
 */
package com.yolanda.health.qingniuplus.wifi.view.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.imagepicker.util.Utils
import com.torravel.health.databinding.ActivityHeightWifiPairNetBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.dravanex.qnheightdecoder.model.HeightUser
import com.dravanex.qnheightdecoder.model.HeightWifiInfo
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.SearchWIfiAdapter
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.system.util.UploadBleLogUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.mvp.presenter.DoubleHeightPairPresenterImpl
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleHeightPairView
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import java.util.ArrayList
import java.util.Random

class HeightWifiPairNetActivity :BaseTopBarActivityWithPresenter<DoubleHeightPairPresenterImpl,DoubleHeightPairView>(),DoubleHeightPairView {

    /**
     * Passed to the presenter both in setConnectInfo() and on every startScanDevice() call in
     * onResume().
     */
    private var mStartForSearchWifi: Boolean = false
    private var mIsConnected: Boolean = false
    private var mFromWifiCheckout: Boolean = false
    private var mWifiName: String = ""
    private var mWifiPsw: String = ""
    private var mMac: String = ""
    private var mHeightUser: HeightUser? = null
    private var mHeightModelBean: HeightModelBean? = null
    /**
     * Forwarded unchanged to the settings screen in every navigation path.
     */
    private var mNeedSetUser: Boolean = true

    private lateinit var viewBinding: ActivityHeightWifiPairNetBinding

    private var mWifiAdapter: SearchWIfiAdapter? = null

    /**
     * Ring progress in units of 360 per full circle, shared by both handler message types and
     * reset by the layout methods.
     */
    private var mProgress = 0

     private val randomProgress by lazy {
         Random()
     }

    /**
     * Stays true until doAfterSucc() runs. While it is true, the pair timer's timeout and the
     * "pair again" button act as a failure.
     */
    private var isShowFailure: Boolean =true

    private var isPairNetting = true
    /**
     * The pairing timeout, 40 000 ms. At one tick per 500 ms it yields roughly 80 progress
     * messages.
     */
    private val overPairTime = 40000L

    /**
     * Declared before createPresenter so that it is already initialised when that property copies
     * it; Kotlin runs property initialisers in declaration order.
     */
    private val presenterFactory : () -> DoubleHeightPairPresenterImpl = {DoubleHeightPairPresenterImpl(this)}

    override fun showSearchWifiLayout() {
        // addWifiItem() calls this for every found network. The guard keeps the adapter from being
        // rebuilt, which would drop the items already added.
        if (viewBinding.wifiRv.visibility == View.VISIBLE) {
            return
        }
        viewBinding.pairHeightWifiRl.visibility = View.GONE
        viewBinding.tipOpenHeightDeviceLl.visibility = View.GONE
        viewBinding.searchWifiRl.visibility = View.VISIBLE

        viewBinding.wifiRv.visibility = View.VISIBLE
        viewBinding.loadingLv.clearAnimation()
        viewBinding.loadingLv.visibility = View.GONE
        viewBinding.refreshBtn.isEnabled = true

        viewBinding.wifiRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty and gets items through addWifiItem(). Tapping an item hands it
        // to the presenter together with the presenter's current connection flag.
        mWifiAdapter = SearchWIfiAdapter(this, R.layout.item_search_wifi, ArrayList()) {
            presenter.onSelectHeightWiFiInfo(it as HeightWifiInfo,presenter.isConnected)
        }

        viewBinding.wifiRv.adapter = mWifiAdapter
        // Clears the adapter's list state before the presenter searches again, so a rescan starts
        // from an empty list.
        viewBinding.refreshBtn.setOnClickListener {
            mWifiAdapter?.startResearch()
            presenter.researchWifi()
        }

    }

    override fun showWifiLoading() {
        viewBinding.pairHeightWifiRl.visibility = View.GONE
        viewBinding.tipOpenHeightDeviceLl.visibility = View.GONE
        viewBinding.searchWifiRl.visibility = View.VISIBLE
        // Hiding the list also makes the next showSearchWifiLayout() call pass its guard and build
        // a fresh adapter.
        viewBinding.wifiRv.visibility = View.GONE

        viewBinding.loadingLv.visibility = View.VISIBLE
        viewBinding.loadingLv.apply {
            imageAssetsFolder = "loading_wifi/"
            setAnimation("loading_wifi.json")
            loop(true)
            playAnimation()
        }
        // Rescan stays disabled until the list view reappears and enables it again.
        viewBinding.refreshBtn.isEnabled = false

        showBackImageDefault()
        setTitleText(getString(R.string.wlan))
    }

    override fun showOpenDeviceLayout() {
        viewBinding.pairHeightWifiRl.visibility = View.GONE
        viewBinding.tipOpenHeightDeviceLl.visibility = View.VISIBLE
        viewBinding.searchWifiRl.visibility = View.GONE
        val layoutParams = viewBinding.tipOpenHeightIv.layoutParams
        // Compares the screen height in dp. For example, 1920 px at density 3.0 gives 640 dp,
        // which is under 650, so the image is fixed at 230 dp square and its layout weight is
        // dropped to 0.
        if (Utils.getScreenPix(this).heightPixels / Utils.getScreenPix(this).density < 650) {
            layoutParams.height = Utils.dp2px(this, 230f)
            layoutParams.width = Utils.dp2px(this, 230f)
            (layoutParams as LinearLayout.LayoutParams).weight = 0f
        }

    }

    override fun showPairingLayout() {
        viewBinding.pairHeightWifiRl.visibility = View.VISIBLE
        viewBinding.tipOpenHeightDeviceLl.visibility = View.GONE
        viewBinding.searchWifiRl.visibility = View.GONE
        viewBinding.progressBarThree.visibility = View.VISIBLE
        viewBinding.pairNetStateIv.visibility = View.GONE
        viewBinding.errorCodeTv.visibility = View.GONE
        viewBinding.curwifiName.visibility = View.VISIBLE
        viewBinding.btnDivider.visibility = View.GONE
        viewBinding.pairErrorTipLl.visibility = View.GONE
        // Starts the endless rotation of the progress ring. Both the failure and success paths
        // cancel it.
        anim.start()
        isPairNetting = true
        viewBinding.wifiStatusTv.text = getString(R.string.wifi_access_net)
        viewBinding.curwifiName.text = String.format(getString(R.string.wifi_current), mWifiName)
        viewBinding.progressBarThree.barColor = resources.getColor(R.color.MO)
        viewBinding.progressBarThree.progress = 0
        viewBinding.pairNetAgain.visibility = View.GONE
        viewBinding.resetConnectLy.visibility = View.VISIBLE
        // Resets the counter so a retry starts from 0 rather than from the previous run's value.
        mProgress = 0
        setProgressText(0)
        // Posts one progress step at once, before the timer's first tick.
        mHandler.sendEmptyMessage(MSG_WHAT_PROGRESS)

        // Starts the order of steps for pairing: the timeout timer begins now, and the presenter's
        // pairing request follows 2 s later through startPairNet().
        pairTimer.start()
        startPairNet()
    }

    override fun showPairSuccLayout() {
        // Stopping the timeout first keeps its onFinish from showing failure while the success
        // animation runs.
        pairTimer.cancel()
        // okTimer fills the ring in 36-unit steps and then calls doAfterSucc().
        okTimer.start()
    }

    override fun showPairFailLayout() {
        viewBinding.pairHeightWifiRl.visibility = View.VISIBLE
        viewBinding.tipOpenHeightDeviceLl.visibility = View.GONE
        viewBinding.searchWifiRl.visibility = View.GONE
        anim.cancel()

        // Adds a top-bar action that asks for confirmation before uploading the Bluetooth logs.
        setActionText(getString(R.string.upload_logs), "#5882F5") { v ->
            SimpleMessageDialog.Builder(this@HeightWifiPairNetActivity)
                .setTitle(getString(R.string.upload_logs))
                .setMessage(getString(R.string.upload_logs_tip))
                .setNegative(getString(R.string.cancel), null)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(getString(R.string.upload_right_now)) {
                    UploadBleLogUtils(mContext).uploadLogError()
                }
                .setAlpha(0.6f)
                .setOutSideClickDismiss(false)
                .build()
                .show()
        }
        viewBinding.errorCodeTv.visibility = View.VISIBLE
        viewBinding.curwifiName.visibility = View.GONE
        viewBinding.btnDivider.visibility = View.VISIBLE
        viewBinding.pairErrorTipLl.visibility = View.VISIBLE
        initErrorTips()
        isShowFailure = true
        isPairNetting = false
        // Stops the timeout so that onFinish cannot call this method a second time.
        pairTimer.cancel()
        viewBinding.wifiStatusTv.text = getString(R.string.wifi_device_pair_fail)
        viewBinding.progressBarThree.setRimColor(resources.getColor(R.color.D1))
        viewBinding.progressBarThree.progress = 0
        mProgress = 0
        viewBinding.resetConnectLy.visibility = View.GONE
        viewBinding.pairNetAgain.visibility = View.VISIBLE
        // Sets a 25 dp bottom margin on the retry button in the failure layout.
        val dp2px = QNSizeUtils.dp2px(25f)
        val params: RelativeLayout.LayoutParams = viewBinding.pairNetAgain.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = dp2px
        viewBinding.pairNetAgain.layoutParams = params
        viewBinding.pairNetAgain.text = getString(R.string.wifi_pair_again)
        viewBinding.progressBarThree.visibility = View.INVISIBLE
        viewBinding.pairNetStateIv.visibility = View.VISIBLE
        viewBinding.pairNetStateIv.setImageResource(R.drawable.wifi_pair_fail_new)
        // 通知提示页关闭
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_tip_finish"))

    }

    override val createPresenter: () -> DoubleHeightPairPresenterImpl = presenterFactory

    override fun initView() {
        viewBinding.pairNetAgain.setOnClickListener {
            // After success, doAfterSucc() replaces this listener with one that only closes the
            // screen. This check guards the case where the button is shown while isShowFailure is
            // false.
            if (isShowFailure) {
                // Returns to the settings screen with the same device and network, passing false
                // for the connected flag.
                navigateAndFinish(
                    HeightWifiSettingActivity.getCallIntent(
                        this@HeightWifiPairNetActivity, mMac, mHeightModelBean!!, mWifiName, mNeedSetUser, false
                    )
                )
            }
        }
    }

    override fun initViewBinding() {
        // Stores the binding both in the base class field and in the local lateinit used
        // throughout this class.
        mViewBinding = ActivityHeightWifiPairNetBinding.inflate(layoutInflater).also {
                viewBinding = it
        }
    }

    override fun initData() {
        ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.2f).transparentStatusBar().titleBar(toolbar).keyboardEnable(true).init()

        //返回按钮添加默认动作
        setBackImage(R.drawable.icon_back_black){
            // The status text equals the "accessing network" string only while pairing is in
            // progress. In that state, back asks for confirmation through mDialog instead of
            // leaving.
            if (viewBinding.wifiStatusTv.text == getString(R.string.wifi_access_net)){
                mDialog.show()
            } else {
                // Stops the device scan before closing. The 200 ms delay postpones finishView()
                // until after the stop request.
                presenter.stopScan()
                // 延迟一点再关闭
                it.postDelayed({finishView()}, 200)
            }
        }
        hideAction()

        // 通过链接传入参数
        if (intent.data != null){
            mMac = HeightDeviceRepositoryImpl.getDoubleHeightMac()
            mHeightUser = HeightUser(mMac, UserManager.masterUser.gender, UserManager.masterUser.userId).apply {
                heightType = 2
            }

            // 身高设备信息
            val heightDeviceList =
                HeightDeviceRepositoryImpl.fetchDeviceListInfo(
                    UserManager.curUser
                        .mainUserId
                )

            mHeightModelBean = heightDeviceList[0].heightDeviceInfoBean
            mStartForSearchWifi = true
            // A missing from_type parameter counts as "0", which means the user still has to be
            // set; any other value turns that step off.
            mNeedSetUser = (intent.data?.getQueryParameter("from_type") ?: "0") == "0"
            mIsConnected = false
            mFromWifiCheckout = false
        } else {
            // 通过 Bundle 传入参数
            val bundle = intent?.getBundleExtra("wifi_pair_extra_bundle")

            // If the Bundle is absent, every field keeps its default and mHeightUser stays null,
            // so setConnectInfo() below is skipped.
            bundle?.let {

                mWifiName = it.getString("extra_wifi_name") ?: ""
                mWifiPsw = it.getString("extra_wifi_psw") ?: ""
                mMac = it.getString("extra_wifi_mac") ?: ""
                mHeightUser = HeightUser(
                    mMac,
                    UserManager.masterUser.gender,
                    UserManager.masterUser.userId
                ).apply {
                    heightType = 2
                }

                mHeightModelBean = it.getParcelable<HeightModelBean>(
                    "wifi_pair_extra_device_model"
                )
                // The key is the public constant, so callers building the Bundle can use
                // ACTION_START_FOR_SEARCH_WIFI.
                mStartForSearchWifi = it.getBoolean(ACTION_START_FOR_SEARCH_WIFI, false)
                mNeedSetUser = it.getBoolean("extra_need_set_user", true)
                mIsConnected = it.getBoolean("key_is_connected", false)

                mFromWifiCheckout = it.getBoolean("key_from_wifi_checkout", false)
            }

        }

        viewBinding.curwifiName.text = String.format(getString(R.string.wifi_current), mWifiName)

        mHeightUser?.let { presenter.setConnectInfo(it, mHeightModelBean, mStartForSearchWifi) }
        if (!isBleEnableWithHarmony(this)) {
            // 蓝牙不可用时跳转异常页面
            navigateAndFinish(MeasureExceptionActivity.getCallIntent(mContext))
        }
        // Chooses the first layout. An already connected device either goes to network
        // verification, when it comes from the Wi-Fi checkout, or goes straight to pairing.
        // Otherwise the user is asked to switch the device on.
        if (mIsConnected) {
            // 已经连接上设备
            // 停止扫描
            presenter.stopScan()
            if (mFromWifiCheckout) {
                //验证网络
                showWifiLoading()
                presenter.checkoutWifi()
            } else {
                showPairingLayout()
            }
        } else {
            showOpenDeviceLayout()
        }
    }

    override fun onResume() {
        // Scanning restarts on every resume, not only on first creation.
        super.onResume()
        // 开始扫描
        presenter.startScanDevice(mStartForSearchWifi)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_height_wifi_pair_net
    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * Needs mHeightModelBean to be non-null because of the !! below; the same holds for
     * onSelectWifiItem().
     */
    override fun fetchPairNetworkInfoFail() {
        // 拉取配网信息失败，跳转 wifi 设置页
        navigateAndFinish(
            HeightWifiSettingActivity.getCallIntent(
                this, mMac, mHeightModelBean!!, mWifiName, mNeedSetUser
            )
        )
    }

    override fun onSelectWifiItem(heightWifiInfo: HeightWifiInfo, isConnected: Boolean){
        //选中某个wifi
        val wifiName = heightWifiInfo.wifiName
        // Hands the chosen network name and the connection flag to the settings screen, where the
        // password is entered, and closes this screen.
        navigateAndFinish(
            HeightWifiSettingActivity.getCallIntent(this, mMac, mHeightModelBean!!, wifiName, mNeedSetUser, isConnected)
        )
    }

    override fun addWifiItem(heightWifiInfo: HeightWifiInfo) {
        showSearchWifiLayout()
        mWifiAdapter?.addItem(heightWifiInfo)
    }

    override fun showErrorCode(errorCode: Int) {
        // The failure layout is always shown first; the error code text is filled in only when it
        // is not 0.
        showPairFailLayout()
        // 设置错误码
        if (errorCode != 0) {
            if (isShowFailure) {
                viewBinding.errorCodeTv.text = String.format(getString(R.string.error_code), errorCode)
            }
        }
    }

    private fun startPairNet() {
            // Delays the pairing request by 2 s after the progress display starts. onDestroy()
            // removes this callback if it is still pending.
            mHandler.postDelayed({
                presenter.startPairNet(mWifiName, mWifiPsw)
            }, 2000)

    }

    private val mHandler by lazy {
        // Created lazily on first use, which is on the main thread, so its messages run on the
        // main looper. Returning false also lets the default handleMessage() see each message.
        Handler { msg ->
            if (msg.what == MSG_WHAT_PROGRESS) {
                // Ordinary ticks cap the ring at 324 of 360, that is 90 %. The value is clamped
                // before the add, so it can briefly exceed 324 until the next tick pulls it back.
                // With random steps of 0 to 15, averaging 7.5, the cap is reached after about 43
                // ticks, roughly 21 s.
                if (mProgress >= 324) {
                    mProgress = 324
                }
                viewBinding.progressBarThree.progress = mProgress
                setProgressText(mProgress)
                mProgress += randomProgress.nextInt(16)

            }
            if (msg.what == MSG_WHAT_PROGRESS_OK) {
                // Success ticks add 36 units, 10 %, per tick up to the full 360.
                if (mProgress >= 360) {
                    mProgress = 360
                }
                viewBinding.progressBarThree.progress = mProgress
                setProgressText(mProgress)
                mProgress += 36

            }
            false
        }
    }

    private fun setProgressText(s: Int) {
        var s = s
        // Turns ring units into a rounded percentage. For example, 180 / 360 × 100 = 50 gives
        // "50%", with the digits spanned at 36 dp and the "%" at 18 dp.
        s = Math.round(s / 360f * 100)
        val perStr = s.toString() + "%"
        val spannableString = SpannableStringBuilder(perStr)
        val absSize1 = AbsoluteSizeSpan(36, true)
        spannableString.setSpan(absSize1, 0, perStr.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val absSize2 = AbsoluteSizeSpan(18, true)
        spannableString.setSpan(
            absSize2,
            perStr.length - 1,
            perStr.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    private val anim: ObjectAnimator by lazy {
          // One full turn every 1500 ms at constant speed, repeating until cancelled.
          ObjectAnimator.ofFloat(viewBinding.progressBarThree, "rotation", 0f, 360f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    private fun doAfterSucc() {
        viewBinding.pairHeightWifiRl.visibility = View.VISIBLE
        viewBinding.tipOpenHeightDeviceLl.visibility = View.GONE
        viewBinding.searchWifiRl.visibility = View.GONE
        anim.cancel()
        viewBinding.errorCodeTv.visibility = View.GONE
        viewBinding.curwifiName.visibility = View.VISIBLE
        viewBinding.pairNetAgain.visibility = View.VISIBLE
        viewBinding.btnDivider.visibility = View.GONE
        viewBinding.pairErrorTipLl.visibility = View.GONE
        isShowFailure = false
        isPairNetting = false
        okTimer.cancel()
        pairTimer.cancel()
        // Hides the back button once pairing succeeds, so the only way out is the OK button set
        // below.
        hideBack()
        viewBinding.wifiStatusTv.text = getString(R.string.wifi_device_pair_success)
        viewBinding.progressBarThree.setRimColor(
            resources.getColor(
                R.color.D1
            )
        )
        viewBinding.progressBarThree.progress = 360
        mProgress = 360
        viewBinding.resetConnectLy.visibility = View.GONE
        viewBinding.progressBarThree.visibility = View.INVISIBLE
        viewBinding.pairNetStateIv.visibility = View.VISIBLE
        viewBinding.pairNetStateIv.setImageResource(R.drawable.wifi_pair_succ_new)
        viewBinding.pairNetAgain.text = getString(R.string.ok)
        // Replaces the retry listener from initView(), so the button now just closes the screen.
        viewBinding.pairNetAgain.setOnClickListener(View.OnClickListener { finishView() })
    }

    private val pairTimer: CountDownTimer =
        object : CountDownTimer(overPairTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                mHandler.sendEmptyMessage(MSG_WHAT_PROGRESS)
            }

            override fun onFinish() {
                if (isShowFailure) {
                    showPairFailLayout()
                }
            }
        }

    private val mDialog : SimpleMessageDialog by lazy {
        // Created once on first use and reused each time back is pressed during pairing;
        // confirming closes the screen.
        SimpleMessageDialog.Builder(this@HeightWifiPairNetActivity)
                .setTitle(getString(R.string.back_sure))
                .setMessage(getString(R.string.height_wifi_connect_network_back_info))
                .setPositive(getString(R.string.sure)) {
                    finishView()
                }.setNegative(getString(R.string.cancel), null)
                .setOkButtonBgColor(R.color.MB)
                .build()
    }

    private val okTimer: CountDownTimer =
        object : CountDownTimer(2000, 500) {
            override fun onTick(millisUntilFinished: Long) {
                mHandler.sendEmptyMessage(MSG_WHAT_PROGRESS_OK)
            }

            override fun onFinish() {
                doAfterSucc()
            }
        }

    @SuppressLint("ResourceType")
    private fun initErrorTips() {
        val s = viewBinding.wifiErrorTip4Tv.text
        // Colours the last two characters of the fourth tip in the MO colour and makes them
        // clickable; the colour resource is read as a string and parsed.
        val `is`: Int = s.length - 2
        val ie: Int = s.length
        val ssb = SpannableStringBuilder(s)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor(resources.getString(R.color.MO))),
            `is`, ie, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Clicking the highlighted text swaps the fourth tip for the fuller tips five
                    // to ten.
                    viewBinding.wifiErrorTip4Tv.visibility = View.GONE
                    viewBinding.wifiErrorTip5Tv.visibility = View.VISIBLE
                    viewBinding.wifiErrorTip6Tv.visibility = View.VISIBLE
                    viewBinding.wifiErrorTip7Tv.visibility = View.VISIBLE
                    viewBinding.wifiErrorTip8Tv.visibility = View.VISIBLE
                    viewBinding.wifiErrorTip9Tv.visibility = View.VISIBLE
                    viewBinding.wifiErrorTip10Tv.visibility = View.VISIBLE
                    val s10 = viewBinding.wifiErrorTip10Tv.text
                    // The highlighted span runs from the start of tip ten through the first "3".
                    // If the text has no "3", indexOf gives -1, so the span is empty.
                    val ie10 = s10.indexOf("3") + 1
                    val ssb10 = SpannableStringBuilder(s10)
                    ssb10.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(resources.getString(R.color.MO))
                        ), 0, ie10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb10.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            SimpleMessageDialog.Builder(
                                mContext
                            )
                                .setTitle(mContext.resources.getString(R.string.call))
                                .setMessage(mContext.resources.getString(R.string.official_number))
                                .setOkButtonBgColor(R.color.MB)
                                .setPositive(
                                    mContext.resources.getString(R.string.call_number)
                                ) {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    val intent = Intent(Intent.ACTION_DIAL)
                                    intent.data = Uri.parse("tel:400-555-0100")
                                    mContext.startActivity(intent)
                                }
                                .setNegative(
                                    mContext.resources.getString(R.string.cancel),
                                    null
                                )
                                .setAlpha(0.6f)
                                .build()
                                .show()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Keeps the clickable text without the default link underline; the
                            // same applies to the outer span.
                            ds.isUnderlineText = false
                        }
                    }, 0, ie10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; the
                    // same holds for tip four below.
                    viewBinding.wifiErrorTip10Tv.movementMethod = LinkMovementMethod.getInstance()
                    viewBinding.wifiErrorTip10Tv.text = ssb10
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, `is`, ie, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.wifiErrorTip4Tv.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.wifiErrorTip4Tv.setText(ssb)
    }

    override fun onDestroy() {
        pairTimer.cancel()
        okTimer.cancel()
        // Passing null removes every pending message and callback, including the delayed
        // startPairNet() request and any progress ticks still queued.
        mHandler.removeCallbacksAndMessages(null)
        anim.cancel()
        // Detaches the presenter before the base class teardown.
        presenter.detachView()
        super.onDestroy()

    }
    companion object{
        const val ACTION_START_FOR_SEARCH_WIFI = "action_start_for_search_wifi"


        private const val MSG_WHAT_PROGRESS = 11
        /**
         * Message codes for mHandler: 11 is a random progress step and 12 is a fixed success step.
         */
        private const val MSG_WHAT_PROGRESS_OK = 12

        /**
         * Wraps the caller's Bundle under the key that initData() reads on the non-link path.
         */
        fun getCallIntent(context: Context, bundle: Bundle): Intent {
            return Intent(context, HeightWifiPairNetActivity::class.java).putExtra("wifi_pair_extra_bundle", bundle)
        }

    }
}
