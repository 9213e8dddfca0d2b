package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType

/**
 * type:类型
 * isOpen:卡片是否展开
 * dataStr:大小文案
 * describe:说明文案
 * btnStr:按钮文案
 * calendarDataBeanList 底部日历集合
 */
data class PhysiologicalCycleBean(
    var type: YLHealthDataCardType,
    var isOpen: Boolean = false,
    var dataStr: String,
    var describe: String,
    var btnStr: String,
    var calendarDataBeanList: ArrayList<CalendarDataBean>?,
    var umengKey: String
)
