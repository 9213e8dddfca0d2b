/*
 * Uploads one growth-record payload, already serialized to JSON by the caller, and reports to the
 * BabyRecordContact either success with the server's response or a bare failure.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnUploadGrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyRecordContact
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordView

class BabyRecordModel(val contact: BabyRecordContact) : BaseModel<BabyRecordContact>(contact) {

    private val mApi by lazy { MineApiStore() }


    /**
     * babyId is not sent with the request; it is only echoed back to onSaveGrowthRecordSuccess so
     * the contact can tell which baby the saved records belong to.
     */
    fun saveGrowthRecord(babyId: String, json: String) {
        subc(mApi.saveGrowthRecord(json),
            object : ProgressSubscriber<BabyRecordView, OnUploadGrowthRecordsBean>(contact.mViewRef){
                override fun onNext(t: OnUploadGrowthRecordsBean) {
                    super.onNext(t)
                    contact.onSaveGrowthRecordSuccess(babyId, t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    contact.onSaveGrowthRecordFailure()
                }
            })
    }
}
