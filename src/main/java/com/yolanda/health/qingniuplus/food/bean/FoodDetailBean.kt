/*
 * Holds one nutrient slice: color resource id, label, percent share, grams.
 */
package com.yolanda.health.qingniuplus.food.bean

data class FoodDetailBean(
    var color: Int,
    var name: String,
    var percent: Float,
    var mass: Float
)
