/*
 * Receives BabyRecordDetailModel's delete result through two argument-less callbacks, so neither
 * success data nor error detail is passed on.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordDetailView

interface BabyRecordDetailContact : BaseContact<BabyRecordDetailView>{

    /**
     * 删除成功
     */
    fun onDeleteGrowthRecordSuccess()

    /**
     * 删除失败
     */
    fun onDeleteGrowthRecordFailure()
}
