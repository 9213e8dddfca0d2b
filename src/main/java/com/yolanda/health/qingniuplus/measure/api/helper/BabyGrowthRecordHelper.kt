/*
 * Keeps a baby's growth records in sync between the local database and the server through
 * MineApiStore. A baby whose dump_flag is 0 first has a server dump requested, then gets the flag
 * set to 1 locally and is listed from timestamp 0; any other baby is listed from its stored
 * last-update timestamp. Each page returned is applied by onGrowthRecordPage, which chains further
 * requests until the server reports it is finished.
 */
package com.yolanda.health.qingniuplus.measure.api.helper

import com.google.gson.Gson
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnListGrowthRecord
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import io.reactivex.Observable

object BabyGrowthRecordHelper {

    private val mMineApiStore: MineApiStore by lazy { MineApiStore() }

    fun fetchBabyData(babyBean: ExpandFamilyBean) {
        val babyUserInfo = babyBean.localBabyBean.babyUserInfoBean
        val babyId = babyUserInfo.babyId
        val request =
            if (babyUserInfo.dump_flag == 0) // 拉取到服务器上
                mMineApiStore.dumpGrowthRecord(babyId).flatMap {
                    val babyInfo = BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(babyId)
                    if (babyInfo != null) {
                        babyInfo.dump_flag = 1
                        BabyUserInfoRepositoryImpl.saveBabyUserInfo(
                            UserInfoTransform.transformToBabyUserInfo(babyInfo)
                        )
                    }
                    mMineApiStore.listGrowthRecord(babyId, 0L)
                }
            else { // 否则，拉取我们服务器上已经更新的数据
                val timestamp = SystemConfigRepositoryImpl.getLongValue(
                    BabyConst.LIST_GROWTH_LAST_UPDATE, 0L, babyId
                )
                mMineApiStore.listGrowthRecord(babyId, timestamp)
            }
        // Failures are only logged, and no timestamp is written, so the next fetchBabyData call
        // starts again from the same stored timestamp.
        request.subscribe(
            { listGrowthRecord: OnListGrowthRecord ->
                onGrowthRecordPage(babyId, listGrowthRecord)
            }) {
            QNLogUtils.logAndWrite(this.javaClass.simpleName, "listGrowthRecord 失败：$it")
        }
    }

    /**
     * The page's lastUpdatedAt is stored per baby before its records are applied, and it becomes
     * the start of the next request.
     */
    private fun onGrowthRecordPage(babyId: String, listGrowthRecord: OnListGrowthRecord) {
        // 保存这个标记
        SystemConfigRepositoryImpl.saveValue(
            BabyConst.LIST_GROWTH_LAST_UPDATE, listGrowthRecord.lastUpdatedAt, babyId
        )
        // 保存到本地
        // Returned records are saved first, then the ids the server reports deleted
        // are removed locally.
        BabyGrowthRecordRepositoryImpl.saveGrowthRecordsList(listGrowthRecord.growthRecords)
        BabyGrowthRecordRepositoryImpl.deleteGrowthRecord(
            babyId, listGrowthRecord.deletedGrowthRecordIds
        )
        // finishFlag 0 means more pages remain: a page with lastUpdatedAt 500 leads to a request
        // from 500, and so on until a page has a nonzero flag.
        if (listGrowthRecord.finishFlag == 0) // 没吧所有的数据拉完
            mMineApiStore.listGrowthRecord(babyId, listGrowthRecord.lastUpdatedAt).subscribe(
                { next: OnListGrowthRecord -> onGrowthRecordPage(babyId, next) }) {
                QNLogUtils.logAndWrite(this.javaClass.simpleName, "listGrowthRecord 失败：$it")
            }
    }

    fun deleteGrowthRecords(babyId: String, dateList: ArrayList<String>) : Observable<BaseStateResult>{
        val deleteIds = ArrayList<String>()
        dateList.forEach {
            // Dates with no local record add no id, so the list can be shorter than dateList, or
            // empty, which sends an empty string.
            val growthRecord =
                BabyGrowthRecordRepositoryImpl.fetchGrowthRecordByDate(babyId, it)
            growthRecord?.let { item -> deleteIds.add(item.growth_record_id) }
        }
        return mMineApiStore.deleteGrowthRecord(deleteIds.joinToString(","))
    }

    fun uploadGrowthRecords() {
        val fetchList = BabyGrowthRecordRepositoryImpl.fetchOfflineGrowthRecordList()
        if (fetchList.isEmpty()) return
        // Gson skips null fields by default, so the uploaded JSON carries no picture values.
        fetchList.iterator().forEach { it.picture = null }
        val commitData = Gson().toJson(fetchList)
        mMineApiStore.saveGrowthRecord(commitData).subscribe({
            // Only a successful response is saved locally; on failure nothing is written besides
            // the log line.
            BabyGrowthRecordRepositoryImpl.saveGrowthRecordsList(it.list)
        }, {
            QNLogUtils.logAndWrite(this.javaClass.simpleName, "saveGrowthRecord 失败：$it")
        })
    }
}
