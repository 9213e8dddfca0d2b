/*
 * Runs a two-weighing flow on the scale and shows the absolute difference between the two final
 * weights as the baby's weight. Scale callbacks from ScaleMeasureDataConsumer are passed to the
 * presenter, and the BabyMeasureView overrides receive realtime and final weights back. Three
 * flags (mFirstMeasuring, mFirstMeasureFinish, mBabyMeasureFinish) decide which of six layouts
 * onShowView fades in. Scanning starts in onResume and stops in onStop. A local broadcast
 * receiver, registered in initData and unregistered in onDestroy, can close the screen at any
 * point.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.MetricAffectingSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.BabyMeasureActivityBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.listener.ScaleMeasureDataConsumer
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureDataCenter
import com.yolanda.health.qingniuplus.user.mvp.presenter.BabyMeasurePresenterImpl
import com.yolanda.health.qingniuplus.user.mvp.view.BabyMeasureView
import com.yolanda.health.qingniuplus.util.FontUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class BabyMeasureActivity : BaseTopBarActivityWithPresenter<BabyMeasurePresenterImpl, BabyMeasureView>(), View.OnClickListener, BabyMeasureView, ScaleMeasureDataConsumer {
    /**
     * Accuracy flag from the latest realtime weight; the prepare, complete and exceptional layouts
     * reuse it when they format stored weights.
     */
    private var mAccuracyFlag = 0
    /**
     * Delay in milliseconds before a successful result closes the screen; 3000 means three
     * seconds.
     */
    private var mTime: Long = 3000
    private lateinit var viewBinding: BabyMeasureActivityBinding
    /**
     * Stays true until the first final weight arrives, and decides which measuring layout gets
     * realtime readings and rotation animations.
     */
    private var mFirstMeasuring = true
    /**
     * While true, the next final weight is stored as the first weighing; after that, the next one
     * is treated as the second.
     */
    private var mFirstMeasureFinish = true
    /**
     * Set once the baby weight is computed, and makes both weight callbacks return early until
     * measure-again clears it.
     */
    private var mBabyMeasureFinish = false
    private var mFirstMeasureWeight: Double = 0.0
    private var mSecondMeasureWeight: Double = 0.0
    private var mBabyWeight: Double = 0.0
    /**
     * Starts at -1, which matches no state constant, so the first onShowView call is never
     * skipped.
     */
    private var curLayoutState: Int = -1

    override val createPresenter: () -> BabyMeasurePresenterImpl = {
        BabyMeasurePresenterImpl(this)
    }

    /**
     * Bound to the main looper, so the delayed close runs finishView on the UI thread.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val mMeasureRunnable: Runnable by lazy {
        Runnable {
            finishView()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.baby_measure_activity

    /**
     * The view is made visible in onAnimationStart, so a GONE layout can fade in from alpha 0 over
     * 500 ms.
     */
    private fun fadeIn(view: View) {
        val anim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)

        anim.duration = 500

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }
        })

        anim.start()
    }

    private fun fadeOut(view: View) {
        // Views that are already hidden are not animated again; a visible view only becomes GONE
        // when its 500 ms fade ends.
        if (view.visibility != View.VISIBLE) return
        val anim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)

        anim.duration = 500

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        anim.start()
    }

    private fun initListener() {
        viewBinding.measureExceptionalLy.measureAgainBtn.setOnClickListener(this)
    }

    /**
     * Repeated calls with the current state return at once, so realtime weights arriving many
     * times don't restart fades or rotations. Otherwise the matching layout fades in, the other
     * five fade out, and the per-state extras run.
     */
    private fun onShowView(state: Int) {
        if (curLayoutState == state) {
            return
        }
        curLayoutState = state
        QNLoggerUtils.d("BabyMeasureActivity", "状态值是:  $state")
        // The map is rebuilt on every call, and its keys are the companion state constants.
        mutableMapOf(Pair(FRIST_MEASURE_PREPARE, viewBinding.firstMeasurePrepareLy),
                Pair(FRIST_MEASURING, viewBinding.firstMeasuringLy),
                Pair(SECOND_MEASURE_PREPARE, viewBinding.secondMeasurePrepareLy),
                Pair(SECOND_MEASURING, viewBinding.secondMeasuringLy),
                Pair(MEASURE_COMPLETE, viewBinding.measureCompleteLy),
                Pair(MEASURE_EXCEPTIONAL, viewBinding.measureExceptionalLy)
        ).entries.forEach { entry ->
            if (entry.key == state) {
                fadeIn(entry.value.root)
            } else {
                fadeOut(entry.value.root)
            }
        }
        // The help icon in the toolbar is faded in only in the first-prepare state. States with
        // light backgrounds call initImmersionBar to restore dark status-bar text, and the
        // measuring states switch it to light text.
        if (state == FRIST_MEASURE_PREPARE) {
            QNLoggerUtils.d("BabyMeasureActivity", "第一次测量前准备")
            initImmersionBar()
            val actionIcon = toolbar.findViewById<ImageView>(R.id.action_iv)
            fadeIn(actionIcon)
        } else if (state == FRIST_MEASURING) {
            QNLoggerUtils.d("BabyMeasureActivity", "第一次测量中")
            val actionIcon = toolbar.findViewById<ImageView>(R.id.action_iv)
            fadeOut(actionIcon)
            showMeasuringWeight()
        } else if (state == SECOND_MEASURE_PREPARE) {
            QNLoggerUtils.d("BabyMeasureActivity", "第二次测量前准备")
            val actionIcon = toolbar.findViewById<ImageView>(R.id.action_iv)
            fadeOut(actionIcon)
            initImmersionBar()
            // The second-prepare layout shows the first stored weight.
            viewBinding.secondMeasurePrepareLy.weightTv.text = reInitUIWeight(mFirstMeasureWeight, mAccuracyFlag, 56, 20, FontUtils.getDinPro500Span())
        } else if (state == SECOND_MEASURING) {
            QNLoggerUtils.d("BabyMeasureActivity", "第二次测量中")
            val actionIcon = toolbar.findViewById<ImageView>(R.id.action_iv)
            fadeOut(actionIcon)
            showMeasuringWeight()
        } else if (state == MEASURE_COMPLETE) {
            QNLoggerUtils.d("BabyMeasureActivity", "测量完成")
            ThirdSdkUtil.mobclickAgentOnEvent(this, "baby_mode_finish")
            val actionIcon = toolbar.findViewById<ImageView>(R.id.action_iv)
            fadeOut(actionIcon)
            initImmersionBar()
            viewBinding.measureCompleteLy.babyWeightTv.text = reInitUIWeight(mBabyWeight, mAccuracyFlag, 56, 20, FontUtils.getDinPro500Span())
            // The larger weight goes to "before" and the smaller to "after", whatever order they
            // were taken in. With first 62.5 and second 70.0, before is 70.0 and after is 62.5.
            val beforeWeight = mFirstMeasureWeight.coerceAtLeast(mSecondMeasureWeight)
            val afterWeight = mFirstMeasureWeight.coerceAtMost(mSecondMeasureWeight)
            viewBinding.measureCompleteLy.beforeWeighTv.text = reInitUIWeight(beforeWeight, mAccuracyFlag, 18, 10)
            viewBinding.measureCompleteLy.afterWeighTv.text = reInitUIWeight(afterWeight, mAccuracyFlag, 18, 10)
        } else if (state == MEASURE_EXCEPTIONAL) {
            QNLoggerUtils.d("BabyMeasureActivity", "测量失败")
            val actionIcon = toolbar.findViewById<ImageView>(R.id.action_iv)
            fadeOut(actionIcon)
            initImmersionBar()
            viewBinding.measureExceptionalLy.babyWeightTv.text = reInitUIWeight(mBabyWeight, mAccuracyFlag, 56, 20, FontUtils.getDinPro500Span())
        }


    }

    /**
     * Measure-again puts every flag and weight back to its starting value, so the next final
     * weight is again treated as the first weighing.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.measure_again_btn -> {
                    QNLoggerUtils.d("BabyMeasureActivity", "重新测量")
                    mFirstMeasuring = true
                    mFirstMeasureFinish = true
                    mFirstMeasureWeight = 0.0
                    mSecondMeasureWeight = 0.0
                    mBabyWeight = 0.0
                    mBabyMeasureFinish = false
                    presenter.initMeasureAgain()
                    onShowView(FRIST_MEASURE_PREPARE)
                }
            }
        }
    }

    /**
     * The receiver has to be unregistered in onDestroy to match this registration.
     */
    override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_ble_unable_back_action")
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, intentFilter)
        presenter.initData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * getBooleanQueryParameter is false only when user_id is absent, "false" or "0". Any other
     * value passes, and that raw value is used as the user id.
     */
    override fun initView() {
        val data = intent.data
        if (data != null && data.getBooleanQueryParameter("user_id", false)) {
            val userId = data.getQueryParameter("user_id") ?: ""
            UserManager.switchLocalUser(userId)
        }
        // Back closes the screen. Help opens the explanation screen and finishes this one.
        setBackImage(R.drawable.icon_back_x) { finishView() }
        setActionImage(R.drawable.icon_help) {
            navigateAndFinish(BabyMeasureExplainActivity.getCallIntent(this))
        }
        onShowView(FRIST_MEASURE_PREPARE)
        initListener()
    }

    /**
     * Everything else uses the lateinit viewBinding, so this must run before initView or any
     * onShowView call.
     */
    override fun initViewBinding() {
        mViewBinding = BabyMeasureActivityBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as BabyMeasureActivityBinding
    }

    override fun getMContext(): Context = this

    /**
     * The scan runs only while the screen is resumed, and stops in onStop.
     */
    override fun onResume() {
        super.onResume()
        presenter.startScan()
    }

    override fun onStop() {
        super.onStop()
        presenter.stopScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver)
    }

    /**
     * The device flag reaches the presenter even when there is no session device. In that case the
     * weight itself is dropped.
     */
    override fun onScaleRealtimeWeight(weight: Double, accuracyFlag: Int, isScaleOkOkYoda0Device: Boolean) {
        presenter.isScaleOkOkYoda0Device = isScaleOkOkYoda0Device
        val sessionDevice = ScaleMeasureDataCenter.getSessionDevice() ?: return
        presenter.fetchUnsteadyWeight(weight, accuracyFlag, sessionDevice)
    }

    override fun onScaleMeasureState(state: Int, mac: String) {
        presenter.bleState(state, mac)
    }

    /**
     * Pregnant events always report no heart-rate exception. Any other event type is ignored.
     */
    override fun onScaleMeasureCompleted(event: ScaleMeasureCompletionEvent) {
        if (event is ScaleMeasureCompletionEvent.Normal) {
            presenter.fetchMeasureData(event.data, event.isHeartRateException)
        } else if (event is ScaleMeasureCompletionEvent.Pregnant) {
            presenter.fetchMeasureData(event.data, false)
        } else if (event is ScaleMeasureCompletionEvent.PossibleException) {
            presenter.onExceptionMeasureData(event.noBodyFat, event.weightTooMuchDiff, event.bodyFatTooMuchDiff, event.data, event.latestWeightMeasuredData, event.latestFatMeasuredData, event.isSupportHeartRate, event.isHeartRateException, event.userInfo)
        }
    }



    /**
     * Ignored once the result is computed. After the first call, onShowView is a no-op for the
     * same state, so repeated readings only update the text. When the presenter flags the device,
     * the weight row is hidden instead.
     */
    override fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int) {
        if (mBabyMeasureFinish) return
        mAccuracyFlag = accuracyFlag
        if (mFirstMeasuring) {
            onShowView(FRIST_MEASURING)
            if (presenter.isScaleOkOkYoda0Device) {
                viewBinding.firstMeasuringLy.weightLl.visibility = View.GONE
            } else {
                viewBinding.firstMeasuringLy.weightTv.text = reInitUIWeight(weight, accuracyFlag, 30, 14)
            }
        } else {
            onShowView(SECOND_MEASURING)
            if (presenter.isScaleOkOkYoda0Device) {
                viewBinding.secondMeasuringLy.weightLl.visibility = View.GONE
            } else {
                viewBinding.secondMeasuringLy.weightTv.text = reInitUIWeight(weight, accuracyFlag, 30, 14)
            }
        }
    }

    override fun scaleConnecting() {
        if (mFirstMeasureFinish && mFirstMeasureWeight != 0.0) onShowView(FRIST_MEASURE_PREPARE)
    }

    /**
     * Status-bar text turns light for the dark measuring layout. The same inner-circle Animation
     * object drives both the third and fourth images. fillAfter keeps the sun image in its final
     * transform.
     */
    private fun showMeasuringWeight() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init()
        val sunAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_sun_rotate)
        sunAnim.fillAfter = true
        val cicleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_inner_circle_rotate)
        val outerCicleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure_out_circle_rotate)
        if (mFirstMeasuring) {
            viewBinding.firstMeasuringLy.secondIv.startAnimation(sunAnim)
            viewBinding.firstMeasuringLy.thirdIv.startAnimation(cicleAnim)
            viewBinding.firstMeasuringLy.fourthIv.startAnimation(cicleAnim)
            viewBinding.firstMeasuringLy.fifthIv.startAnimation(outerCicleAnim)
        } else {
            viewBinding.secondMeasuringLy.secondIv.startAnimation(sunAnim)
            viewBinding.secondMeasuringLy.thirdIv.startAnimation(cicleAnim)
            viewBinding.secondMeasuringLy.fourthIv.startAnimation(cicleAnim)
            viewBinding.secondMeasuringLy.fifthIv.startAnimation(outerCicleAnim)
        }
    }

    /**
     * The first final weight is stored, both first-phase flags are cleared, and the layout moves
     * to second-prepare. The second final weight produces the baby weight and locks the flow.
     */
    override fun fetchMeasureFinishData(weight: Double, accuracyFlag: Int) {
        if (mBabyMeasureFinish) return
        if (mFirstMeasureFinish) {
            mFirstMeasureFinish = false
            mFirstMeasuring = false
            mFirstMeasureWeight = weight
            onShowView(SECOND_MEASURE_PREPARE)
        } else {
            mSecondMeasureWeight = weight
            // In kg the raw difference is used: 70.0 and 62.5 give 7.5. In other units, both
            // weights are first formatted in the user's unit at the reading's accuracy and then
            // subtracted. The difference is converted back to kg, so the result matches the
            // difference of the two numbers the user saw.
            mBabyWeight = if (UnitUtils.getUserWeightUnit() == WeightUnit.UNIT_KG) {
                Math.abs(mSecondMeasureWeight - mFirstMeasureWeight)
            } else {
                val tempWeight = Math.abs(UnitUtils.getWeightShow(mSecondMeasureWeight, accuracyFlag = accuracyFlag.toWeightAccuracyFlag()).toDouble() - UnitUtils.getWeightShow(mFirstMeasureWeight, accuracyFlag = accuracyFlag.toWeightAccuracyFlag()).toDouble())
                UnitUtils.convertWeightUnit(tempWeight.toString(), UnitUtils.getUserWeightUnit(), WeightUnit.UNIT_KG, keepDecimal = true, accuracyFlag = accuracyFlag.toWeightAccuracyFlag()).toDouble()
            }
            QNLoggerUtils.d("宝宝页面停止扫描服务")
            mBabyMeasureFinish = true
            // A difference of 1.5 or less, including exactly 1.5, shows the exceptional layout
            // with its measure-again button. Only a larger difference shows the result and
            // schedules the automatic close after mTime.
            if (mBabyWeight <= 1.5) {
                onShowView(MEASURE_EXCEPTIONAL)
            } else {
                onShowView(MEASURE_COMPLETE)
                mHandler.postDelayed(mMeasureRunnable, mTime)
            }
        }
        QNLoggerUtils.d("BabyMeasureActivity", "收到测量数据       第一次${mFirstMeasureWeight}     第二次$mSecondMeasureWeight")
    }

    /**
     * Formats a weight in the user's current unit. The number and the unit name get separate text
     * sizes, and the optional font span applies to the number only.
     */
    fun reInitUIWeight(weight: Double, accuracyFlag: Int, valueSize: Int, unitSize: Int, valueFont: MetricAffectingSpan? = null): SpannableStringBuilder {
        val showName = UnitUtils.getUserWeightUnit().showName
        return QNSpanUtils.scaleStrAndUnit(UnitUtils.getWeightShow(weight, accuracyFlag = accuracyFlag.toWeightAccuracyFlag()), showName, valueSize, unitSize, valueFont, null)
    }

    /**
     * Closes the screen when the "broadcast_ble_unable_back_action" action arrives. A null intent
     * or any other action is ignored.
     */
    private val mFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            when (intent.action) {
                "broadcast_ble_unable_back_action" -> {
                    finishView()
                }
            }
        }

    }

    companion object {
        /**
         * Returns a plain explicit intent with no extras. A user id can only arrive through the
         * intent data read in initView.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, BabyMeasureActivity::class.java)
        }

        /**
         * The six layout states, 0 to 5, used as keys in onShowView and compared against
         * curLayoutState.
         */
        val FRIST_MEASURE_PREPARE = 0
        val FRIST_MEASURING = 1
        val SECOND_MEASURE_PREPARE = 2
        val SECOND_MEASURING = 3
        val MEASURE_COMPLETE = 4
        val MEASURE_EXCEPTIONAL = 5
    }
}
