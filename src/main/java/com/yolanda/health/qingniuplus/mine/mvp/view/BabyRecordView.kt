/*
 * View contract whose only callback receives the upload result bean once a growth record is saved.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.mine.bean.OnUploadGrowthRecordsBean

interface BabyRecordView : BaseView {
    fun onSaveGrowthRecordSuccess(t: OnUploadGrowthRecordsBean)
}
