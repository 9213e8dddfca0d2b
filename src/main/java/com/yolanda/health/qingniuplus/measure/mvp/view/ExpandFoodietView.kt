/*
 * View contract that receives an OnFoodietSummaryBean along with two prebuilt styled strings for
 * food intake and sport consumption, so the view only has to display them.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import android.text.SpannableStringBuilder
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean

interface ExpandFoodietView : BaseView {
    fun onFetchFoodietSummary(
        foodietSummary: OnFoodietSummaryBean,
        foodIntakeColorSsb: SpannableStringBuilder,
        sportConsumeColorSsb: SpannableStringBuilder
    )
}
