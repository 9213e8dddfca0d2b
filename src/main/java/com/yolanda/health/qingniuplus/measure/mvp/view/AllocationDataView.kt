/*
 * Declares the single view callback through which a list of allocation data beans is handed to the
 * screen.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.AllocationDataBean

interface AllocationDataView : BaseView {

    fun refreshData(list: ArrayList<AllocationDataBean>)
}
