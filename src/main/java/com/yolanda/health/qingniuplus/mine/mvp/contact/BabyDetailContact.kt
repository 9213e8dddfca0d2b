/*
 * Callback interface, bound to BabyDetailView through BaseContact, that BabyDetailModel reports
 * into: it receives the dump and list outcomes for growth records, keyed by baby id, and the
 * result of a baby profile update. Failure callbacks carry only a type code or a message, never
 * the Throwable.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.bean.OnListGrowthRecord
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyDetailView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean

interface BabyDetailContact : BaseContact<BabyDetailView>{
    fun clickChangeUserBg(record: GrowthRecordsBean)
    fun useDefaultUserBg(record: GrowthRecordsBean)

    /**
     * 上报数据成功
     */
    fun onDumpGrowthRecordSuccess(babyId: String)

    /**
     * 获取数据列表成功
     */
    fun onListGrowthRecordSuccess(babyId: String, bean: OnListGrowthRecord)

    /**
     * 获取数据列表失败
     */
    fun onListGrowthRecordFailure(type: Int, babyId: String)

    /**
     * 修改宝宝信息成功
     */
    fun onUpdateBabyUserSuccess(bean: BabyUserInfoBean)

    /**
     * 修改宝宝信息失败
     */
    fun onUpdateBabyUserFailed(errorMsg: String?)
}
