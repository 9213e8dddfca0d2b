/*
 * View contract for sport heart data that gets the list of SportHeartBean states, or a sport type
 * with styled heart text.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import android.text.SpannableStringBuilder
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean

interface ExpandSportHeartView : BaseView {
    fun onSportHeartState(sportHeartBeanList: List<SportHeartBean>)
    /**
     * heartSpan is nullable, so the view must cope with having no heart text.
     */
    fun onShowSportHeartView(sportType: String, heartSpan: SpannableStringBuilder?)
}
