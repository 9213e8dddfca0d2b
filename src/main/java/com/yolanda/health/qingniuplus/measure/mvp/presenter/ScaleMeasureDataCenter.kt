/*
 * Routes scale measurement traffic between the scale broadcasts and whatever page is on top.
 * Broadcast intents pass a device-address filter and go into a lazily created
 * ScaleMeasurePresenterImpl, which was built with this object as its view, so results come back
 * through the view overrides below. Those results go to the top activity when it is a
 * ScaleMeasureDataConsumer that accepts data. Completion events with no such page fall back to
 * ScaleMeasureCompletionHandler with a MeasurePresenterImpl. onSessionStarted and onSessionEnded
 * reset the per-session flags, and getMContext works only after an entry point has stored a
 * context.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent

import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.handler.ScaleMeasureCompletionHandler
import com.yolanda.health.qingniuplus.measure.listener.ScaleMeasureDataConsumer
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureDataView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.navigation.ScaleMeasureH5PageResolver
import com.yolanda.health.qingniuplus.measure.navigation.ScaleMeasureH5PageType
import com.yolanda.health.qingniuplus.measure.navigation.ScaleNavigationDestination
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.user.UserManager

object ScaleMeasureDataCenter : ScaleMeasureView, ScaleMeasureDataView, MeasureView {
    private const val TAG = "ScaleMeasureDataCenter"

    /**
     * Only the application context is kept, so this singleton never retains the caller's activity;
     * every entry point that receives a context refreshes it.
     */
    private var applicationContext: Context? = null
    /**
     * Set by onSessionStarted and cleared by onSessionEnded; its bound mac drives the broadcast
     * filter, and getSessionDevice uses it as a fallback.
     */
    private var storedSessionDevice: DeviceInfoBean? = null
    /**
     * Created on first access with this object as its view; its receive flags are reset at both
     * session start and end.
     */
    private val dataProcessor by lazy { ScaleMeasurePresenterImpl(this, true) }
    private val completionPresenter by lazy { MeasurePresenterImpl(this) }
    private var isScaleOkOkYoda0Device = false
    /**
     * Limits the abnormal-H5 redirect to at most one launch per session.
     */
    private var hasLaunchedMeasurePageForSession = false

    /**
     * Throws IllegalStateException until onConnectionState, onSessionStarted or
     * onScaleDataBroadcast has stored a context.
     */
    override fun getMContext(): Context = checkNotNull(applicationContext) { "ScaleMeasureDataCenter has not been initialized" }

    /**
     * Prefers the connection center's current scale; the stored session device is used only when
     * that returns null.
     */
    fun getSessionDevice(): DeviceInfoBean? = ScaleMeasureConnectionCenter.getCurScale() ?: storedSessionDevice

    /**
     * Matches only these exact action strings; a null action matches none.
     */
    fun handles(action: String?): Boolean {
        return action in setOf(
            "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT",
            "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT",
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA",
            "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW"
        )
    }

    fun hasCurrentConsumer(): Boolean = currentConsumer() != null

    fun setActivityCode(activityCode: String) {
        dataProcessor.activityCode = activityCode
    }

    /**
     * The state is forwarded only when a consuming page is on top; otherwise it is dropped.
     */
    fun onConnectionState(context: Context, state: Int, mac: String) {
        applicationContext = context.applicationContext
        currentConsumer()?.onScaleMeasureState(state, mac)
    }

    fun onSessionStarted(context: Context, device: DeviceInfoBean, scaleType: Int, localName: String?) {
        applicationContext = context.applicationContext
        storedSessionDevice = device
        // True only when the scale type is 145 and the local name is exactly Yoda0; any other
        // pair, including a null name, gives false.
        isScaleOkOkYoda0Device = scaleType == 145 && localName == "Yoda0"
        // Clears the processor's receive flags so nothing from an earlier session counts as
        // already received.
        dataProcessor.apply {
            hasExceptionMeasureData = false
            mIsReceiverSteadyData = false
            mIsReceiverMeasureEndData = false
        }
        hasLaunchedMeasurePageForSession = false
    }

    fun onSessionEnded() {
        storedSessionDevice = null
        dataProcessor.apply {
            hasExceptionMeasureData = false
            mIsReceiverSteadyData = false
            mIsReceiverMeasureEndData = false
            // Unlike onSessionStarted, this also clears the activity code.
            setActivityCode("")
        }
        isScaleOkOkYoda0Device = false
        hasLaunchedMeasurePageForSession = false
    }

    fun onScaleDataBroadcast(context: Context, intent: Intent) {
        applicationContext = context.applicationContext
        val receivedAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
        val expectedAddress = storedSessionDevice?.bindsBean?.mac
        // A broadcast is dropped only when both addresses are present and differ. If either is
        // null or blank, it passes through; for example, any address is accepted while no session
        // device is stored.
        if (
            !receivedAddress.isNullOrBlank() &&
            !expectedAddress.isNullOrBlank() &&
            !ScaleMeasureConnectionCenter.sameMac(receivedAddress, expectedAddress)
        ) {
            QNLoggerUtils.recordLog(
                TAG,
                "ignore measurement event from another scale mac=$receivedAddress"
            )
            return
        }
        dataProcessor.onScaleDataBroadcast(context.applicationContext, intent)
    }

    override fun fetchMeasureData(
        data: BleScaleData,
        isHeartRateException: Boolean
    ) {
        dispatchCompletion(
            ScaleMeasureCompletionEvent.Normal(
                data,
                isHeartRateException
            )
        )
    }

    override fun onUploadSportHeartMeasureFailure(data: BleScaleData) = Unit

    override fun onExceptionMeasureData(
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
        dispatchCompletion(
            ScaleMeasureCompletionEvent.PossibleException(
                bleScaleData,
                noBodyFat,
                weightTooMuchDiff,
                bodyFatTooMuchDiff,
                latestWeightMeasuredData,
                latestFatMeasuredData,
                isSupportHeartRate,
                isHeartRateException,
                userInfo
            )
        )
    }

    /**
     * A consuming page on top takes every completion event, and the fallback below is skipped.
     */
    private fun dispatchCompletion(event: ScaleMeasureCompletionEvent) {
        currentConsumer()?.let {
            it.onScaleMeasureCompleted(event)
            return
        }
        // Without a page consumer, only measure type 0 is handled here.
        if (MeasureDataManager.getMeasureType() != MeasureDataManager.MEASURE_TYPE_ADULT) {
            QNLoggerUtils.recordLog(
                TAG,
                "drop completion without page consumer type=${MeasureDataManager.getMeasureType()}"
            )
            return
        }
        // A false result means no handler matched the event, so the event is only logged.
        if (!ScaleMeasureCompletionHandler.handle(event, completionPresenter)) {
            QNLoggerUtils.recordLog(TAG, "drop completion without matching handler")
        }
    }

    override fun fetchMeasureDataByPregnant(
        data: BleScaleData,
        isSupportSwitchMeasureFat: Boolean
    ) {
        dispatchCompletion(
            ScaleMeasureCompletionEvent.Pregnant(
                data,
                isSupportSwitchMeasureFat
            )
        )
    }

    override fun onGetStableWeight(mac: String, weight: Double, accuracyFlag: Int) {
        currentConsumer()?.onScaleStableWeight(mac, weight, accuracyFlag)
    }

    override fun fetchUnsteadyWeight(
        weight: Double,
        accuracyFlag: Int,
        device: DeviceInfoBean
    ) {
        // When the redirect to the measure page fires, this weight is not forwarded to the current
        // consumer.
        if (launchMeasurePageForAbnormalH5(weight)) {
            return
        }
        currentConsumer()?.onScaleRealtimeWeight(weight, accuracyFlag, isScaleOkOkYoda0Device)
    }

    private fun launchMeasurePageForAbnormalH5(weight: Double): Boolean {
        // Zero or negative weights never trigger the redirect, and after one launch the rest of
        // the session returns false. For example, a weight of 0.0 returns false before the top
        // activity is examined.
        if (weight <= 0.0 || hasLaunchedMeasurePageForSession) {
            return false
        }
        val activity = QNActivityUtils.getTopActivity() ?: return false
        val destination = ScaleNavigationDestination.fromActivity(activity)
        val pageSpec = ScaleMeasureH5PageResolver.resolve(destination.h5Url)
        // Continues only when the top activity's H5 url resolves to the measure-abnormal page
        // type.
        if (pageSpec.type != ScaleMeasureH5PageType.MEASURE_ABNORMAL) {
            return false
        }
        val device = getSessionDevice() ?: return false
        // The flag is set before startActivity so later weight updates in this session cannot
        // launch a second page.
        hasLaunchedMeasurePageForSession = true
        activity.startActivity(
            NewMeasureActivity.getCallIntent(
                activity,
                device,
                false,
                false,
                UserManager.getMasterUser().isPregnant,
                false
            )
        )
        QNLoggerUtils.recordLog(TAG, "launch NewMeasureActivity from measure abnormal h5")
        return true
    }

    /**
     * Returns the top activity only if it implements ScaleMeasureDataConsumer and
     * canConsumeScaleMeasureData returns true; a null top activity or a false answer gives null.
     */
    private fun currentConsumer(): ScaleMeasureDataConsumer? {
        val activity = QNActivityUtils.getTopActivity() as? ScaleMeasureDataConsumer
        return activity.takeIf { it?.canConsumeScaleMeasureData() == true }
    }
}
