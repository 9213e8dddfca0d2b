/*
 * Constant keys, local broadcast actions and a request code shared by the chart settings screen
 * for its saved switch, intent extras and activity results.
 */
package com.yolanda.health.qingniuplus.chart.consts

object ChartConst {
    /**
     * Key under which SystemConfigRepositoryImpl stores the per-user switch for showing the weight
     * goal on the chart.
     */
    const val CHART_USER_WEIGHT_GOAL = "chart_user_weight_goal"
    const val CHART_USER_IS_MASTER = "chart_user_is_master"
    const val ACTION_WEIGHT_GOAL_CHANGE = "action_weight_goal_change"
    const val REQUEST_CODE_WEIGHT_TARGET = 10
    const val BROADCAST_WEIGHT_TARGET = "broadcast_weight_target"

    /**
     * 显示数据指标变化
     */
    const val ACTION_CHART_INDICATOR_CHANGE = "action_chart_indicator_change"
}
