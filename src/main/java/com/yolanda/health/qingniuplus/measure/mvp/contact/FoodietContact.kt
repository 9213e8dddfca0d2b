/*
 * Callbacks a food-record model fires after creating or updating records.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

interface FoodietContact {
    /**
     * 创建食物记录成功
     */
    fun onCreateFoodRecordSuccess()

    /**
     * 更新食物记录成功
     */
    fun onUpdateFoodRecordSuccess()
}
