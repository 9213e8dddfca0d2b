/*
 * Sends two health API requests for an ExpandHealthDataPresenterImpl. The calorie summary fetch
 * carries an Android Context and a LineChart through to the presenter's success callback. The
 * step-count upload only logs its outcome. Each call takes its request from a shared, lazily built
 * HealthApiStore and hands it to subc, paired with a DefaultSubscriber on the presenter's mViewRef
 * and isDisplayErrorNotice = false.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import android.content.Context

import com.github.mikephil.charting.charts.LineChart
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandHealthDataPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandHealthDataView

class ExpandHealthDataModel(val contact: ExpandHealthDataPresenterImpl) : BaseModel<ExpandHealthDataPresenterImpl>(contact) {

    private val mApi by lazy { HealthApiStore() }

    /**
     * context and sportChart are not used here. The anonymous subscriber captures them and passes
     * both to onFetchFoodietSummarySuccess along with the response, so the subscriber holds on to
     * them for as long as it exists.
     */
    fun fetchFoodietSummary(person_goal: Int, forecast_calorie: Int, sport_consume_calorie: Int, context: Context, sportChart: LineChart) {
        subc(
                mApi.fetchFoodietSummary(person_goal, forecast_calorie, sport_consume_calorie),
                object : DefaultSubscriber<ExpandHealthDataView, OnFoodietSummaryBean>(contact.mViewRef, isDisplayErrorNotice = false) {
                    // On failure the chart is not touched and the presenter is not called; only
                    // the message is logged.
                    override fun onError(e: Throwable) {
                        QNLoggerUtils.e(TAG, e.localizedMessage)
                    }

                    override fun onNext(t: OnFoodietSummaryBean) {
                        contact.onFetchFoodietSummarySuccess(t, context, sportChart)
                    }
                }
        )
    }

    fun synchronizeStepCount(stepCount: Int, distance: Double, stepCountCalorie: Int) {
        subc(
                mApi.synchronizeStepCount(stepCount, distance, stepCountCalorie),
                object : DefaultSubscriber<ExpandHealthDataView, BaseStateResult>(contact.mViewRef, isDisplayErrorNotice = false) {
                    override fun onError(e: Throwable) {
                        QNLogUtils.logAndWrite(TAG, "同步步数失败")
                    }

                    override fun onNext(t: BaseStateResult) {
                        QNLogUtils.logAndWrite(TAG, "同步步数成功")
                    }
                }
        )
    }

    companion object {
        const val TAG = "ExpandHealthDataModel"
    }
}
