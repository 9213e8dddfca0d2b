/*
 * Drives the full-screen weigh-in page: it shows progress while a Bluetooth scale measures, then
 * hands the result to the presenter or to an exception page. Scale events reach the
 * ScaleMeasureDataConsumer overrides, which forward them to the single MeasureDataListener built
 * in initData; that listener updates the classic view animations, the Compose layer (through
 * measureViewModel) and the shared handler. State flags such as mIsStartHeartMeasureAnim and
 * isAnimStop are written by some callbacks and read by others, so their meaning depends on the
 * order in which the scale reports states (7 before later realtime weights, 8 before the result).
 * Local broadcasts are used both to close this page and to tell other screens that it closed.
 * initData must run after the view binding exists, because it touches views and builds the UI at
 * its end.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityNewMeasureBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.dialog.SportHeartDialog
import com.yolanda.health.qingniuplus.measure.listener.MeasureDataListener
import com.yolanda.health.qingniuplus.measure.listener.ScaleMeasureDataConsumer
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent
import com.yolanda.health.qingniuplus.measure.mvp.presenter.LastKalmanTimer
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.audio.PlaySoundUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

/**
 * Delay in milliseconds before the page closes after a realtime weight that truncates to 0, so
 * stepping off the scale for 3 seconds ends the measurement.
 */
private const val FINISH_DELAY = 3000L

/**
 * Acts as the MVP view for MeasurePresenterImpl and as the consumer of scale measurement
 * callbacks; scan callbacks from BleScanView are accepted but do nothing.
 */
