/*
 * Shows a flagged scale reading (no body fat, weight far from the last record, body fat far from
 * it, or both) and offers to save it, hand it to someone else or measure again. initData unpacks
 * the launch Bundle into the flag and data fields. It then draws the no-body-fat case with the XML
 * binding through initMeasureExceptionLayout and every other case with the Compose tree in
 * showNewUI. Every button ends in one of three things: a presenter save,
 * createAllocationDataIntent opening AllocationDataActivity, or restartMeasureWithAbnormalData
 * returning to MeasureTipsActivity. A realtime weight warning flow feeds Compose state that both
 * layouts read, and a local broadcast can close the screen from elsewhere.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.material3.Text
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.LayoutExceptionMeasureBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.D1
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.login.utils.MqiHelper
import com.yolanda.health.qingniuplus.measure.bean.AllocationDataBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.mvp.presenter.AllocationDataPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.view.AllocationDataView
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.measure.widget.EightElectrodesMeasureTipsDialog
import com.yolanda.health.qingniuplus.measure.widget.ScaleRealtimeWeightWarning
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.DistributionExceptionDataDialog
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.text.DecimalFormat
import kotlin.math.abs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Date

/**
 * Acts as MeasureView for the saves made through MeasurePresenterImpl and as AllocationDataView
 * for the one-tap family allocation dialog. As View.OnClickListener it serves the three bottom
 * buttons and the FAQ text of the XML layout.
 */
