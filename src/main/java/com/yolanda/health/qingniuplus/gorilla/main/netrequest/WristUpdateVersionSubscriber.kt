/*
 * Fetches the wristband update version and saves it through the band configuration utility;
 * failures are only logged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.wristband.bean.OnWristUpdateVersionBean
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils

class WristUpdateVersionSubscriber : DefaultSingleSubscriber<OnWristUpdateVersionBean>() {
    override fun onError(e: Throwable) {
        // The failure is logged under a fixed tag without the cause, and any stored version is
        // left as it was.
        QNLogUtils.logAndWrite("HomePageNetRequest", "获取手环更新内容失败")
    }

    override fun onNext(t: OnWristUpdateVersionBean) {
        // The nested version object is passed on as it is, with no null check here.
        BandConfigUtils.saveWristUpdateVersionBean(t.wristbandVersion)
    }
}