class NewMeasureActivity : BaseTopBarActivityWithPresenter<MeasurePresenterImpl, MeasureView>(),
    MeasureView, BleScanView, ScaleMeasureDataConsumer {
    /**
     * Device passed in by getCallIntent under key_measuring_device; may be null, and every
     * eight-electrode check in initData is made against it.
     */
    var mCurDevice: DeviceInfoBean? = null
    /**
     * True when opened for a sport heart-rate measurement; this switches the result path to
     * uploading heart data instead of the normal finish flows.
     */
    private var mIsSportHeartMeasure = false
    private var mIsManual = false //是否是手动测量模式
    private var mIsPregnantMeasurement = false//是否是孕检测量
    /**
     * Set to true only by showHeartRateAnimation and reset to false by the analysis animation or
     * on heart-rate exceptions; state 7 skips its weight-end handling while this is true.
     */
    private var mIsStartHeartMeasureAnim = false
    private var mWeight = 0.0
    private var isFromHomeCard = false //是否首页卡片点击测量进入的
    /**
     * Set to true when impedance measuring starts (state 7) and back to false whenever the sun
     * rotation is restarted, so a later nonzero realtime weight knows it may resume that rotation.
     */
    private var isAnimStop = false //控制动画停止字段

    /**
     * Created in initData with ViewModelProvider, so it must not be read before then; the Compose
     * content observes its states and recomposes when they change.
     */
    internal lateinit var measureViewModel: NewMeasureViewModel

    /**
     * 测量页面需要使用的数据测量监听
     */
    private var pageMeasureListener: MeasureDataListener? = null

    /**
     * Assigned only in initViewBinding from the base class binding; reading it earlier throws
     * because it is lateinit.
     */
    internal lateinit var viewBinding: ActivityNewMeasureBinding
        private set

    /**
     * Factory the base class calls to build the presenter, passing this activity as its view.
     */
    override val createPresenter: () -> MeasurePresenterImpl = { MeasurePresenterImpl(this) }

    /**
     * Created on first use and bound to the looper of the thread that first touches it; it carries
     * finishRunnable, and onDestroy clears everything posted on it.
     */
    val mHandler by lazy {
        Handler()
    }

    /**
     * Ends the measurement flow: tells listeners of broadcast_guide_finish to close, then fades
     * this page out. It is posted after state 0 and after zero weights, and cancelled by nonzero
     * weights and by onDestroy.
     */
    private val finishRunnable = Runnable {
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("broadcast_guide_finish"))
        finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
    }


    /**
     * Plays the spoken prompt for the current measurement. It stays silent unless the master
     * user's bluetoothAlertFlag is exactly 1 and the type is adult or teeny; for example flag 0
     * returns at once, and a baby measurement with flag 1 plays nothing.
     */
    private fun playMeasureSound(measureType: Int, isEightBleScale: Boolean) {
        //关闭了蓝牙提示音
        if (UserManager.getMasterUser().bluetoothAlertFlag != 1) return
        // Within the allowed types the pregnancy prompt wins over the scale-specific prompts, so a
        // pregnant user on an eight-electrode scale hears the pregnancy tip.
        if (measureType == MeasureDataManager.MEASURE_TYPE_ADULT || measureType == MeasureDataManager.MEASURE_TYPE_TEENY) {
            if (mIsPregnantMeasurement) {//孕检
                PlaySoundUtils.playVoice(voiceFNName = "TIP_PREGNANT_MEASURE")
            } else {
                if (isEightBleScale) {
                    PlaySoundUtils.playVoice(
                        voiceFNName = "握住手柄，双臂伸直与身体呈45度，不与身体或衣服接触",
                    )
                } else {
                    PlaySoundUtils.playVoice(
                        voiceFNName = "TIP_FOUR_BLE_SCALE_MEASURE",
                    )
                }
            }
        }
    }

    /**
     * Switches the heart area to the looping analysis animation shown while sport heart data is
     * being uploaded; clearing mIsStartHeartMeasureAnim marks the heart-rate phase as over.
     */
    private fun showAnalysisAnimation() {
        // Restores the blue status bar, since the Compose screens may have set it to white.
        initImmersionBar()
        mIsStartHeartMeasureAnim = false
        viewBinding.measureStateTv.visibility = View.VISIBLE
        viewBinding.measureStateTv.textSize = 24F
        viewBinding.measureStateTv.text = getString(R.string.measuring_analysis)
        with(viewBinding.heartMeasureLottie) {
            clearAnimation()
            setAnimation("analysis.json")
            loop(true)
            playAnimation()
        }
    }

    /**
     * Starts the looping heart-rate animation; it is reached only from the fade-in listener in
     * showMeasuringHeart, after heartMeasureRl is visible.
     */
    private fun showHeartRateAnimation() {
        initImmersionBar()
        mIsStartHeartMeasureAnim = true
        viewBinding.measureStateTv.visibility = View.VISIBLE
        viewBinding.measureStateTv.textSize = 30F
        viewBinding.measureStateTv.text = getString(R.string.measuring_heart)
        with(viewBinding.heartMeasureLottie) {
            clearAnimation()
            // The heart-rate animation loads its bitmaps from this assets folder; without it the
            // image layers would not resolve.
            imageAssetsFolder = "images/"
            setAnimation("heart_rate.json")
            loop(true)
            playAnimation()
        }
    }

    /**
     * Cross-fades from the weight screen to the heart screen: seven weight views fade out over 300
     * ms while heartMeasureRl fades in, and the end of that fade-in starts the heart-rate
     * animation.
     */
    private fun showMeasuringHeart() {
        // One animation instance is shared by all seven views, so they fade in step; fillAfter
        // keeps them hidden after it ends.
        val outAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out).apply {
            duration = 300
            fillAfter = true
        }
        viewBinding.weightTv.animation = outAnim
        viewBinding.weightDescTv.animation = outAnim
        viewBinding.firstIv.animation = outAnim
        viewBinding.secondIv.animation = outAnim
        viewBinding.thirdIv.animation = outAnim
        viewBinding.fourthIv.animation = outAnim
        viewBinding.fifthIv.animation = outAnim

        viewBinding.weightTv.startAnimation(outAnim)
        viewBinding.weightDescTv.startAnimation(outAnim)
        viewBinding.firstIv.startAnimation(outAnim)
        viewBinding.secondIv.startAnimation(outAnim)
        viewBinding.thirdIv.startAnimation(outAnim)
        viewBinding.fourthIv.startAnimation(outAnim)
        viewBinding.fifthIv.startAnimation(outAnim)

        val inAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_in).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(p0: Animation?) {
                    showHeartRateAnimation()
                }

                override fun onAnimationStart(p0: Animation?) {
                    // Making the container visible at the start of the fade-in lets the alpha
                    // animation actually show; it may be hidden until then.
                    viewBinding.heartMeasureRl.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })
        }
        with(viewBinding.heartMeasureRl) {
            clearAnimation()
            animation = inAnim
            startAnimation(inAnim)
        }
    }

    /**
     * Sets up the classic weighing screen: gradient background, status texts, an optional nickname
     * tip, and a delayed fade-in of the dial images that then hands over to endless rotations.
     */
    private fun showMeasuringWeight() {
        viewBinding.root.background =
            resources.getDrawable(R.drawable.new_measure_gradient_bg)
        viewBinding.measureRl.visibility = View.VISIBLE
        viewBinding.resistanceMeasureRl.visibility = View.GONE
        viewBinding.measureStateTv.visibility = View.VISIBLE
        viewBinding.measureStatusTv.visibility = View.VISIBLE
        if (isFromHomeCard) {
            viewBinding.measureStatusTipNickName.visibility = View.VISIBLE
            var nickName = UserManager.getMasterUser().nickName
            // Nicknames longer than 9 characters are cut; for example a 12-character name shows
            // its first 9 characters followed by "...".
            if (nickName.length > 9) {
                nickName = nickName.take(9) + "..."
            }
            viewBinding.measureStatusTipNickName.text =
                String.format(
                    getString(R.string.scale_tip_nick_name),
                    nickName
                )
        } else {
            viewBinding.measureStatusTipNickName.visibility = View.GONE
        }

        viewBinding.measureStateTv.textSize = 30F
        // Sport heart measurements show a weight-specific caption, since a heart phase follows;
        // other modes show the plain measuring text.
        if (mIsSportHeartMeasure)
            viewBinding.measureStateTv.text = getString(R.string.measuring_weight)
        else
            viewBinding.measureStateTv.text = getString(R.string.measuring)

        viewBinding.measureStateTv.setTextColor(resources.getColor(android.R.color.white))

        val sunAnim =
            AnimationUtils.loadAnimation(this, R.anim.anim_measure_sun_rotate).apply {
                fillAfter = true
            }

        // The inner rotation instance is started on both thirdIv and fourthIv, so those two rings
        // turn in lockstep.
        val innerAnim =
            AnimationUtils.loadAnimation(this, R.anim.anim_measure_inner_circle_rotate)

        val outerAnim =
            AnimationUtils.loadAnimation(this, R.anim.anim_measure_out_circle_rotate)


        val alphaAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_alpha_delay)

        alphaAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {

            }

            // When the delayed fade-in finishes, the sun and ring rotations start, and isAnimStop
            // is cleared because the sun is turning again.
            override fun onAnimationEnd(p0: Animation?) {
                viewBinding.secondIv.startAnimation(sunAnim)
                isAnimStop = false
                viewBinding.thirdIv.startAnimation(innerAnim)
                viewBinding.fourthIv.startAnimation(innerAnim)
                viewBinding.fifthIv.startAnimation(outerAnim)
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
        // All seven views share one alpha animation, so its end listener fires for that shared
        // instance and the rotations start once the fade completes.
        viewBinding.weightTv.animation = alphaAnim
        viewBinding.weightDescTv.animation = alphaAnim
        viewBinding.firstIv.animation = alphaAnim
        viewBinding.secondIv.animation = alphaAnim
        viewBinding.thirdIv.animation = alphaAnim
        viewBinding.fourthIv.animation = alphaAnim
        viewBinding.fifthIv.animation = alphaAnim

        viewBinding.weightTv.startAnimation(alphaAnim)
        viewBinding.weightDescTv.startAnimation(alphaAnim)
        viewBinding.firstIv.startAnimation(alphaAnim)
        viewBinding.secondIv.startAnimation(alphaAnim)
        viewBinding.thirdIv.startAnimation(alphaAnim)
        viewBinding.fourthIv.startAnimation(alphaAnim)
        viewBinding.fifthIv.startAnimation(alphaAnim)

    }

    /**
     * Lays a Compose screen over the classic views. It shows fixed heading texts, a tip image, and
     * the live weight once the view model has one, then makes the status bar white with dark icons
     * and wires the close button.
     */
    private fun showNewUI() {
        viewBinding.measureComposeView.setContent {

            // Delegating to the view model states makes this content recompose whenever
            // onUnsteadyWeight calls updateCurWeight or updateAccuracyFlag.
            val curWeight by measureViewModel.curWeight
            val accuracyFlag by measureViewModel.accuracyFlag

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(W),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "正在测量",
                    modifier = Modifier.padding(top = resize(56.dp)),
                    color = CT1,
                    fontSize = T3,
                    fontWeight = FontWeight.W500
                )
                Text(
                    text = "测量需要一定时间，请您耐心等待", modifier = Modifier.padding(top = resize(8.dp)),
                    color = CT2,
                    fontSize = T6,
                    fontWeight = FontWeight.W400
                )
                Image(
                    painter = painterResource(id = R.drawable.new_measure_tip1),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .padding(top = resize(38.dp))
                        .size(resize(311.dp))
                )
                // curWeight stays null until the first realtime weight arrives, so the number row
                // is absent until then; the !! below relies on this check.
                if (curWeight != null) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = MB,
                                        fontSize = resize(72.sp),
                                        fontFamily = DDinPro700
                                    )
                                ) {
                                    append(
                                        UnitUtils.getWeightShow(
                                            curWeight!!,
                                            weightAccuracyFlag = accuracyFlag.toWeightAccuracyFlag()
                                        )
                                    )
                                }
                            },
                            modifier = Modifier
                                .padding(top = resize(62.dp))
                                .alignByBaseline()
                        )
                        Text(
                            text = UnitUtils.getUserWeightUnit().showName,
                            modifier = Modifier
                                .padding(start = resize(2.dp))
                                .alignByBaseline(),
                            color = MB,
                            fontSize = resize(24.sp),
                            fontWeight = FontWeight.W500
                        )
                    }
                }
            }
        }
        // This is called after the base status bar setup so the white bar and dark icons override
        // the blue bar; a later initImmersionBar call, as in the analysis animations, turns it
        // blue again.
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.W).statusBarDarkFont(true)
            .init()
        // Closing drops the scale connection and sends broadcast_measure_tips_finish
        // synchronously. When mFinishReceiver is registered it handles that action and calls
        // finish() during the send, so the isFinishing guard keeps finishView from running a
        // second time.
        setBackImage(R.drawable.icon_back_x) {
            ScaleMeasureConnectionCenter.disconnect()
            LocalBroadcastManager.getInstance(this).sendBroadcastSync(Intent("broadcast_measure_tips_finish"))
            if (!isFinishing) {
                finishView()
            }
        }
    }

    /**
     * System back is ignored on this page; it can only be left through the close image, the finish
     * broadcasts or the result flows.
     */
    override fun onBackPressed() {}

    /**
     * Closes the page for either finish action; intents with no action are ignored.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            val action = p1?.action ?: return
            when (action) {
                "broadcast_measure_force_finish", "broadcast_measure_tips_finish" -> {
                    finish()
                }
            }
        }
    }

    /**
     * Reads the launch extras, which must use the same keys as getCallIntent, starts the
     * presenter, plays the prompt, builds the measurement listener and finally picks which UI to
     * show.
     */
    override fun initData() {
        // Scoped to this activity, so the same view model instance is returned if the activity is
        // recreated.
        measureViewModel = ViewModelProvider(this)[NewMeasureViewModel::class.java]
        mIsSportHeartMeasure = intent.getBooleanExtra("key_is_sport_heart_measure", false)
        mCurDevice = intent?.getParcelableExtra("key_measuring_device")
        mIsManual = intent.getBooleanExtra("key_is_manual", false)
        mIsPregnantMeasurement =
            intent.getBooleanExtra("KEY_IS_PRENANT_MEASUREMENT", false)

        isFromHomeCard = intent.getBooleanExtra("IS_CLICK_FROM_HOME_CARD", false)
        presenter.initData()
        // A device counts as eight-electrode when it matches any of the three BindScaleUtils
        // checks; a null mCurDevice is passed to them as it is.
        val isEightWSPDoubleScale = BindScaleUtils.isEightWSPDoubleScale(mCurDevice)
        val isBleEightOs = BindScaleUtils.is260BleEightScale(mCurDevice)
                || BindScaleUtils.is320VaBleEightScale(mCurDevice)
        // Voice counts as on for any flag other than 0 here, while playMeasureSound needs exactly
        // 1.
        val isOpenVoice = UserManager.getMasterUser().bluetoothAlertFlag != 0
        //设备重置状态 或 isManual == false 不展示
        val isFromResetMeasure =
            SystemConfigRepositoryImpl.getBooleanValue("key_is_from_reset_measure", false)
        // Status texts are hidden only when all four hold: eight-electrode scale, voice on, manual
        // mode, and not coming from a device reset.
        if ((isBleEightOs || isEightWSPDoubleScale) && isOpenVoice && mIsManual && !isFromResetMeasure) {
            viewBinding.measureStatusTv.visibility = View.GONE
            viewBinding.measureStatusTipNickName.visibility = View.GONE
        }

        // The reset marker is consumed once: it is read above and cleared here, so only the first
        // measurement after a reset keeps the status texts.
        SystemConfigRepositoryImpl.saveValue(
            "key_is_from_reset_measure",
            false
        )

        // The eight-electrode flag passed here selects the handle prompt over the four-electrode
        // prompt.
        playMeasureSound(MeasureDataManager.getMeasureType(), isEightWSPDoubleScale || isBleEightOs)
        pageMeasureListener = object : MeasureDataListener {
            override fun onMeasureState(state: Int, mac: String) {
                when (state) {
                    0 -> { //测量结束
                        // Measurement end schedules finishRunnable: 3000 ms for a sport heart
                        // measurement on a device whose stored record is a WSP double scale,
                        // otherwise 300 ms. An unknown mac makes the check false, so it uses 300
                        // ms.
                        mHandler.postDelayed(
                            finishRunnable,
                            if (mIsSportHeartMeasure && ScaleRepositoryImpl.getDeviceByMac(mac)
                                    ?.let { BindScaleUtils.isWSPDoubleScale(it) } == true
                            ) 3000L
                            else 300L
                        )
                    }
                    7 -> { //开始测量阻抗
                        // Records when impedance measuring began for this mac, together with
                        // whether the scale is eight-electrode.
                        LastKalmanTimer.setStartTime(
                            System.currentTimeMillis(),
                            mac,
                            isEightWSPDoubleScale || isBleEightOs
                        )
                        QNLoggerUtils.d(
                            TAG,
                            "开始测量阻抗----是否是八电极设备--${isEightWSPDoubleScale || isBleEightOs}---mac地址---$mac"
                        )
                        //接下来就是将要提交电阻数据了
                        if (!mIsStartHeartMeasureAnim) { //不是运动心率模式
                            // Outside the heart phase, non-pregnant eight-electrode scales switch
                            // to their weight-end display, while other scales stop the sun
                            // rotation; onUnsteadyWeight may start it again later.
                            if (!mIsPregnantMeasurement && (isEightWSPDoubleScale || isBleEightOs)) { //不是孕检模式
                                showEightScaleMeasureWeightEnd()
                            } else {
                                viewBinding.secondIv.clearAnimation()
                            }
                        }
                        // Set even when the heart animation is running, so a later nonzero weight
                        // checks it before restarting the sun.
                        isAnimStop = true
                    }
                    8 -> { //开始测量心率
                        QNLoggerUtils.d(TAG, "开始测量心率")
                        // Only sport heart measurements switch to the heart screen; for others,
                        // state 8 is just logged.
                        if (mIsSportHeartMeasure) {
                            showMeasuringHeart()
                        }
                    }
                    1 -> {
                        // State 1 drops any timing recorded by state 7.
                        LastKalmanTimer.clear()
                    }
                }
            }

            // Handles a finished normal or pregnancy measurement by routing it on measure type:
            // baby results go to the baby flow, while teeny and adult results show the weight and
            // then either upload sport heart data or run the presenter's finish flow.
            override fun onMeasureData(
                data: BleScaleData,
                isHeartRateException: Boolean,
                userId: String?
            ) {
                QNLogUtils.logAndWrite(
                    "NewMeasureActivity",
                    "测量结束,正常测量--data:$data--isHeartRateException:$isHeartRateException--userId:$userId"
                )
                // If another activity is on top, nothing is done here; the log states that baby
                // measurements have already moved on from onGetStableWeight.
                if (QNActivityUtils.getTopActivity() !is NewMeasureActivity) {
                    QNLogUtils.logAndWrite(
                        "NewMeasureActivity",
                        ("宝宝独立测量在onGetStableWeight实现了跳转，这步不执行"),
                    )
                    return
                }
                when (MeasureDataManager.getMeasureType()) {
                    MeasureDataManager.MEASURE_TYPE_BABY -> { //宝宝模式
                        QNLogUtils.logAndWrite(
                            "NewMeasureActivity",
                            "onMeasureData ----> doOnBabyIndependentMeasureFinish"
                        )
                        // userId must be non-null on this path or the !! throws; the callers in
                        // this class pass the current user's id.
                        presenter.doOnBabyIndependentMeasureFinish(
                            mContext,
                            data.mac,
                            data.weight,
                            data.lbPrecision,
                            userId!!
                        )
                    }
                    MeasureDataManager.MEASURE_TYPE_TEENY -> { //微体模式
                        //体重 先提前出
                        viewBinding.weightTv.text =
                            presenter.reInitUIWeight(data.weight, data.lbPrecision, 30, 14)
                        // For sport heart runs a heart-rate exception replaces this page with the
                        // exception page; otherwise the analysis animation plays and the upload
                        // follows.
                        if (mIsSportHeartMeasure) {
                            if (isHeartRateException) {
                                mIsStartHeartMeasureAnim = false
                                navigateAndFinish(
                                    SportHeartExceptionActivity.getCallIntent(
                                        this@NewMeasureActivity
                                    )
                                )
                            } else {
                                showAnalysisAnimation()
                                // The upload runs 2000 ms later through a new Handler, separate
                                // from mHandler and the callbacks onDestroy clears there.
                                Handler().postDelayed({ presenter.uploadSportHeartData(data) }, 2000)
                            }
                        } else {
                            // Non-sport teeny results go to the presenter's teeny finish flow with
                            // the flags false and true.
                            presenter.doOnTeenyMeasureFinish(this@NewMeasureActivity, data, false, true)
                        }


                    }
                    else -> {//成人及其他模式
                        //体重 先提前出
                        viewBinding.weightTv.text =
                            presenter.reInitUIWeight(data.weight, data.lbPrecision, 30, 14)
                        // Same sport heart branching as the teeny case, using the adult finish
                        // flow when not in sport heart mode.
                        if (mIsSportHeartMeasure) {
                            if (isHeartRateException) {
                                mIsStartHeartMeasureAnim = false
                                navigateAndFinish(
                                    SportHeartExceptionActivity.getCallIntent(
                                        this@NewMeasureActivity
                                    )
                                )
                            } else {
                                showAnalysisAnimation()
                                Handler().postDelayed({ presenter.uploadSportHeartData(data) }, 2000)
                            }
                        } else {
                            presenter.doOnAdultMeasureFinish(
                                this@NewMeasureActivity,
                                data,
                                false,
                                true
                            )
                        }
                    }
                }
            }

            // Handles each realtime weight. Devices flagged by isScaleOkOkYoda0Device hide the
            // weight row and cancel any pending close; for other devices the live weight is shown,
            // the view model is updated, and the page's close timer is armed or cancelled.
            override fun onUnsteadyWeight(weight: Double, accuracyFlag: Int, isScaleOkOkYoda0Device: Boolean) {
                QNLogUtils.logAndWrite(
                    "NewMeasureActivity",
                    "不稳定体重是---------------$weight"
                )
                if (isScaleOkOkYoda0Device) {
                    viewBinding.weightLl.visibility = View.GONE
                    mHandler.removeCallbacks(finishRunnable)
                } else {
                    viewBinding.weightLl.visibility = View.VISIBLE
                    //体重
                    val weightUnit = UnitUtils.getUserWeightUnit().showName
                    // The accuracy flag is converted so the shown number uses the scale's
                    // precision.
                    val weightStr =
                        UnitUtils.getWeightShow(weight, weightAccuracyFlag = accuracyFlag.toWeightAccuracyFlag())
                    viewBinding.weightTv.text =
                        QNSpanUtils.scaleStrAndUnit(
                            weightStr, weightUnit,
                            30, 14
                        )
                    //稳定体重
                    viewBinding.eightSteadyWeightTv.text =
                        presenter.reInitUIWeight(
                            mWeight,
                            accuracyFlag,
                            56,
                            34
                        )
                    // eightSteadyWeightTv above was filled from mWeight before this assignment, so
                    // it shows the reading from the previous call.
                    mWeight = weight
                    measureViewModel.updateCurWeight(mWeight)
                    measureViewModel.updateAccuracyFlag(accuracyFlag)

                    //体重为0时延时结束页面
                    if (weight.toInt() == 0) {
                        // Truncation decides the zero case: 0.4 kg gives 0 and posts
                        // finishRunnable for 3000 ms, while 1.2 kg does not. Each zero reading
                        // posts one more copy.
                        mHandler.postDelayed(finishRunnable, FINISH_DELAY)
                    }
                    // removeCallbacks removes every pending copy of finishRunnable, so any nonzero
                    // weight cancels all scheduled closes.
                    if (weight.toInt() != 0) {
                        mHandler.removeCallbacks(finishRunnable)
                        //已经停止动画 希望还能转下去
                        if (isAnimStop && (!mIsSportHeartMeasure) && !isEightWSPDoubleScale) {
                            // After state 7 stopped the sun, a nonzero weight restarts it only
                            // outside sport heart mode, on non-WSP scales, and when the user is
                            // pregnant or the scale is not eight-electrode.
                            if (mIsPregnantMeasurement || (!isEightWSPDoubleScale && !isBleEightOs)) {
                                val sunAnim = AnimationUtils.loadAnimation(
                                    this@NewMeasureActivity,
                                    R.anim.anim_measure_sun_rotate
                                ).apply {
                                    fillAfter = true
                                }
                                viewBinding.secondIv.animation = sunAnim
                                viewBinding.secondIv.startAnimation(sunAnim)
                                isAnimStop = false
                            }
                        }
                    }
                }
            }

            // Stable weight only matters for baby measurements, which finish here before the full
            // result arrives; other types wait for onMeasureData.
            override fun onGetStableWeight(
                mac: String,
                weight: Double,
                accuracyFlag: Int,
                userId: String
            ) {
                QNLogUtils.logAndWrite(
                    "NewMeasureActivity",
                    "onGetStableWeight ----> doOnBabyIndependentMeasureFinish"
                )
                if (MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_BABY) { //宝宝模式
                    presenter.doOnBabyIndependentMeasureFinish(
                        mContext,
                        mac,
                        weight,
                        accuracyFlag,
                        userId
                    )
                }
            }

            // Handles a result the presenter marked as possibly abnormal. It records the exception
            // for the current user, packs the comparison data into a bundle, and opens the sport
            // heart exception page or the data exception page.
            override fun onMaybeExceptionData(
                noBodyFat: Boolean,
                weightTooMuchDiff: Boolean,
                bodyFatTooMuchDiff: Boolean,
                bleScaleData: BleScaleData,
                latestWeightMeasuredData: ScaleMeasuredDataBean?,
                latestFatMeasuredData: ScaleMeasuredDataBean?,
                isSupportHeartRate: Boolean,
                isHeartRateException: Boolean,
                userInfo: UserInfoBean
            ) {
                QNLoggerUtils.d(
                    "NewMeasureActivity",
                    "测量结束,异常测量---------------"
                )

                val myData =
                    UserManager.getCurUser()
                // The exception is recorded against the current user, not the userInfo passed in.
                val curUserId = myData.userId
                //设置异常测量标志
                ExceptionScaleMeasureUtils.setExceptionScaleMeasure(
                    curUserId, bleScaleData
                )
                // Missing previous records are stored as 0 or 0.0, and a null fat record is stored
                // as a null parcelable, so the receiving page must treat zeros as no history.
                val bundle = Bundle()
                bundle.putBoolean(
                    "bundle_no_bodyfat",
                    noBodyFat
                )
                bundle.putBoolean(
                    "bundle_weight_too_much_diff",
                    weightTooMuchDiff
                )
                bundle.putBoolean(
                    "bundle_bodyfat_too_much_diff",
                    bodyFatTooMuchDiff
                )
                bundle.putParcelable(
                    "bundle_blescaledata",
                    bleScaleData
                )
                bundle.putDouble(
                    "bundle_latest_weight",
                    latestWeightMeasuredData?.weight ?: 0.0
                )
                bundle.putLong(
                    "bundle_latest_weight_timestamp",
                    latestWeightMeasuredData?.timestamp ?: 0L
                )
                bundle.putInt(
                    "bundle_latest_accuaracy",
                    latestWeightMeasuredData?.accuracyFlag ?: 0
                )
                bundle.putDouble(
                    "bundle_latest_bodyfat",
                    latestFatMeasuredData?.bodyfat ?: 0.0
                )
                bundle.putParcelable(
                    "bundle_latest_blescaledata",
                    latestFatMeasuredData
                )
                bundle.putParcelable(
                    "bundle_bundle_userinfo",
                    userInfo
                )
                // Sport heart mode replaces this page; the normal path starts the exception page
                // with a fade and does not finish this one.
                if (mIsSportHeartMeasure) {
                    //异常测量提示
                    mIsStartHeartMeasureAnim = false
                    navigateAndFinish(SportHeartExceptionActivity.getCallIntent(this@NewMeasureActivity))
                } else {
                    startActivityWithAnim(
                        MeasureDataExceptionActivity.getCallIntent(this@NewMeasureActivity, bundle),
                        ActivityAnimType.ANIM_ALPHA_IN
                    )
                }
            }


        }
        // Non-pregnant eight-electrode scales get the eight-electrode display; all others get the
        // classic animation, plus the Compose layer except when both pregnancy and sport heart
        // flags are set.
        if (!mIsPregnantMeasurement && (isEightWSPDoubleScale || isBleEightOs)) {
            showEightScaleMeasuringWeight()
        } else {
            showMeasuringWeight()
            if (!(mIsPregnantMeasurement && mIsSportHeartMeasure)) {
                showNewUI()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_new_measure

    /**
     * Scan results are not used on this page.
     */
    override fun scanFail(errorStatus: Int) {
    }

    override fun bleEnable(isEnableBle: Boolean) {

    }

    /**
     * Blue bar with light icons for the classic measuring screens; the Compose screens replace it
     * with white.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.blue)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * Keeps the screen awake for the whole measurement and starts listening for the two finish
     * broadcasts, which onDestroy unregisters.
     */
    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val intentFilter = IntentFilter().apply {
            addAction("broadcast_measure_force_finish")
            addAction("broadcast_measure_tips_finish")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, intentFilter)
    }

    /**
     * Inflates the binding, gives it to the base class, and keeps a typed reference for this
     * class.
     */
    override fun initViewBinding() {
        setMViewBinding(ActivityNewMeasureBinding.inflate(layoutInflater))
        viewBinding = mViewBinding as ActivityNewMeasureBinding
    }

    /**
     * Announces broadcast_device_choice_finish, stops receiving, and clears all pending work on
     * mHandler; removeCallbacksAndMessages(null) also removes finishRunnable, so the call before
     * it adds nothing.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_device_choice_finish"))
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
        mHandler.removeCallbacks(finishRunnable)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getMContext(): Context = this

    /**
     * Each consumer callback is a thin adapter onto pageMeasureListener, so all measurement logic
     * lives in the listener built in initData.
     */
    override fun onScaleMeasureState(state: Int, mac: String) {
        pageMeasureListener?.onMeasureState(state, mac)
    }

    override fun onScaleRealtimeWeight(
        weightKg: Double,
        accuracyFlag: Int,
        isScaleOkOkYoda0Device: Boolean
    ) {
        pageMeasureListener?.onUnsteadyWeight(weightKg, accuracyFlag, isScaleOkOkYoda0Device)
    }

    /**
     * The stable-weight callback has no user id, so the current user's id is attached here.
     */
    override fun onScaleStableWeight(mac: String, weightKg: Double, accuracyFlag: Int) {
        pageMeasureListener?.let {
            val userId =
                UserManager.getCurUser().userId
            it.onGetStableWeight(mac, weightKg, accuracyFlag, userId)
        }
    }

    /**
     * Maps completion events onto the listener: possible exceptions go to the exception handler,
     * normal results keep their heart-rate exception flag, and pregnancy results always pass false
     * for it.
     */
    override fun onScaleMeasureCompleted(event: ScaleMeasureCompletionEvent) {
        val listener = pageMeasureListener ?: return
        when (event) {
            is ScaleMeasureCompletionEvent.PossibleException -> {
                listener.onMaybeExceptionData(
                    event.noBodyFat,
                    event.weightTooMuchDiff,
                    event.bodyFatTooMuchDiff,
                    event.data,
                    event.latestWeightMeasuredData,
                    event.latestFatMeasuredData,
                    event.isSupportHeartRate,
                    event.isHeartRateException,
                    event.userInfo,
                )
            }

            is ScaleMeasureCompletionEvent.Normal -> {
                listener.onMeasureData(
                    event.data,
                    event.isHeartRateException,
                    UserManager.getCurUser().userId,
                )
            }

            is ScaleMeasureCompletionEvent.Pregnant -> {
                listener.onMeasureData(
                    event.data,
                    false,
                    UserManager.getCurUser().userId,
                )
            }
        }
    }

    /**
     * Flips the master user's voice flag (1 becomes 0, any other value becomes 1), saves it
     * locally, reloads the master user, and pushes the new value to the server; success and
     * failure of that request are ignored.
     */
    private fun toggleEightVoiceSetting() {
        val curUser = UserManager.getMasterUser().run {
            bluetoothAlertFlag = if (bluetoothAlertFlag == 1) 0 else 1
            UserInfoRepositoryImpl().updateUserInfo(this)
            bluetoothAlertFlag == 1
        }
        UserManager.initMasterUser()

        val param =
            hashMapOf("bluetooth_alert_flag" to if (curUser) 1 else 0)
        SystemApiStore().updateUserSetting(param)
            .subscribe(
                { response ->
                },
                { throwable ->
                }
            )

        // The icon is refreshed from the reloaded master user, and turning voice off also stops
        // any prompt that is playing.
        updateEightVoiceAction()
        if (!curUser) {
            PlaySoundUtils.stopVoice()
        }
    }

    /**
     * Shows the voice-on or voice-off action icon for the current flag; tapping it toggles the
     * flag, which refreshes this icon again.
     */
    private fun updateEightVoiceAction() {
        setActionImage(
            if (UserManager.getMasterUser().bluetoothAlertFlag == 1) {
                R.drawable.voice_on
            } else {
                R.drawable.voice_off
            }
        ) {
            toggleEightVoiceSetting()
        }
    }

    /**
     * After a failed sport heart upload, a dialog lets the user save the data offline or try the
     * upload again with the same data.
     */
    override fun onUploadSportHeartMeasureFailure(data: BleScaleData) {
        SportHeartDialog(this).run {
            setOnReloadClickListener(object : SportHeartDialog.OnReloadClickListener {
                override fun onClickBack() {
                    presenter.saveOfflineSportHeartData(data)
                }

                override fun onClickReload() {
                    presenter.uploadSportHeartData(data)
                }

            })
            show()
        }
    }

    /**
     * Replaces the Compose content with the eight-electrode screen, which is driven by the step,
     * weight, accuracy and battery states of the view model. It hides the back button, so the page
     * closes only through broadcasts or result flows.
     */
    internal fun showNewEightUI() {
        // Battery info is read from the cache keyed by the bound mac; with no device or binding
        // the key is an empty string.
        val cacheBatteryInfo =
            SystemConfigRepositoryImpl.getCacheBatteryInfo(mCurDevice?.bindsBean?.mac ?: "")
        measureViewModel.updateBatteryInfo(cacheBatteryInfo)
        viewBinding.measureComposeView.setContent {
            val curWeight by measureViewModel.curWeight
            val accuracyFlag by measureViewModel.accuracyFlag
            val eightMeasureStep by measureViewModel.eightMeasureStep
            val batteryInfo by measureViewModel.batteryInfo
            EightScaleMeasureScreen(eightMeasureStep, curWeight, accuracyFlag, batteryInfo)
        }
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.W).statusBarDarkFont(true)
            .init()
        hideBack()
        updateEightVoiceAction()
    }

    companion object {
        /**
         * Builds the launch intent; the extra keys must match those read in initData, and flags
         * left out default to false.
         */
        fun getCallIntent(
            context: Context,
            device: DeviceInfoBean,
            isSportHeartMeasure: Boolean = false,
            isManual: Boolean = false,
            isPregnantMeasurement: Boolean = false,
            isFromHomeCard: Boolean = false
        ): Intent {
            return Intent(context, NewMeasureActivity::class.java)
                .putExtra("key_measuring_device", device)
                .putExtra("key_is_sport_heart_measure", isSportHeartMeasure)
                .putExtra("key_is_manual", isManual)
                .putExtra("KEY_IS_PRENANT_MEASUREMENT", isPregnantMeasurement)
                .putExtra("IS_CLICK_FROM_HOME_CARD", isFromHomeCard)

        }
    }

}
