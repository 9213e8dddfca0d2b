/*
 * Moves blood pressure data between the local database, the server-side measure store and the app
 * event bus. One lazily created MeasureApiStore serves every method, and each method subscribes to
 * a request and logs failures rather than throwing. A successful assignment triggers a family list
 * refresh, the last chronic disease record is cached as JSON per user, and synced readings are
 * deleted locally after upload.
 */
package com.yolanda.health.qingniuplus.device.api

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.util.db.repository.measure.BloodPressureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

object BloodPressureSyncHelper {

    private const val TAG: String = "BloodPressureSyncHelper"

    /**
     * Built on first use and then shared, so repeated calls reuse one store.
     */
    private val mMeasureApiStore by lazy { MeasureApiStore() }

    /**
     * 给用户分配血压计数据，成功后刷新家庭成员列表
     * @param userId
     * @param userIndex
     */
    fun assignBloodPressure(userId: String, userIndex: Int) {
        mMeasureApiStore.assignBloodPressure(userId, userIndex).subscribe({
            QNLogUtils.logAndWrite(TAG, "assignBloodPressure: 分配血压计数据成功")
            EventBusHelper.post("ACTION_REFRESH_FAMILY_LIST")

        }, {
            QNLogUtils.logAndWrite(TAG, "assignBloodPressure:" + it.localizedMessage)
        })
    }


    /**
     * 获取用户最后一条慢病记录，并以 json 保存到本地配置
     * @param userId
     */
    @SuppressLint("CheckResult")
    fun getUserLastChronicDiseaseRecord(userId: String) {
        mMeasureApiStore.getLastChronicDiseaseRecord(userId, 1).subscribe(
            {
                val json: String = Gson().toJson(it)
                QNLogUtils.logAndWrite(this.javaClass.simpleName, "获取用户最后一条慢病记录成功：json = $json")
                // Saved under a fixed key together with userId, so each user's record is kept
                // apart.
                SystemConfigRepositoryImpl.saveValue(
                    "key_user_last_chronic_disease_record",
                    json,
                    userId,
                    0,
                    0,
                    0
                )
            },
            { QNLogUtils.logAndWrite(this.javaClass.simpleName, "获取用户最后一条慢病记录失败：${it?.localizedMessage}") })
    }

    /**
     * 同步血压记录，上传成功后删除本地记录
     */
    @SuppressLint("CheckResult")
    fun syncBloodPressureData() {
        val allList = BloodPressureDataRepositoryImpl.getAllData()
        // An empty local table sends no request at all.
        if (allList.isNotEmpty()) {
            mMeasureApiStore.syncBloodPressureData(allList).subscribe({
                // Deletes only the uploaded list, so readings saved after getAllData stay for the
                // next sync; on failure nothing is deleted and the same rows go up again.
                BloodPressureDataRepositoryImpl.deleteList(allList)
            }, {
                QNLogUtils.logAndWrite(TAG, "syncBloodPressureData:" + it.localizedMessage)
            })
        }
    }
}
