/*
 * Declares presenter callbacks for allocation data: one receives a list of scale measured data,
 * the other reports that the fetch failed.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.view.AllocationDataView

interface AllocationDataContact : BaseContact<AllocationDataView> {
    fun onGetLastData(list: List<ScaleMeasuredDataBean>)

    fun onGetLastDataError()
}
