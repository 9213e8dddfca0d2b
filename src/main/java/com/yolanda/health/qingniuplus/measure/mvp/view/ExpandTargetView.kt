/*
 * View contract through which a presenter reports the weight-goal state as a goal value, no goal
 * set, progress toward the goal, or a success or failure result.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import android.text.SpannableStringBuilder
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ExpandTargetView : BaseView {
    fun onGoalWeight(goalWeight: Double)

    /**
     * Success and failure share the same shape, with lossWeight giving the direction of the goal
     * and both descriptions prebuilt as styled text.
     */
    fun onWeightGoalFailure(
        lossWeight: Boolean,
        weightChangeDesc: SpannableStringBuilder,
        goalDate: SpannableStringBuilder
    )

    fun onWeightGoalSuccess(
        lossWeight: Boolean,
        weightChangeDesc: SpannableStringBuilder,
        goalDate: SpannableStringBuilder
    )

    fun noWeightGoalSet(noGoalProgressDesc: SpannableStringBuilder)

    /**
     * curProgress is shown against maxProgress, and the starting and target weights arrive as
     * formatted strings.
     */
    fun onWeightGoalProgress(
        progressDesc: SpannableStringBuilder,
        earlyWeight: String, targetWeight: String,
        curProgress: Float, maxProgress: Float
    )
}
