/*
 * Click action that asks for a double check on obesity-analysis, growth-assessment or teeny
 * measurements, and otherwise opens the allocation screen sliding in from the bottom.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager

private class AllocationOrDoubleCheckClick(
    private val activity: MeasureDataExceptionActivity
) : () -> Unit {
    override fun invoke() {
        if (MeasureDataManager.isObesityAnalysis || MeasureDataManager.isGrowthAssessment) {
            activity.doubleCheckDialog().show()
        } else {
            // This branch is reached only when neither MeasureDataManager flag is set, and a teeny
            // measure still gets the double-check dialog instead of allocation.
            if (activity.isTeenyMeasure()) {
                activity.doubleCheckDialog().show()
            } else {
                activity.startActivityWithAnim(
                    activity.createAllocationDataIntent(),
                    ActivityAnimType.ANIM_BOTTOM_IN
                )
            }
        }
    }
}
