/*
 * Sends the daily check-in request through an ActivitiesApiStore that is created on first use, and
 * reports the outcome to an optional callback. On success the callback gets true, then the result
 * is logged and a toast is shown. On error the callback gets false and the error is logged before
 * the base subscriber handles it.
 */
package com.yolanda.health.qingniuplus.activities

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.activities.api.impl.ActivitiesApiStore
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.widget.ToastUtils

/**
 * description: 活动相关
 *
 */
object ActivitiesUtils {

    private val mApi: ActivitiesApiStore by lazy {
        ActivitiesApiStore()
    }

    /**
     * 每日签到 打卡
     */
    fun dailyClock(activityCode: String, callBack: ((Boolean) -> Unit)? = null) {
        QNLoggerUtils.recordLog("dailyClock, 调用每日打卡接口")
        mApi.dailyClock(activityCode)
                .subscribe(object : DefaultSingleSubscriber<BaseStateResult>(true) {
                    override fun onNext(baseStateResult: BaseStateResult) {
                        super.onNext(baseStateResult)
                        // With no callback given, only the log and the toast happen.
                        callBack?.invoke(true)
                        QNLoggerUtils.recordLog("dailyClock, 调用每日打卡接口成功")
                        ToastUtils.showMsg(R.string.clock_success, 1)
                    }

                    override fun onError(e: Throwable) {
                        callBack?.invoke(false)
                        QNLoggerUtils.recordLog("dailyClock, 调用每日打卡接口失败")
                        // The callback and the log run before the base error handling does.
                        super.onError(e)
                    }
                })
    }
}
