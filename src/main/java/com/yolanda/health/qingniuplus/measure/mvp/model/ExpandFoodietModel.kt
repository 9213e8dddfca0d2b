/*
 * Sends two health API requests for an ExpandFoodietPresenterImpl: a calorie summary fetch whose
 * result goes back to the presenter, and a step-count upload whose outcome is only logged. Both
 * methods take their request from one lazily created HealthApiStore and pass it to subc. The
 * subscriber is a DefaultSubscriber bound to the presenter's mViewRef with isDisplayErrorNotice =
 * false, and its error handlers only write to the log.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandFoodietPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandFoodietView

class ExpandFoodietModel(val contact: ExpandFoodietPresenterImpl) : BaseModel<ExpandFoodietPresenterImpl>(contact) {

    /**
     * Created on the first request, then shared by both methods.
     */
    private val mApi by lazy { HealthApiStore() }

    fun fetchFoodietSummary(person_goal: Int, forecast_calorie: Int, sport_consume_calorie: Int) {
        subc(
                mApi.fetchFoodietSummary(person_goal, forecast_calorie, sport_consume_calorie),
                object : DefaultSubscriber<ExpandFoodietView, OnFoodietSummaryBean>(contact.mViewRef, isDisplayErrorNotice = false) {
                    // The presenter is not told about the failure; only the exception's localized
                    // message is logged.
                    override fun onError(e: Throwable) {
                        QNLoggerUtils.e(TAG, e.localizedMessage)
                    }

                    override fun onNext(t: OnFoodietSummaryBean) {
                        contact.onFetchFoodietSummarySuccess(t)
                    }
                }
        )
    }

    fun synchronizeStepCount(stepCount: Int, distance: Double, stepCountCalorie: Int) {
        // Neither branch calls into the presenter, so the result of the upload is only written to
        // the log.
        subc(
                mApi.synchronizeStepCount(stepCount, distance, stepCountCalorie),
                object : DefaultSubscriber<ExpandFoodietView, BaseStateResult>(contact.mViewRef, isDisplayErrorNotice = false) {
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
        const val TAG = "ExpandFoodietModel"
    }
}
