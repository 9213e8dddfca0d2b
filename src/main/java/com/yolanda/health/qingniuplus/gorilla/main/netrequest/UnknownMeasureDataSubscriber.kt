/*
 * Updates the home title bar's unknown-measurement count from a check response, and logs when the
 * check fails.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean

/**
 * @desc: 检查未知测量数据的更新
 */
class UnknownMeasureDataSubscriber : DefaultSingleSubscriber<OnUnknownMeasureDataBean>() {
    override fun onError(e: Throwable) {
        QNLoggerUtils.d("检查未知测量数据失败")
    }

    override fun onNext(bean: OnUnknownMeasureDataBean) {
        super.onNext(bean)

        // Only a flag of exactly 1 shows the reported count; any other value, including a missing
        // flag, resets the badge to zero.
        if (bean.newFlag == 1) {
            HomePageTitleBarManager.changeUnkownMeasureDataCount(bean.unknownMeasurementsNumber)
        } else {
            HomePageTitleBarManager.changeUnkownMeasureDataCount(0)
        }

    }


}
