/*
 * Deletes growth records on the server and tells the BabyRecordDetailContact whether it worked,
 * using argument-less callbacks only.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyRecordDetailContact
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordDetailView

class BabyRecordDetailModel(val contact: BabyRecordDetailContact) : BaseModel<BabyRecordDetailContact>(contact){

   private val mApi by lazy { MineApiStore() }

    /**
     * ids is passed to deleteGrowthRecord unchanged as a single string, so callers must build
     * whatever format the API expects.
     */
    fun deleteGrowthRecord(ids: String) {
        subc(mApi.deleteGrowthRecord(ids),
            object : ProgressSubscriber<BabyRecordDetailView, BaseStateResult>(contact.mViewRef){
                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    contact.onDeleteGrowthRecordSuccess()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The Throwable is dropped after super.onError, so the contact learns only
                    // that the delete failed.
                    contact.onDeleteGrowthRecordFailure()
                }
            })
    }
}