class MeasureDataExceptionActivity :
    BaseTopBarActivityWithPresenter<MeasurePresenterImpl, MeasureView>(), View.OnClickListener,
    MeasureView, AllocationDataView {
    companion object {
        /**
         * Milliseconds between stopping the measurement in restartMeasureWithAbnormalData and
         * opening the tips screen.
         */
        const val DELAYED_TIME = 100L

        /**
         * The bundle may be null, but initData then closes the screen through finishView, so
         * callers must pass the flags and parcelables that initData reads from
         * "extra_layout_bundle".
         */
        fun getCallIntent(context: Context, bundle: Bundle? = null): Intent {
            return Intent(context, MeasureDataExceptionActivity::class.java)
                .putExtra("extra_layout_bundle", bundle)
        }
    }

    /**
     * Filled from "bundle_bundle_userinfo", or an empty UserInfoBean when missing. Its name,
     * birthday, gender and height drive the identity prompt in showNewUI.
     */
    private lateinit var mUserInfo: UserInfoBean
    /**
     * Current reading and public. It supplies weight, body fat, mac, method and measure time on
     * every path, and it is the object handed to each save, allocation and abnormal-store call.
     */
    lateinit var mBleScaleData: BleScaleData
    /**
     * Previous record from the bundle. Only showNewUI reads it; the XML path uses the separate
     * mLatestWeight, mLatestBodyFat and mLatestAccuaracy numbers instead.
     */
    private lateinit var mLatestData: ScaleMeasuredDataBean
    private lateinit var viewBinding: LayoutExceptionMeasureBinding
    private var mNoBodyFat = false //是否测量不出脂肪
    private var mWeightTooMuchDiff = false//体重差异过大
    private var mBodyFatTooMuchDiff = false //脂肪差异过大
    private var mLatestBodyFat = 0.0 //最近一次脂肪数据
    private var mLatestWeight = 0.0 //最近一次体重数据
    /**
     * Held in seconds, since it is compared against measureTime.time / 1000.
     */
    private var mLatestWeightTimeStamp: Long = 0 //最近一次体重数据的时间
    /**
     * Turned into a weight accuracy flag to format mLatestWeight in the XML layout.
     */
    private var mLatestAccuaracy: Int = 0 // 最近一次精度值
    private var mBundle: Bundle? = null
    /**
     * Compose state, so each write from observeRealtimeWeightWarning recomposes showNewUI. The XML
     * layout reads it only in onResume and createAllocationDataIntent.
     */
    private var showRealtimeWeightWarning by mutableStateOf(false)
    /**
     * Set when the allocation screen is being opened and cleared in onResume. showNewUI turns it
     * into alpha 0 on the warning, which hides it but keeps its space in the column.
     */
    private var hideRealtimeWeightWarningForAllocation by mutableStateOf(false)
    /**
     * Main-looper handler used only for the delayed navigation in restartMeasureWithAbnormalData.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * True only when both weight and body fat are flagged. showNewUI tests it before the
     * single-flag cases so the combined title and tip win.
     */
    private val mAllTooMuchDiff get() = mWeightTooMuchDiff && mBodyFatTooMuchDiff

    /**
     * Lazy, so the allocation presenter is created only when the family-match dialog's confirm
     * button runs.
     */
    private val mAllocationDataPresenterImpl: AllocationDataPresenterImpl by lazy {
        AllocationDataPresenterImpl(this)
    }

    /**
     * Factory the base class uses to build the presenter returned by getPresenter().
     */
    override val createPresenter: () -> MeasurePresenterImpl = {
        MeasurePresenterImpl(this)
    }

    // 本次测量距上次体重数据是否已超过 3 天
    private val showIsMyMeasureWhenAdultWeightDiff: Boolean
        get() {
            // Converts the measure time to seconds before comparing; 3 * 24 * 60 * 60 is 259200
            // seconds. Example: a measure time of 1,000,000,000 ms is 1,000,000 s, and with a last
            // timestamp of 800,000 s the gap of 200,000 s gives false. A timestamp of 0, the
            // bundle default, gives true for any real measure time. Reads mBleScaleData, so it is
            // valid only after initData has set it.
            return mBleScaleData.measureTime.time / 1000 - mLatestWeightTimeStamp >= 3 * 24 * 60 * 60
        }

    /**
     * Registered on the local broadcast manager in initData and removed in onDestroy, so another
     * screen can close this one with the fade-out animation.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                when (this.action) {
                    "broadcast_measure_exception_measure_finish" -> {
                        finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
                    }
                }
            }
        }
    }

    /**
     * Pose guide opened from the link in the eight-electrode bottom sheet; public because
     * BottomDialogContent reaches it through the activity. It is dismissed in onDestroy.
     */
    val tipsDialog: EightElectrodesMeasureTipsDialog by lazy {
        EightElectrodesMeasureTipsDialog.Builder(this)
            .setOutSideClickDismiss(false).build()
    }

    /**
     * Same dialog type built through buildFromClick, opened from the faq text link in the
     * no-body-fat layout of eight-electrode scales.
     */
    private val clickTipsDialog: EightElectrodesMeasureTipsDialog by lazy {
        EightElectrodesMeasureTipsDialog.Builder(this)
            .setOutSideClickDismiss(false).buildFromClick()
    }

    override fun getMContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_exception_measure
    }

    override fun initData() {
        // Registered before anything else, so the finish broadcast is heard even if later steps
        // close the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mReceiver,
            IntentFilter().apply {
                addAction("broadcast_measure_exception_measure_finish")
            }
        )
        // 获取要展示的bundle
        val bundle =
            intent.getBundleExtra("extra_layout_bundle")

        // Without a bundle the screen closes through finishView, and the lateinit fields stay
        // unset.
        if (bundle != null) {
            mBundle = bundle
            // Each key has a fallback (false, 0 or an empty bean), so a partly filled bundle still
            // yields usable objects.
            with(bundle) {
                mNoBodyFat =
                    getBoolean("bundle_no_bodyfat", false)
                mWeightTooMuchDiff =
                    getBoolean("bundle_weight_too_much_diff", false)
                mBodyFatTooMuchDiff =
                    getBoolean("bundle_bodyfat_too_much_diff", false)
                mBleScaleData =
                    getParcelable("bundle_blescaledata") ?: BleScaleData()
                mLatestWeight =
                    getDouble("bundle_latest_weight", 0.0)
                mLatestWeightTimeStamp =
                    getLong("bundle_latest_weight_timestamp", 0)
                mLatestAccuaracy =
                    getInt("bundle_latest_accuaracy", 0)
                mLatestBodyFat =
                    getDouble("bundle_latest_bodyfat", 0.0)
                mLatestData =
                    getParcelable("bundle_latest_blescaledata")
                        ?: ScaleMeasuredDataBean()
                mUserInfo =
                    getParcelable("bundle_bundle_userinfo") ?: UserInfoBean()

                // The XML layout is wired only for the no-body-fat case. The activity is set as
                // the click listener first, and initMeasureExceptionLayout may then replace
                // faqTipTv's listener with its own lambda.
                if (mNoBodyFat) {
                    viewBinding.apply {
                        tvBottomLeft.setOnClickListener(this@MeasureDataExceptionActivity)
                        tvBottomRight.setOnClickListener(this@MeasureDataExceptionActivity)
                        tvBottom.setOnClickListener(this@MeasureDataExceptionActivity)
                        faqTipTv.setOnClickListener(this@MeasureDataExceptionActivity)
                    }
                    initMeasureExceptionLayout()
                }
            }
        } else {
            finishView()
        }

        // Every other case uses the Compose tree. For an adult weight-only mismatch, the
        // family-match lookup also runs and may show its dialog over it.
        if (!mNoBodyFat) {
            showNewUI()
            if (mWeightTooMuchDiff && !mBodyFatTooMuchDiff && MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_ADULT) {
                checkIsShowDistributionWeightDataDialog()
            }
        }
    }

    /**
     * Status bar uses color9 with dark icons, the same colour initView gives the toolbar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.color9).statusBarDarkFont(true).init()
    }

    override fun initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color9))
        // The close icon does not leave the screen; it shows the same reminder dialog as the back
        // key.
        setBackImage(R.drawable.icon_back_x) {
            tipDialog().show()
        }
        // Starts collecting the warning flow early so its state is current when either layout
        // reads it.
        observeRealtimeWeightWarning()
    }

    /**
     * Keeps a typed copy of the base class's binding. initData, initView and onResume read
     * viewBinding, so they depend on this having run first.
     */
    override fun initViewBinding() {
        mViewBinding = LayoutExceptionMeasureBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as LayoutExceptionMeasureBinding
    }

    /**
     * Fills the XML layout. It finds the paired device by main user and mac and decides whether it
     * is an eight-electrode scale. It styles both bottom buttons, then sets title, description,
     * values, button labels and faq link for either the no-body-fat case or the weight and
     * body-fat mismatch cases.
     */
    private fun initMeasureExceptionLayout() {
        val isTeenyFlag = MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_TEENY
        val scaleDeviceBean = ScaleRepositoryImpl.fetchDevice(
            UserManager.curUser.mainUserId,
            mBleScaleData.mac
        )
        // Any one of the three BindScaleUtils checks marks the scale as eight-electrode. A null
        // device is passed straight to them.
        val isEightFlag = BindScaleUtils.isEightWSPDoubleScale(scaleDeviceBean)
                || BindScaleUtils.is260BleEightScale(scaleDeviceBean)
                || BindScaleUtils.is320VaBleEightScale(scaleDeviceBean)
        // Button styling is applied before the case split, so every case gets a grey left button
        // with CT3 text and a main-colour right button with color9 text.
        viewBinding.tvBottomLeft.background =
            GradientDrawableUtils.getDrawable(
                ContextCompat.getColor(
                    this,
                    R.color.color_E6E7F0
                )
            )
        viewBinding.tvBottomLeft.setTextColor(ContextCompat.getColor(this, R.color.CT3))
        viewBinding.tvBottomRight.background =
            GradientDrawableUtils.getDrawable(ContextCompat.getColor(this, R.color.MB))
        viewBinding.tvBottomRight.setTextColor(ContextCompat.getColor(this, R.color.color9))
        if (mNoBodyFat) {
            //测量不出脂肪
            if (scaleDeviceBean?.isVaEightElectrodes == true && mBleScaleData.bodyfat > 0) {
                QNLogUtils.logAndWrite("是卡曼八电极有部分阻抗为0 重算过的数据 !")
                getPresenter().doOnAdultMeasureFinish(
                    this,
                    mBleScaleData
                )
            } else {
                viewBinding.measureDescIv.visibility = View.VISIBLE
                // Eight-electrode wording is used only when the current user's groupType is 0.
                viewBinding.measureExceptionTitle.text = if (isEightFlag && UserManager.curUser.groupType == 0) {
                    resources.getString(R.string.measure_data_no_eight_bodyfat)
                } else {
                    resources.getString(R.string.measure_data_no_bodyfat)
                }
                viewBinding.measureExceptionDesc.text =
                    resources.getString(R.string.measure_data_no_bodyfat_tips)
                viewBinding.tvBottomLeft.visibility = View.GONE
                viewBinding.tvBottomRight.visibility = View.VISIBLE
                viewBinding.tvBottomRight.text = resources.getString(R.string.measure_again)
                // During obesity analysis or growth assessment the continue-save button is hidden,
                // leaving only measure-again.
                if (!MeasureDataManager.isObesityAnalysis() && !MeasureDataManager.isGrowthAssessment()) {
                    viewBinding.tvBottom.visibility = View.VISIBLE
                    viewBinding.tvBottom.text =
                        resources.getString(R.string.measure_data_continue_save)
                } else {
                    viewBinding.tvBottom.visibility = View.GONE
                }
                viewBinding.measureDescIv.visibility = View.VISIBLE
                viewBinding.measureExceptionDataCl.visibility = View.INVISIBLE
                // Eight-electrode scales get a pose-guide link in a fixed blue. Both tips dialogs
                // get showType 1 for a 320 VA scale and 0 for the others.
                if (isEightFlag) {
                    val is320VaBleEightScale =
                        BindScaleUtils.is320VaBleEightScale(scaleDeviceBean)
                    viewBinding.faqTipTv.text =
                        getString(R.string.eight_electric_correct_pose)
                    viewBinding.faqTipTv.setTextColor(Color.parseColor("#5882F5"))
                    viewBinding.faqTipTv.setOnClickListener {
                        clickTipsDialog.show()
                    }
                    viewBinding.eightElectricPoseV.setBackgroundColor(Color.parseColor("#5882F5"))
                    tipsDialog.showType = if (is320VaBleEightScale) 1 else 0
                    clickTipsDialog.showType = if (is320VaBleEightScale) 1 else 0
                } else {
                    // Other scales link to the no-body-fat FAQ page through the in-app bridge
                    // after an analytics event; the URL carries the current user's id.
                    viewBinding.faqTipTv.text =
                        getString(R.string.how_to_measure_bodyfat)
                    viewBinding.faqTipTv.setOnClickListener {
                        ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "guide_nobodyfat_four_click")
                        NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-NO-BODYFAT&user_id=${UserManager.curUser.userId}&showMeasureBtn=1").loadByInsideBridge()
                    }
                }
                // On eight-electrode scales the pose bottom sheet, which cannot be cancelled,
                // opens as soon as the layout is filled.
                if (isEightFlag) {
                    showBottomDialog()
                }
            }
        } else {
            // Mismatch cases show the comparison block in place of the description image.
            viewBinding.measureDescIv.visibility = View.GONE
            viewBinding.measureExceptionDataCl.visibility = View.VISIBLE
            // Teeny readings get a single measure-again button plus a bottom button whose label
            // depends on whether an analysis flow is running. Adult readings show other's-data and
            // my-data side by side, with measure-again below.
            if (isTeenyFlag) {
                viewBinding.tvBottomLeft.visibility = View.GONE
                viewBinding.tvBottomRight.visibility = View.VISIBLE
                viewBinding.tvBottomRight.text = resources.getString(R.string.measure_again)
                viewBinding.tvBottom.text =
                    if (MeasureDataManager.isObesityAnalysis() || MeasureDataManager.isGrowthAssessment()) {
                        resources.getString(R.string.continue_analysis)
                    } else {
                        resources.getString(R.string.is_my_measure_data)
                    }
            } else {
                viewBinding.tvBottomLeft.visibility = View.VISIBLE
                viewBinding.tvBottomRight.visibility = View.VISIBLE
                viewBinding.tvBottomLeft.text =
                    resources.getString(R.string.is_other_measure_data)
                viewBinding.tvBottomRight.text =
                    resources.getString(R.string.is_my_measure_data)
                viewBinding.tvBottom.text = resources.getString(R.string.measure_again)
            }
            // A weight mismatch overrides the labels just set, for adult scales only.
            if (mWeightTooMuchDiff) {
                if (!isTeenyFlag) {
                    //成人秤
                    viewBinding.tvBottomLeft.text = "分配该体重数据"
                    // The same 259200-second test as showIsMyMeasureWhenAdultWeightDiff, written
                    // inline. Within three days the left button is hidden, the right one becomes
                    // measure-again and the bottom one offers allocation; onClick sends tv_bottom
                    // to allocation through the same test.
                    if (mBleScaleData.measureTime.time / 1000 - mLatestWeightTimeStamp < 3 * 24 * 60 * 60) {
                        viewBinding.tvBottomLeft.visibility = View.GONE
                        viewBinding.tvBottomRight.text =
                            resources.getString(R.string.measure_again)
                        viewBinding.tvBottom.text = "分配该体重数据"
                    }
                }
                viewBinding.measureExceptionTitle.text =
                    resources.getString(R.string.measure_data_weight_too_much)
                viewBinding.faqTipTv.text = getString(R.string.why_weight_diff_too_much)
                // Both weights are shown in the user's unit, each with its own precision: the
                // stored accuracy for the previous value and lbPrecision for the current one.
                val weightUnit = UnitUtils.getUserWeightUnit().showName
                val latestWeight =
                    UnitUtils.getWeightShow(
                        mLatestWeight,
                        accuaracyFlag = mLatestAccuaracy.toWeightAccuracyFlag()
                    )
                val currentWeight =
                    UnitUtils.getWeightShow(
                        mBleScaleData.weight,
                        accuaracyFlag = mBleScaleData.lbPrecision.toWeightAccuracyFlag()
                    )
                viewBinding.measureExceptionIv.setImageResource(R.drawable.measure_data_exception_weight_bg)
                viewBinding.measureExceptionValue1Tv.text =
                    QNSpanUtils.scaleStrAndUnit(latestWeight, weightUnit, 20, 14)
                viewBinding.measureExceptionName1Tv.text = getString(R.string.weight)
                viewBinding.measureExceptionValue2Tv.text =
                    QNSpanUtils.scaleStrAndUnit(currentWeight, weightUnit, 20, 14)
                viewBinding.measureExceptionName2Tv.text = getString(R.string.weight)
                // The gap is taken from the two display strings, so it is in the user's unit and
                // follows their rounding. For example, "65.2" and "62.0" give about 3.2 before
                // getPrecisionShow formats it with the default scale.
                val difference =
                    abs(latestWeight.toDouble() - currentWeight.toDouble())
                // Small prefix, large bold number, small unit; see strCustomStyle.
                viewBinding.measureExceptionDeferenceTv.text =
                    strCustomStyle(
                        "相差",
                        NumberUtils.getPrecisionShow(
                            difference,
                            UnitUtils.getDefaultScaleInt(),
                            true
                        ),
                        weightUnit,
                        20,
                        14
                    )
                // Eight-electrode scales get a fixed description and the FAQ-LDMD-8 page. Others
                // get a description naming the user and the FAQ-LDMD-4 page, each after its own
                // analytics event.
                if (isEightFlag) {
                    viewBinding.measureDescIv.visibility = View.GONE
                    viewBinding.measureExceptionDesc.text =
                        resources.getString(R.string.measure_data_too_much_tips_eight)
                    viewBinding.faqTipTv.setOnClickListener {
                        ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "guide_weightdiff_eight_click")
                        NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-LDMD-8&user_id=${UserManager.curUser.userId}&showMeasureBtn=1").loadByInsideBridge()
                    }
                } else {
                    viewBinding.measureDescIv.visibility = View.VISIBLE
                    // Names longer than 9 characters are cut to 9 plus "...", so a 12-character
                    // name still shows as 12 characters, 3 of them dots.
                    val nick = if (UserManager.curUser.showName().length > 9) {
                        UserManager.curUser.showName().substring(0, 9) + "..."
                    } else {
                        UserManager.curUser.showName()
                    }
                    val measureDataTooMuchDescSpannableStringBuilder =
                        SpannableStringBuilder()
                    val tips = resources.getString(R.string.measure_data_too_much_tips, nick)
                    measureDataTooMuchDescSpannableStringBuilder.append(tips)
                    // Bold and dark colour span from index 2 to 8 characters before the end of the
                    // formatted text; a 30-character text gets them on indices 2 to 21. Both
                    // offsets are fixed, counted from the ends of the string whatever nick was
                    // inserted.
                    measureDataTooMuchDescSpannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        2,
                        tips.length - 8,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    measureDataTooMuchDescSpannableStringBuilder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF303133)),
                        2,
                        tips.length - 8,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    viewBinding.measureExceptionDesc.text =
                        measureDataTooMuchDescSpannableStringBuilder
                    viewBinding.faqTipTv.setOnClickListener {
                        ThirdSdkUtil.mobclickAgentOnEvent(
                            getMContext(),
                            "guide_weightdiff_four_click"
                        )
                        NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-LDMD-4&user_id=${UserManager.curUser.userId}&showMeasureBtn=1").loadByInsideBridge()
                    }
                }
                // For adult scales the family-match lookup runs after the layout is filled.
                if (MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_ADULT) {
                    checkIsShowDistributionWeightDataDialog()
                }
            } else {
                // Body-fat mismatch uses eight-electrode wording only for groupType 0, as the
                // no-body-fat title does.
                if (isEightFlag && UserManager.curUser.groupType == 0) {
                    viewBinding.measureExceptionTitle.text =
                        resources.getString(R.string.measure_data_eight_bodyfat_too_much)
                    viewBinding.faqTipTv.text =
                        getString(R.string.why_eight_bodyfat_diff_too_much)
                } else {
                    viewBinding.measureExceptionTitle.text =
                        resources.getString(R.string.measure_data_bodyfat_too_much)
                    viewBinding.faqTipTv.text =
                        getString(R.string.why_bodyfat_diff_too_much)
                }
                // Values are rounded to one decimal, but the gap is taken from the raw values
                // before rounding. So 20.04 and 22.06 show as 20.0 and 22.1, while the gap of 2.02
                // shows as 2.0.
                val formatter = DecimalFormat("0.0")
                val latestBodyFat = formatter.format(mLatestBodyFat)
                val currentBodyFat = formatter.format(mBleScaleData.bodyfat)
                val unit =
                    if (isEightFlag && UserManager.curUser.groupType == 0) {
                        getString(R.string.eight_bodyfat)
                    } else {
                        getString(R.string.bodyfat)
                    }
                viewBinding.measureExceptionValue1Tv.text =
                    QNSpanUtils.scaleStrAndUnit(latestBodyFat, "%", 20, 14)
                viewBinding.measureExceptionName1Tv.text = unit
                viewBinding.measureExceptionValue2Tv.text =
                    QNSpanUtils.scaleStrAndUnit(currentBodyFat, "%", 20, 14)
                viewBinding.measureExceptionName2Tv.text = unit
                viewBinding.measureExceptionIv.setImageResource(R.drawable.measure_data_exception_fat_bg)
                val difference = formatter.format(
                    abs(mLatestBodyFat - mBleScaleData.bodyfat)
                )
                viewBinding.measureExceptionDeferenceTv.text =
                    strCustomStyle("相差", difference, "%", 20, 14)

                // Same FAQ split as the weight branch, with body-fat analytics event names.
                if (isEightFlag) {
                    viewBinding.measureDescIv.visibility = View.GONE
                    viewBinding.measureExceptionDesc.text =
                        resources.getString(R.string.measure_data_too_much_tips_eight)
                    viewBinding.faqTipTv.setOnClickListener {
                        ThirdSdkUtil.mobclickAgentOnEvent(
                            getMContext(),
                            "guide_bodyfatdiff_eight_click"
                        )
                        NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-LDMD-8&user_id=${UserManager.curUser.userId}&showMeasureBtn=1").loadByInsideBridge()
                    }
                } else {
                    viewBinding.measureDescIv.visibility = View.VISIBLE
                    // Same 9-character cut and fixed-offset bold span as the weight branch.
                    val nick = if (UserManager.curUser.showName().length > 9) {
                        UserManager.curUser.showName().substring(0, 9) + "..."
                    } else {
                        UserManager.curUser.showName()
                    }
                    val measureDataTooMuchDescSpannableStringBuilder =
                        SpannableStringBuilder()
                    val tips = resources.getString(R.string.measure_data_too_much_tips, nick)
                    measureDataTooMuchDescSpannableStringBuilder.append(tips)
                    measureDataTooMuchDescSpannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        2,
                        tips.length - 8,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    measureDataTooMuchDescSpannableStringBuilder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF303133)),
                        2,
                        tips.length - 8,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    viewBinding.measureExceptionDesc.text =
                        measureDataTooMuchDescSpannableStringBuilder
                    viewBinding.faqTipTv.setOnClickListener {
                        ThirdSdkUtil.mobclickAgentOnEvent(
                            getMContext(),
                            "guide_bodyfatdiff_four_click"
                        )
                        NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-LDMD-4&user_id=${UserManager.curUser.userId}&showMeasureBtn=1").loadByInsideBridge()
                    }
                }
            }
        }
    }

    /**
     * Repeats the device lookup and the three checks on every call. The Compose FAQ link uses it
     * to choose between FAQ-LDMD-8 and FAQ-LDMD-4.
     */
    fun isEightMeasure(): Boolean {
        val scaleDeviceBean = ScaleRepositoryImpl.fetchDevice(
            UserManager.curUser.mainUserId,
            mBleScaleData.mac
        )
        return BindScaleUtils.isEightWSPDoubleScale(scaleDeviceBean)
                || BindScaleUtils.is260BleEightScale(
            scaleDeviceBean
        )
                || BindScaleUtils.is320VaBleEightScale(scaleDeviceBean)
    }

    /**
     * Collected in lifecycleScope, so collection ends when the activity is destroyed.
     * distinctUntilChanged lets only changes of shouldShowWarning reach the state, so repeated
     * equal events cause no recomposition.
     */
    private fun observeRealtimeWeightWarning() {
        lifecycleScope.launch {
            ScaleMeasureConnectionCenter.realtimeWeightEvents
                .map { state -> state.shouldShowWarning }
                .distinctUntilChanged()
                .collect { show ->
                    showRealtimeWeightWarning = show
                }
        }
    }

    /**
     * Called by every allocation button. It marks the warning as hidden for the Compose layout
     * and, in the no-body-fat XML layout, makes the warning view invisible; onResume undoes both
     * when the user comes back. The current warning state is forwarded so the allocation screen
     * knows whether one is active.
     */
    fun createAllocationDataIntent(): Intent {
        hideRealtimeWeightWarningForAllocation = true
        if (mNoBodyFat && showRealtimeWeightWarning) {
            viewBinding.root.findViewById<View>(R.id.scale_realtime_weight_warning).visibility =
                View.INVISIBLE
        }
        return AllocationDataActivity.getCallIntent(
            this,
            mBleScaleData,
            "",
            true,
            showRealtimeWeightWarning
        )
    }

    /**
     * Listeners for these ids are registered in initData only in the no-body-fat case.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_bottom_left -> {
                // 数据非本人测量 提示数据分配 左按钮
                navigateWithAnim(
                    createAllocationDataIntent(),
                    ActivityAnimType.ANIM_BOTTOM_IN
                )
            }
            // Saves as the user's own data only for a non-teeny reading that has body fat and
            // comes at least three days after the last weight. Every other case measures again.
            R.id.tv_bottom_right -> {
                // 数据本人测量 右按钮
                if (MeasureDataManager.getMeasureType() != MeasureDataManager.MEASURE_TYPE_TEENY &&
                    !mNoBodyFat && showIsMyMeasureWhenAdultWeightDiff
                ) {
                    // Flags passed as they stand, the fifth taken from whether EightResOverwriter
                    // reports a resource-overwrite scale as connected.
                    getPresenter().doOnAdultMeasureFinish(
                        this,
                        mBleScaleData,
                        false,
                        false,
                        EightResOverwriter.isResOverwriteScaleConnected(),
                        false,
                        null
                    )
                } else {
                    restartMeasureWithAbnormalData()
                }
            }
            // Split on the three-day test. Within three days the button opens allocation, matching
            // the label set in initMeasureExceptionLayout. Otherwise teeny readings and adult
            // readings without body fat are saved, and the rest measure again.
            R.id.tv_bottom -> {
                // 下方按钮
                if (showIsMyMeasureWhenAdultWeightDiff) {
                    if (MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_TEENY) {
                        // 儿童秤
                        getPresenter().doOnTeenyMeasureFinish(
                            this@MeasureDataExceptionActivity,
                            mBleScaleData
                        )
                    } else {
                        if (mNoBodyFat) {
                            // 数据没有脂肪 直接保存
                            getPresenter().doOnAdultMeasureFinish(
                                this, mBleScaleData
                            )
                        } else {
                            // 异常重测
                            restartMeasureWithAbnormalData()
                        }
                    }
                } else {
                    // 数据非本人测量 提示数据分配 底部按钮
                    navigateWithAnim(
                        createAllocationDataIntent(),
                        ActivityAnimType.ANIM_BOTTOM_IN
                    )
                }
            }
        }
    }

    /**
     * The steps run in order: store the reading as abnormal, tell the tips screen to finish,
     * disconnect the scale and persist the reset flag. The navigation to a new tips screen and
     * this screen's fade-out finish run DELAYED_TIME ms later on the main thread.
     */
    fun restartMeasureWithAbnormalData() {
        saveCurrentAbnormalScaleMeasuredData()
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("broadcast_measure_tips_finish"))
        ScaleMeasureConnectionCenter.disconnect()
        // Persists true under "key_is_from_reset_measure" before the new tips screen opens.
        SystemConfigRepositoryImpl.saveValue(
            "key_is_from_reset_measure",
            true
        )

        // 延时后回到测量提示页重新测量
        mHandler.postDelayed({
            navigate(
                MeasureTipsActivity.getCallIntent(getMContext())
            )
            finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
        }, DELAYED_TIME)
    }

    /**
     * Nothing is stored when no device matches the reading's mac, but the restart still goes
     * ahead.
     */
    private fun saveCurrentAbnormalScaleMeasuredData() {
        val device = ScaleRepositoryImpl.getDeviceByMac(
            mBleScaleData.mac
        ) ?: return
        // Teeny and adult readings use different transforms, both fed the current user and the
        // found device.
        val scaleMeasuredData =
            if (MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_TEENY) {
                ScaleMeasuredDataTransform.transformToTeenyScaleMeasuredData(
                    mBleScaleData, UserManager.curUser, device
                )
            } else {
                ScaleMeasuredDataTransform.transformToScaleMeasuredData(
                    mBleScaleData, UserManager.curUser, device
                )
            }
        //标记为异常保存
        scaleMeasuredData.source_category = 11
        if (MeasureDataManager.getMeasureType() != MeasureDataManager.MEASURE_TYPE_TEENY) {
            // 非儿童秤才计算 mqi
            val measuredDataBean = ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(
                scaleMeasuredData
            )
            // Credibility is computed for the current user from a bean rebuilt from the record.
            // Its second value supplies the reason mask and distance stored with the record.
            val dataCredibility = MqiHelper.getCredibility(
                measuredDataBean,
                UserManager.curUser.userId
            )
            scaleMeasuredData.maclan = dataCredibility.second.reason_mask
            scaleMeasuredData.ma_distance = dataCredibility.second.distance
        }
        // 区分用户点击的异常类型
        val type = if (mNoBodyFat) {
            6
        } else {
            if (mWeightTooMuchDiff && mBodyFatTooMuchDiff) {
                5
            } else if (mWeightTooMuchDiff) {
                3
            } else if (mBodyFatTooMuchDiff) {
                4
            } else {
                0
            }
        }
        // Stored with the type chosen above: 6 for no body fat, 5 when both differ, 3 for weight
        // only, 4 for body fat only, 0 when no flag is set. No body fat takes precedence over the
        // mismatch flags.
        MeasureDataRepositoryImpl.saveAbnormalScaleMeasuredData(scaleMeasuredData, type)
    }

    /**
     * Joins three strings and sizes them in dp: the first and third at textSize2, the middle at
     * textSize1 in bold CT1. Example: "相差", "1.5" and "kg" with 20 and 14 give a 7-character text
     * where indices 0–1 and 5–6 are 14dp and indices 2–4 are 20dp bold.
     */
    private fun strCustomStyle(
        string1: String,
        string2: String,
        string3: String,
        textSize1: Int,
        textSize2: Int
    ): SpannableStringBuilder {
        val sb = StringBuilder(string1)
        sb.append(string2)
        sb.append(string3)
        val strBuilder = SpannableStringBuilder(sb)
        // 设置字体大小 true表示单位为dp
        strBuilder.setSpan(
            AbsoluteSizeSpan(textSize2, true),
            0,
            string1.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        strBuilder.setSpan(
            AbsoluteSizeSpan(textSize1, true),
            string1.length,
            string2.length + string1.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        strBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            string1.length,
            string2.length + string1.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        strBuilder.setSpan(
            ForegroundColorSpan(getColor(R.color.CT1)),
            string1.length,
            string2.length + string1.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        strBuilder.setSpan(
            AbsoluteSizeSpan(textSize2, true),
            string2.length + string1.length,
            string2.length + string1.length + string3.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return strBuilder
    }

    /**
     * Built anew on each call. The message asks the user either to decide on measuring again (no
     * body fat) or to say whether the data is theirs. Its single button adds no action of its own.
     */
    private fun tipDialog(): SimpleMessageDialog {
        return SimpleMessageDialog.Builder(this)
            .setTitle("提示").setMessage(
                if (mNoBodyFat) {
                    "请先根据提示选择是否重新测量"
                } else {
                    "请先根据提示选择是否为本人测量"
                }
            )
            .setOutSideClickDismiss(true)
            .setOkButtonBgColor(R.color.MB)
            .setPositive(getString(R.string.i_see), object : BaseDialog.ItemOnClickListener {
                override fun onItemClick() {
                }
            })
            .build()
    }

    /**
     * Consumes the back key, so back never leaves this screen; it shows the reminder instead.
     * Other keys go to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tipDialog().show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onUploadSportHeartMeasureFailure(bleScaleData: BleScaleData) {

    }

    override fun refreshData(allocationDataBeanList: ArrayList<AllocationDataBean>) {
    }

    /**
     * Looks for exactly one family member whose last record lies within 2 of this weight, checking
     * only users with groupType 0 and relationCategory 0. The repository flags for the latest
     * record differ for eight-electrode methods. Example: for a current 60.0, a candidate at 61.5
     * is 1.5 away and matches, but 62.5 does not. Zero or several matches show nothing.
     */
    private fun checkIsShowDistributionWeightDataDialog() {
        val mUserInfoRepository =
            UserInfoRepositoryImpl()
        val userList =
            ArrayList<AllocationDataBean>()
        val userInfoList = mUserInfoRepository.allUserInfoList
        userInfoList.filter {
            it.groupType == 0 && it.relationCategory == 0
        }.forEach { infoBean ->
            val lastMeasureDataBean =
                if (SelfMethodUtils.isEightMethod(mBleScaleData.method)) {
                    MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
                        infoBean.userId,
                        false,
                        true,
                        true,
                        true,
                        false
                    )
                } else {
                    MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
                        infoBean.userId,
                        false,
                        true,
                        false,
                        true,
                        true
                    )
                }
            // Users with no previous record are skipped.
            if (lastMeasureDataBean != null) {
                val diff = lastMeasureDataBean.weight - mBleScaleData.weight
                // Inclusive, so a gap of exactly 2 still matches. The stored weight values are
                // compared directly, not display strings.
                if (abs(diff) <= 2) {
                    val distributionDataBean = AllocationDataBean().apply {
                        userInfoBean = infoBean
                        dataBean = lastMeasureDataBean
                    }
                    userList.add(distributionDataBean)
                }
            }
        }
        if (userList.size == 1) {
            // When the avatar is null, the head falls back to "0" for gender 0, "1" for gender 1
            // and an empty string otherwise. The confirm label uses 他 for gender 1 and 她 for any
            // other value, and outside touches do not close the dialog.
            val dialog = DistributionExceptionDataDialog.Builder(this)
                .setTitle("提示")
                .setMessage("已为您智能分析得出测量数据匹配度最高的家人用户")
                .setUserHead(
                    userList[0].userInfoBean.avatar ?: if (userList[0].userInfoBean.gender == 0) "0" else if (userList[0].userInfoBean.gender == 1) "1" else ""
                )
                .setUserName(userList[0].userInfoBean.showName() ?: "")
                .setOutSideClickDismiss(false)
                .setPositive(
                    "是" + (if (userList[0].userInfoBean.gender == 1) "他" else "她") + "测的",
                    object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            QNLoggerUtils.d("DistributionExceptionDataDialog", "点击分配数据")
                            // Hands the reading to the matched member through the allocation
                            // presenter, passing true as its third argument.
                            mAllocationDataPresenterImpl.doOnMeasureFinish(
                                userList[0],
                                mBleScaleData,
                                true
                            )
                        }
                    }
                )
                .setNegative("不是", object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                    }
                })
                .build()
            dialog.show()
        }
    }

    fun isTeenyMeasure(): Boolean {
        // Reads the global measure type on each call rather than caching it.
        return MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_TEENY
    }

    /**
     * Hosts BottomDialogContent in a ComposeView inside a ComponentDialog, which is a
     * LifecycleOwner the composition can attach to. Back and outside touch are both disabled, so
     * only the sheet's own button closes it. The window sits at the bottom, full width with
     * wrapped height.
     */
    fun showBottomDialog() {
        val dialog =
            ComponentDialog(this, R.style.myDialogTheme2)
        val view = ComposeView(this).apply {
            // The composition is disposed when the view leaves the dialog window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                BottomDialogContent(dialog, this, this@MeasureDataExceptionActivity)
            }
        }
        dialog.setContentView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Clears the allocation hide flag on return. The XML warning view is then set from the
        // current state: visible only in the no-body-fat layout while a warning is active, gone
        // otherwise.
        hideRealtimeWeightWarningForAllocation = false
        viewBinding.root.findViewById<View>(R.id.scale_realtime_weight_warning).visibility =
            if (mNoBodyFat && showRealtimeWeightWarning) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Removes the receiver registered in initData and closes the pose dialog before the base
        // class tears down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        tipsDialog.dismiss()
        super.onDestroy()
    }

    /**
     * Builds the Compose layout for weight and body-fat mismatches. Only the two mutableStateOf
     * fields trigger recomposition; the other fields are plain values read when the block
     * composes. The layout is an optional warning, a weighted scrolling body (title, image,
     * comparison table, FAQ link, identity prompt, tip) and a fixed bottom bar with allocation,
     * measure-again and an optional save link.
     */
    private fun showNewUI() {
        viewBinding.composeView.setContent {
            Column(
                modifier = androidx.compose.ui.Modifier.fillMaxSize().background(W),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                // The warning is added or removed with showRealtimeWeightWarning, and its alpha
                // only hides it while allocation opens.
                if (showRealtimeWeightWarning) {
                    ScaleRealtimeWeightWarning(
                        androidx.compose.ui.Modifier
                            .padding(top = resize(Dp(44f)))
                            .alpha(if (hideRealtimeWeightWarningForAllocation) 0f else 1f)
                    )
                }
                // Top padding is 12 with the warning above and 58 without it.
                val contentTopPadding =
                    if (showRealtimeWeightWarning) resize(Dp(12f)) else resize(Dp(58f))
                val bodyHorizontalPadding = resize(Dp(14f))
                // 内容区域
                Column(
                    modifier = androidx.compose.ui.Modifier
                        .padding(
                            start = bodyHorizontalPadding,
                            top = contentTopPadding,
                            end = bodyHorizontalPadding,
                            bottom = 0.dp
                        )
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                ) {
                    // 异常标题
                    val title = when {
                        // The combined case is tested first, then body fat, then weight; with no
                        // flag set the title is empty.
                        mAllTooMuchDiff -> "“体重、体脂率相差过大”"
                        mBodyFatTooMuchDiff -> "“体脂率相差过大”"
                        mWeightTooMuchDiff -> "“体重相差过大”"
                        else -> ""
                    }
                    Text(
                        text = title,
                        color = CT1,
                        fontSize = resize(24.sp),
                        fontWeight = FontWeight.W500
                    )
                    // The body-fat image is used whenever body fat differs, including the combined
                    // case.
                    Image(
                        painter = painterResource(id = if (mBodyFatTooMuchDiff) R.drawable.measure_data_exception_fat_bg else R.drawable.measure_data_exception_weight_bg),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                        modifier = androidx.compose.ui.Modifier.padding(top = resize(Dp(24f)))
                            .size(resize(Dp(154f)))
                    )
                    // Rows follow weight-then-body-fat order, one for each flag that is set.
                    val comparisonItems = mutableListOf<MeasureExceptionComparisonItem>()

                    if (mWeightTooMuchDiff) {
                        val unit =
                            UnitUtils.getUserWeightUnit().showName
                        // Previous values come from mLatestData here, not from the bundle's
                        // separate latest numbers used by the XML layout.
                        val oldWeight =
                            UnitUtils.getWeightShow(
                                mLatestData.weight,
                                accuaracyFlag = mLatestData.accuracyFlag.toWeightAccuracyFlag()
                            )
                        val newWeight =
                            UnitUtils.getWeightShow(
                                mBleScaleData.weight,
                                accuaracyFlag = mBleScaleData.lbPrecision.toWeightAccuracyFlag()
                            )
                        // The gap comes from the two formatted strings, so it is in the user's
                        // unit.
                        val diff = NumberUtils.getPrecisionShow(
                            abs(oldWeight.toDouble() - newWeight.toDouble()),
                            UnitUtils.getDefaultScaleInt(),
                            true
                        )
                        comparisonItems += MeasureExceptionComparisonItem(
                            "体重",
                            unit,
                            oldWeight,
                            newWeight,
                            diff
                        )
                    }

                    if (mBodyFatTooMuchDiff) {
                        // Same one-decimal rounding as the XML path, with the gap taken from the
                        // raw values.
                        val formatter = DecimalFormat("0.0")
                        val oldFat = formatter.format(mLatestData.bodyfat)
                        val newFat = formatter.format(mBleScaleData.bodyfat)
                        val diff = formatter.format(
                            abs(mLatestData.bodyfat - mBleScaleData.bodyfat)
                        )
                        comparisonItems += MeasureExceptionComparisonItem(
                            "体脂率",
                            "%",
                            oldFat,
                            newFat,
                            diff
                        )
                    }

                    // 时间对比和数据对比
                    MeasureExceptionComparisonView(
                        formatMeasureExceptionTime(mLatestData.timestamp * 1000),
                        formatMeasureExceptionTime(mBleScaleData.measureTime.time),
                        comparisonItems.toList(),
                        androidx.compose.ui.Modifier.padding(top = resize(Dp(16f)))
                    )
                    // 异常原因，提示
                    Text(
                        text = if (mAllTooMuchDiff) {
                            "体重、体脂率相差过大原因?"
                        } else if (mBodyFatTooMuchDiff) {
                            "体脂率相差过大原因?"
                        } else if (mWeightTooMuchDiff) {
                            "体重相差过大原因?"
                        } else {
                            ""
                        },
                        modifier = androidx.compose.ui.Modifier.padding(top = resize(Dp(12f)))
                            .clickable {
                                // 异常原因 跳转详情页
                                NavigateBean(
                                    "/modules/qn-plus-modules/modules-app/faq-detail.html?code=" +
                                            (if (isEightMeasure()) "FAQ-LDMD-8" else "FAQ-LDMD-4") +
                                            "&user_id=${UserManager.curUser.userId}&showMeasureBtn=1"
                                ).loadByInsideBridge()
                            },
                        color = MB,
                        fontSize = T6,
                        textDecoration = TextDecoration.Underline
                    )
                    // 提示“是某某本人在测量吗？”
                    val maxNameLength = 9
                    // Same 9-character cut as the XML layout, but applied to the bundle's user
                    // rather than UserManager.curUser.
                    val showName = mUserInfo.showName().let { name ->
                        if (name.length > maxNameLength) {
                            "${name.take(maxNameLength)}..."
                        } else {
                            name
                        }
                    }
                    // 两次测量的生日、性别、身高是否一致
                    val sameBasicInfo = (mAllTooMuchDiff || mBodyFatTooMuchDiff) &&
                            mLatestData.birthday == mUserInfo.birthday &&
                            mLatestData.gender == mUserInfo.gender &&
                            mLatestData.height == mUserInfo.height
                    // The prompt shows for any weight mismatch. For a body-fat mismatch it shows
                    // only when birthday, gender and height match the last record.
                    val showUserIsMeasure = sameBasicInfo || mWeightTooMuchDiff
                    // Keyed on name and visibility, so the annotated text is rebuilt only when
                    // either changes; null means no prompt row.
                    val stringAnnotated = remember(showName, showUserIsMeasure) {
                        if (showUserIsMeasure) {
                            // 用户名称标注
                            buildAnnotatedString {

                                // Only the quoted name is bold in CT1; the words around it use CT2
                                // at normal weight.
                                withStyle(SpanStyle(CT2, fontSize = 16.sp, fontWeight = FontWeight.W400)) {
                                    append("是")
                                }
                                withStyle(SpanStyle(CT1, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                                    append("“$showName”")
                                }
                                withStyle(SpanStyle(CT2, fontSize = 16.sp, fontWeight = FontWeight.W400)) {
                                    append("本人在测量吗？")
                                }
                            }
                        } else {
                            // 不显示
                            null
                        }
                    }
                    // When the prompt shows, its row carries the 50 top gap and the tip below uses
                    // 12.
                    stringAnnotated?.let { tip ->
                        Row(
                            modifier = androidx.compose.ui.Modifier
                                .fillMaxWidth()
                                .padding(top = resize(Dp(50f))),
                            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
                            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.measure_exception_data_tip2),
                                contentDescription = null,
                                contentScale = ContentScale.FillBounds,
                                modifier = androidx.compose.ui.Modifier.padding(
                                    top = resize(Dp(1f)),
                                    end = resize(Dp(8f))
                                )
                            )
                            Text(
                                text = tip,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    //异常提示 *
                    val tips = when {
                        // Body-fat cases with unchanged basic info ask to allocate or re-measure,
                        // and teeny readings are only told to re-measure. Otherwise the text says
                        // the changed height, gender or birthday may explain the gap.
                        mAllTooMuchDiff || mBodyFatTooMuchDiff -> if (sameBasicInfo) {
                            "若非本人测量，保存后会影响后续测量数据分析,请分配数据给其他用户或按照正确测量方式重新测量"
                        } else if (isTeenyMeasure()) {
                            "若非本人测量，保存后会影响后续测量数据分析,请按照正确测量方式重新测量"
                        } else {
                            "* 系统检测到本次与上次测量的个人信息（身高/性别/生日信息）存在差异，这可能是两次体脂率数据差距较大的原因"
                        }

                        // Teeny readings get the wording without the allocation option.
                        mWeightTooMuchDiff -> if (isTeenyMeasure()) {
                            "若非本人测量，保存后会影响后续测量数据分析,请按照正确测量方式重新测量"
                        } else {
                            "若非本人测量，保存后会影响后续测量数据分析,请分配数据给其他用户或按照正确测量方式重新测量"
                        }

                        else -> ""
                    }
                    if (tips.isNotEmpty()) {
                        // With no prompt row the tip takes the 50 gap itself, so the spacing below
                        // the link stays the same.
                        val paddingTop = if (stringAnnotated == null) resize(Dp(50f)) else resize(Dp(12f))
                        Text(
                            text = tips,
                            modifier = androidx.compose.ui.Modifier
                                .fillMaxWidth()
                                .padding(top = paddingTop),
                            color = CT1,
                            fontSize = T6,
                            fontWeight = FontWeight.W500,
                            textAlign = TextAlign.Start
                        )
                    }
                }
                // 底部按钮
                Column(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .background(W)
                        .padding(top = resize(Dp(12f)), bottom = resize(Dp(40f))),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                ) {
                    // The two buttons share the width equally with 12 between them.
                    Row(
                        modifier = androidx.compose.ui.Modifier.padding(horizontal = resize(Dp(18f))).fillMaxWidth(),
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(resize(Dp(12f))),
                        verticalAlignment = androidx.compose.ui.Alignment.Top
                    ) {
                        // 两个均分
                        Box(
                            modifier = androidx.compose.ui.Modifier
                                .weight(1f)
                                .height(resize(Dp(45f)))
                                .background(
                                    D1,
                                    RoundedCornerShape(resize(Dp(24f)))
                                ),
                            contentAlignment = androidx.compose.ui.Alignment.Center
                        ) {
                            // The label depends on the analysis flow and the scale type, but a
                            // click always opens allocation.
                            val hintText: String = if (MeasureDataManager.isObesityAnalysis() || MeasureDataManager.isGrowthAssessment()) {
                                "继续分析"
                            } else {
                                if (isTeenyMeasure()) {
                                    "是我测的，保存"
                                } else {
                                    "分配该数据"
                                }
                            }
                            Text(
                                text = hintText,
                                color = CT3,
                                fontSize = T6,
                                fontWeight = FontWeight.W500,
                                modifier = androidx.compose.ui.Modifier.clickableNoUIEffect {
                                    // 非本人 （分配数据）
                                    navigateWithAnim(
                                        createAllocationDataIntent(),
                                        ActivityAnimType.ANIM_BOTTOM_IN
                                    )
                                }
                            )
                        }
                        Box(
                            modifier = androidx.compose.ui.Modifier
                                .weight(1f)
                                .height(resize(Dp(45f)))
                                .background(
                                    MB,
                                    RoundedCornerShape(resize(Dp(24f)))
                                ),
                            contentAlignment = androidx.compose.ui.Alignment.Center
                        ) {
                            // Restarting stores this reading as abnormal before returning to the
                            // tips screen.
                            Text(
                                text = "重新测量",
                                color = W,
                                fontSize = T6,
                                fontWeight = FontWeight.W500,
                                modifier = androidx.compose.ui.Modifier.clickableNoUIEffect {
                                    // 重新测量
                                    restartMeasureWithAbnormalData()
                                }
                            )
                        }
                    }
                    // 儿童秤不显示
                    if ((showIsMyMeasureWhenAdultWeightDiff || (mBodyFatTooMuchDiff && !mWeightTooMuchDiff)) && !isTeenyMeasure()) {
                        // Shown for non-teeny readings when the last weight is at least three days
                        // old or only body fat differs. The save goes through doubleCheckDialog.
                        Text(
                            text = "是我测的，保存",
                            color = CT3,
                            fontSize = T6,
                            modifier = androidx.compose.ui.Modifier
                                .padding(top = resize(Dp(18f)))
                                .clickableNoUIEffect {
                                    // 本人测量 二次确认后保存
                                    doubleCheckDialog().show()
                                }
                        )
                    }
                }
            }
        }
    }

    /**
     * Confirmation before saving as the user's own data. Confirm routes to the teeny or adult
     * presenter call, and cancel passes null as its listener.
     */
    fun doubleCheckDialog(): SimpleMessageDialog {
        return SimpleMessageDialog.Builder(this)
            .setTitle("提示")
            .setMessage("是否为本人测量数据？他人数据不建议保存，可能会影响体重趋势表的准确性")
            .setHorizontalMargin(resize(Dp(47.5f), this))
            .setOutSideClickDismiss(false)
            .setOkButtonBgColor(R.color.MB)
            .setPositive(
                "确定保存",
                object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        if (isTeenyMeasure()) {
                            getPresenter().doOnTeenyMeasureFinish(
                                this@MeasureDataExceptionActivity,
                                mBleScaleData
                            )
                        } else {
                            getPresenter().doOnAdultMeasureFinish(
                                this@MeasureDataExceptionActivity,
                                mBleScaleData
                            )
                        }
                    }
                })
            .setNegative("不保存", null)
            .build()
    }

}

