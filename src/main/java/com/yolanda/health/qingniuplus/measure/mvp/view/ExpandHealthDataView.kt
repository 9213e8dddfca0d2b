/*
 * View contract for a health-data panel that gets weight and sport as ready-made strings.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ExpandHealthDataView : BaseView{
    fun onShowWeight(weightShow: String)

    fun onShowSport(sportDesc: String)

    /**
     * Food arrives as a description plus separate per-meal totals and progress values and a
     * recommended calorie figure.
     */
    fun onShowFood(
        foodDesc: String, breakfastTotal: Int, lunchTotal: Int,
        dinnerTotal: Int, snackTotal: Int,
        breakfastProgress: Int, lunchProgress: Int,
        dinnerProgress: Int, snackProgress: Int,
        recommendCalorie: Int
    )
}
