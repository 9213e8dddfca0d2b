/*
 * View contract with a single callback that signals a growth record deletion succeeded.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface BabyRecordDetailView : BaseView {
    fun onDeleteGrowthRecordSuccess()

}
