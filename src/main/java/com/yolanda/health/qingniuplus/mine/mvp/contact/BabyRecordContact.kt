package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.bean.OnUploadGrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordView

/**
 * 功能描述：宝宝录入详情
 */
interface BabyRecordContact : BaseContact<BabyRecordView>{
    /**
     * 保存数据成功
     */
    fun onSaveGrowthRecordSuccess(baby_id: String, bean: OnUploadGrowthRecordsBean)

    /**
     * 保存数据失败
     */
    fun onSaveGrowthRecordFailure()
}
