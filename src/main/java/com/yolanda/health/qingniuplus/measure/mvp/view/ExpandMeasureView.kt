/*
 * View contract that receives one ExpandMeasureBean and lays out the expanded measurement section
 * from it.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.ExpandMeasureBean

interface ExpandMeasureView : BaseView {
    fun onExpandMeasureLayout(expandMeasureBean: ExpandMeasureBean)
}