/**
 * Content of the eight-electrode bottom sheet: a link that opens the activity's tipsDialog and a
 * full-width button that dismisses the host dialog.
 */
@Composable
private fun BottomDialogContent(
    dialog: Dialog,
    composeView: ComposeView,
    exceptionActivity: MeasureDataExceptionActivity
) {
    Column(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = resize(Dp(15f)), topEnd = resize(Dp(15f))))
            .background(W)
            .padding(top = resize(Dp(20f)), bottom = resize(Dp(40f))),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center
    ) {
        // 八电极正确测量姿势
        Text(
            text = stringResource(R.string.eight_electric_correct_pose),
            color = MB,
            fontSize = T6,
            textDecoration = TextDecoration.Underline,
            modifier = androidx.compose.ui.Modifier.clickableNoUIEffect {
                exceptionActivity.tipsDialog.show()
            }
        )
        //底部按钮
        Box(
            modifier = androidx.compose.ui.Modifier
                .padding(start = resize(Dp(18f)), top = resize(Dp(20f)), end = resize(Dp(18f)))
                .fillMaxWidth()
                .height(resize(Dp(45f)))
                .background(MB, RoundedCornerShape(resize(Dp(24f))))
                .clickableNoUIEffect {
                    // The only way to close the sheet, since showBottomDialog disables cancelling.
                    dialog.dismiss()
                },
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            Text(stringResource(R.string.i_see), color = W, fontSize = T6, fontWeight = FontWeight.W500)
        }
    }
}

