/*
 * Contract a food screen implements to display calorie totals and detailed meal lists.
 */
package com.yolanda.health.qingniuplus.food.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface FoodView : BaseView{


    /**
     * 显示热量的
     */
    fun showCalorie()

    /**
     * 显示详情的饮食列表
     */
    fun showMealsDetail()

}
