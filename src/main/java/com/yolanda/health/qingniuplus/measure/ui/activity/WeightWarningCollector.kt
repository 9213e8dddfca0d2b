/*
 * Applies each Boolean warning value to MeasureDataExceptionActivity: it stores the value on the
 * activity, then sets the realtime weight warning view's visibility and the top layout's margin
 * from that value and the activity's flags.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.view.View
import android.widget.RelativeLayout

import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R

import kotlinx.coroutines.flow.FlowCollector

internal class WeightWarningCollector(
    private val activity: MeasureDataExceptionActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.showRealtimeWeightWarning = value
        val warningView = activity.viewBinding.root.findViewById<View>(R.id.scale_realtime_weight_warning)
        warningView.visibility = when {
            // INVISIBLE keeps the warning's space reserved while allocation hides it.
            activity.mNoBodyFat && value && activity.hideRealtimeWeightWarningForAllocation -> View.INVISIBLE
            activity.mNoBodyFat && value -> View.VISIBLE
            else -> View.GONE
        }

        val topLayoutParams = activity.viewBinding.measureExceptionTopLl.layoutParams as RelativeLayout.LayoutParams
        topLayoutParams.topMargin = if (activity.mNoBodyFat && value) QNSizeUtils.dp2px(16f) else QNSizeUtils.dp2px(26f)
        // Reassigned so the new top margin is applied.
        activity.viewBinding.measureExceptionTopLl.layoutParams = topLayoutParams
    }
}
