/*
 * View contract whose only extra callback asks the health-data card to refresh.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ExpandCardHealthDataView : BaseView {
    fun refresh()
}