/**
 * Draws a rounded table: a time header row, a divider, then one row for each item. Every row uses
 * the same columns (a 48 label column, two equally weighted value columns and a 90 middle column),
 * so each value lines up under its time. The left side is the previous record and the right side
 * the current one.
 */
@Composable
private fun MeasureExceptionComparisonView(
    leftValue: String,
    rightValue: String,
    items: List<MeasureExceptionComparisonItem>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(B1, RoundedCornerShape(16.dp.resize()))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp.resize()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.width(48.dp.resize()),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "时间",
                    color = CT2,
                    fontSize = 12.sp.resize()
                )
            }
            Text(
                text = leftValue,
                modifier = Modifier.weight(1f),
                color = CT2,
                fontSize = 12.sp.resize(),
                textAlign = TextAlign.Center,
                lineHeight = 17.sp.resize()
            )
            // Empty 90-wide spacer that matches the difference column in the item rows.
            Box(modifier = Modifier.width(90.dp.resize()))
            Text(
                text = rightValue,
                modifier = Modifier.weight(1f),
                color = CT2,
                fontSize = 12.sp.resize(),
                textAlign = TextAlign.Center,
                lineHeight = 17.sp.resize()
            )
        }

        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp.resize())
                .fillMaxWidth()
                .height(1.dp.resize())
                .background(D1)
        )

        // An empty list leaves only the header and the divider.
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp.resize()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.width(48.dp.resize()),
                    contentAlignment = Alignment.Center
                ) {
                    // Name above its unit in parentheses, e.g. 体重 then (kg).
                    Text(
                        text = "${item.name}\n(${item.unit})",
                        color = CT2,
                        fontSize = 12.sp.resize(),
                        textAlign = TextAlign.Center,
                        lineHeight = 17.sp.resize()
                    )
                }
                Text(
                    text = item.latestValue,
                    modifier = Modifier.weight(1f),
                    color = CT1,
                    fontSize = 18.sp.resize(),
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
                // The middle column stacks the gap value, an arrow image and a label.
                Column(
                    modifier = Modifier.width(90.dp.resize()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = item.difference,
                        color = CT1,
                        fontSize = 14.sp.resize(),
                        fontWeight = FontWeight.W700,
                        lineHeight = 16.sp.resize()
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_measure_exption_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .width(72.dp.resize())
                            .height(5.dp.resize()),
                        contentScale = ContentScale.FillBounds
                    )
                    Text(
                        text = "相差",
                        color = CT2,
                        fontSize = 12.sp.resize(),
                        lineHeight = 16.sp.resize()
                    )
                }
                Text(
                    text = item.currentValue,
                    modifier = Modifier.weight(1f),
                    color = CT1,
                    fontSize = 18.sp.resize(),
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Formats as year/month/day hour:minute and turns the single space into a line break, so date and
 * time take two lines in the header.
 */
private fun formatMeasureExceptionTime(timeMillis: Long): String {
    return DateUtils.dateToString(Date(timeMillis), "yyyy/MM/dd HH:mm").replace(" ", "\n")
}
