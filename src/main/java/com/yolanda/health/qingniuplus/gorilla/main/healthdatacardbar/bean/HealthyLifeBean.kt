package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType
import com.yolanda.health.qingniuplus.measure.bean.HabitRecord

/**
 *
 * @param type 类型
 * @param dataStr 日期
 * @param habitRecordList 左侧显示数据集合
 * @param isOpen 界面展开/合并
 *
 */
data class HealthyLifeBean(
    var type: YLHealthDataCardType,
    var dataStr: String,
    var habitRecordList: ArrayList<HabitRecord>,
    var isOpen: Boolean = false
)
