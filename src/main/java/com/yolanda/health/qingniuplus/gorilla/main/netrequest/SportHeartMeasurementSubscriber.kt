/*
 * Fetches today's sport heart-rate result, saves any returned record to the local repository and
 * then sends a local broadcast so listeners can show it. Failures are only logged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.OnTodaySportHeartBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl

class SportHeartMeasurementSubscriber : DefaultSingleSubscriber<OnTodaySportHeartBean>() {
    override fun onError(e: Throwable) {
        // The error is logged without its cause, and no broadcast is sent.
        QNLogUtils.logAndWrite(SportHeartMeasurementSubscriber::class.java.name, "获取今日运动心率测量失败")
    }

    override fun onNext(bean: OnTodaySportHeartBean) {
        // A response without sport heart data returns early, so nothing is saved or broadcast.
        val sportHeart = bean.sportHeart ?: return
        SportHeartRepositoryImpl.saveSportHeartData(sportHeart)

        // Broadcasting after the save lets receivers read the stored record.
        val intent = Intent("broadcast_show_sport_heart_rate")
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .sendBroadcast(intent)
    }
}
