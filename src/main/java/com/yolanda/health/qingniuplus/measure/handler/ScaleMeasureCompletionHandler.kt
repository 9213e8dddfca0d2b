/*
 * Decides what happens to a finished scale measurement, based on the activity currently on top of
 * the app. handle classifies the top activity as a ScaleNavigationDestination and filters it
 * through shouldHandle. For a handled page it resolves the destination's H5 URL. It then either
 * passes the data to presenter.doOnAdultMeasureFinish, with or without a forced abnormal type, or
 * saves the data and opens the exception data page through showPossibleException. A false result
 * means the event was left for someone else to handle. Nothing is kept between calls.
 */
package com.yolanda.health.qingniuplus.measure.handler

import android.app.Activity
import android.os.Bundle

import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.navigation.ScaleConnectionNavigationPolicy
import com.yolanda.health.qingniuplus.measure.navigation.ScaleMeasureH5PageResolver
import com.yolanda.health.qingniuplus.measure.navigation.ScaleMeasureH5PageType
import com.yolanda.health.qingniuplus.measure.navigation.ScaleNavigationDestination
import com.yolanda.health.qingniuplus.measure.navigation.ScaleNavigationPageType
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 接收完整测量结论后再根据当前顶部页面进行处理。
 */
object ScaleMeasureCompletionHandler {
    /**
     * Tag used for the QNLoggerUtils log lines written by handle.
     */
    private const val TAG = "ScaleMeasureCompletionHandler"

    /**
     * Returns false only when there is no top activity or shouldHandle rejects the page; every
     * path after that filter acts on the event and returns true.
     */
    fun handle(event: ScaleMeasureCompletionEvent, presenter: MeasurePresenterImpl): Boolean {
        // With no activity on top there is nowhere to show a result, so the event is reported as
        // unconsumed.
        val activity = QNActivityUtils.getTopActivity() ?: return false
        val destination = ScaleNavigationDestination.fromActivity(activity)
        // 只有顶部页面需要保持连接且属于可处理页面时才消费完整数据。
        if (!shouldHandle(destination)) return false

        val h5Page = ScaleMeasureH5PageResolver.resolve(destination.h5Url)
        // H5 报告页且报告可信时直接按成人测量完成处理。
        if (h5Page.type == ScaleMeasureH5PageType.MEASURE_REPORT && h5Page.hasReportCredibility) {
            // Uses the same forced type 8 as the MEASURE_USER_INFO branch, but passes no
            // switch-to-fat flag, so the presenter's default applies here.
            presenter.doOnAdultMeasureFinish(activity, event.data, forcedAbnormalType = 8)
            return true
        }
        // For example, a PossibleException on a MEASURE_REPORT page with no report credibility
        // lands here; on a page whose H5 type is NONE it falls through to the presenter calls
        // instead.
        if (event is ScaleMeasureCompletionEvent.PossibleException && h5Page.type != ScaleMeasureH5PageType.NONE) {
            showPossibleException(activity, event)
            return true
        }

        // A MEASURE_EXCEPTION page gives 9 and MEASURE_USER_INFO gives 8; MEASURE_REPORT and H5
        // pages give null and go to the final call with no forced type.
        val abnormalType = when (destination.pageType) {
            ScaleNavigationPageType.MEASURE_EXCEPTION -> 9
            ScaleNavigationPageType.MEASURE_USER_INFO -> 8
            else -> null
        }
        // Worked out before the branch because both remaining presenter calls pass it.
        val switchToFatStatus = isScaleSupportSwitchMeasureFat(event)
        if (abnormalType != null) {
            QNLoggerUtils.recordLog(
                TAG,
                "save abnormal page=${destination.pageName} abnormalType=$abnormalType"
            )
            presenter.doOnAdultMeasureFinish(activity, event.data, isScaleSupportSwitchMeasureFat = switchToFatStatus, forcedAbnormalType = abnormalType)
            return true
        }

        // The line is logged as unconsumed, yet the data is still passed to the presenter and true
        // is returned.
        QNLoggerUtils.recordLog(TAG, "handle unconsumed completion page=${destination.pageName}")
        presenter.doOnAdultMeasureFinish(activity, event.data, isScaleSupportSwitchMeasureFat = switchToFatStatus)
        return true
    }

    /**
     * Filters in two stages: the connection policy must keep the connection, and the page type
     * must be on the allowed list.
     */
    private fun shouldHandle(destination: ScaleNavigationDestination): Boolean {
        if (!ScaleConnectionNavigationPolicy.shouldKeepConnection(destination)) return false
        // The when has no else, so adding a constant to ScaleNavigationPageType stops compilation
        // until it is placed in one of these groups.
        return when (destination.pageType) {
            ScaleNavigationPageType.MEASURE_EXCEPTION,
            ScaleNavigationPageType.MEASURE_USER_INFO,
            ScaleNavigationPageType.MEASURE_REPORT,
            ScaleNavigationPageType.H5 -> true
            ScaleNavigationPageType.MAIN,
            ScaleNavigationPageType.MAIN_TAB,
            ScaleNavigationPageType.MEASURE_TIPS,
            ScaleNavigationPageType.NEW_MEASURE,
            ScaleNavigationPageType.WSP_PAIRING,
            ScaleNavigationPageType.OTHER -> false
        }
    }

    private fun showPossibleException(activity: android.app.Activity, event: ScaleMeasureCompletionEvent.PossibleException) {
        // 保存异常测量数据，并带上历史数据打开异常数据页。
        ExceptionScaleMeasureUtils.setExceptionScaleMeasure(UserManager.getCurUser().userId, event.data)
        val exceptionData = Bundle().apply {
            putBoolean("bundle_no_bodyfat", event.noBodyFat)
            putBoolean("bundle_weight_too_much_diff", event.weightTooMuchDiff)
            putBoolean("bundle_bodyfat_too_much_diff", event.bodyFatTooMuchDiff)
            putParcelable("bundle_blescaledata", event.data)
            // When there is no latest weight record, the page receives 0.0, 0 and 0 rather than
            // missing keys.
            putDouble("bundle_latest_weight", event.latestWeightMeasuredData?.weight ?: 0.0)
            putLong("bundle_latest_weight_timestamp", event.latestWeightMeasuredData?.timestamp ?: 0)
            putInt("bundle_latest_accuaracy", event.latestWeightMeasuredData?.accuracyFlag ?: 0)
            putDouble("bundle_latest_bodyfat", event.latestFatMeasuredData?.bodyfat ?: 0.0)
            // Put as a parcelable even when latestFatMeasuredData is null.
            putParcelable("bundle_latest_blescaledata", event.latestFatMeasuredData)
            putParcelable("bundle_bundle_userinfo", event.userInfo)
        }
        activity.startActivity(MeasureDataExceptionActivity.getCallIntent(activity, exceptionData))
    }

    /**
     * Uses a safe cast, so every event type other than Pregnant gives false, as does a Pregnant
     * event whose flag is false.
     */
    private fun isScaleSupportSwitchMeasureFat(event: ScaleMeasureCompletionEvent): Boolean {
        return (event as? ScaleMeasureCompletionEvent.Pregnant)?.isScaleSupportSwitchMeasureFat == true
    }
}
