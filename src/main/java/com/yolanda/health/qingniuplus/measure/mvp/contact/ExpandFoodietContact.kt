/*
 * Presenter contract for ExpandFoodietView, with a single callback.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandFoodietView

interface ExpandFoodietContact :BaseContact<ExpandFoodietView> {
    /**
     * Receives the foodiet summary bean once the fetch succeeds.
     */
    fun onFetchFoodietSummarySuccess(t: OnFoodietSummaryBean)
}
