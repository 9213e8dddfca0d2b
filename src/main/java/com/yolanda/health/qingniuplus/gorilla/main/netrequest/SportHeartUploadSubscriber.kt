/*
 * Handles the server reply to an upload of offline sport heart-rate records: it writes the
 * returned ids into those records, saves them locally and broadcasts that new heart-rate data
 * exists; failures are only logged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.OnCreateSportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl

class SportHeartUploadSubscriber(
    private val list: List<SportHeartBean>
) : DefaultSingleSubscriber<OnCreateSportHeartBean>() {
    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite(SportHeartUploadSubscriber::class.java.name, "上传离线运动心率测量数据失败")
    }

    override fun onNext(t: OnCreateSportHeartBean) {
        // A null or empty id list leaves the records unsaved and sends no broadcast.
        if (t.sportHeartIds == null || t.sportHeartIds.isEmpty()) {
            QNLogUtils.logAndWrite(SportHeartUploadSubscriber::class.java.name, "onNext上传离线运动心率测量数据失败")
            return
        }
        // Ids are matched to records by position, so the reply's first id goes to list[0], the
        // second to list[1], and so on.
        for ((i, id) in t.sportHeartIds.withIndex()) {
            list[i].sportHeartId = id
        }
        list.forEach { bean ->
            SportHeartRepositoryImpl.updateSportHeartData(bean)
        }
        val intent = Intent("broadcast_new_heart_rate_measure")
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
    }
}
