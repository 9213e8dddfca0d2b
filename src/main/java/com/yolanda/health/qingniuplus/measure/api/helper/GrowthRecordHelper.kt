/*
 * Turns a user's dates into locally stored growth record ids and asks the server to delete those
 * records in one comma-joined request.
 */
package com.yolanda.health.qingniuplus.measure.api.helper

import androidx.compose.runtime.internal.StabilityInferred

import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl

import io.reactivex.Observable

@StabilityInferred(parameters = 0)
object GrowthRecordHelper {
    /**
     * Created on first use and then shared by every call on this singleton.
     */
    private val mMineApiStore: MineApiStore by lazy { MineApiStore() }

    fun deleteBabyGrowthRecords(userId: String, dateList: ArrayList<String>): Observable<BaseStateResult> {
        val mList: ArrayList<String> = ArrayList()


        //根据userId 和 dateList
        //查询 GrowthRecordsInfo.growth_record_id 存到 mList
        dateList.forEach {
            val get = BabyGrowthRecordRepositoryImpl.fetchGrowthRecordByDate(userId, it)
            // Dates with no local record are skipped, so if none match, an empty id string is
            // sent.
            get?.let { her ->
                mList.add(her.growth_record_id)
            }
        }

        //网络请求
        return mMineApiStore.deleteGrowthRecord(mList.joinToString(","))

    }
}
