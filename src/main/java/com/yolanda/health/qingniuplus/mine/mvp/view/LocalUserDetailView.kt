/*
 * View contract with two render callbacks: one takes a list of ExpandFamilyBean entries plus one
 * extra bean, the other takes grid content items.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.mine.bean.LocalUserDetailContentBean

interface LocalUserDetailView : BaseView {
    /**
     * Both parameters use ArrayList rather than List, so callers must pass that concrete type.
     */
    fun onRenderRv(dateList: ArrayList<ExpandFamilyBean>, bean: ExpandFamilyBean)
    fun onRenderGridView(contentList: ArrayList<LocalUserDetailContentBean>)
}
