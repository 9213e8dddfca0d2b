/*
 * View contract that a presenter switches between an empty-family layout and a layout filled from
 * a list of ExpandFamilyBean.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean

interface ExpandFamilyView : BaseView {
    fun onShowNoFamilyLayout()
    fun onShowFamilyLayout(bean: ArrayList<ExpandFamilyBean>)
}
