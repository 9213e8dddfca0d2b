package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType

/**
 * Description：膳食运动数据
 */
data class DietaryMotionBean(
    var type: YLHealthDataCardType,
    var dietNumber: Int,//摄入热量
    var dietNumberTarget: Int,//目标
    var sportNumber: Int,//消耗热量
    var sportNumberTarget: Int,//目标
    var isBreakfastAdd: Boolean,//早餐
    var isLunchAdd: Boolean,//午餐
    var isDinnerAdd: Boolean,//晚餐
    var isSnackAdd: Boolean,//加餐
    var isSportAdd: Boolean,//运动
)
