/*
 * Declares the food-scale view callbacks for received readings, jumping to food search by url,
 * unit changes with a milk flag, and closing.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.FoodietMeasureBean

interface FoodietView : BaseView {

    fun onReceiverFoodietData(foodietMeasureBean: FoodietMeasureBean)

    /**
     * 跳转到食物搜索界面
     */
    fun jumpToFoodSearchView(url: String)

    fun onUnitChange(unitStr: String, isShowMilk: Boolean)

    fun closeView()

}
