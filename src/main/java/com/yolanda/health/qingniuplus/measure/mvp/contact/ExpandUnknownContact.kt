package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandUnknownView

/**
 * @Description 扩展的未知的测量数据Contact接口
 */
interface ExpandUnknownContact : BaseContact<ExpandUnknownView> {
    /**
     * 处理未知测量数据成功
     */
    fun onDealUnknownMeasureDataSuccess(userId: String,unknownMeasureDataBean: OnUnknownMeasureDataBean,isAssign: Boolean)
}
