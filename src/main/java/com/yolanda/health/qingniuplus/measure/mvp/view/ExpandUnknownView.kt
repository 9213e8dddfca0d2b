/*
 * Declares the view callbacks for showing an unknown-measurement layout with a coloured title and
 * for reporting a handled record's user.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import android.text.SpannableStringBuilder
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ExpandUnknownView : BaseView {

    fun onLayoutShow(dataId: String, title: String, colorSpan: SpannableStringBuilder)

    fun onDealUnknownMeasureDataSuccess(userId: String)
}
