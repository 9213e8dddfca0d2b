package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType

/**
 * Description：围度管理数据
 */
data class CircumferenceManageBean(
    var type: YLHealthDataCardType,
    var dataStr: String,//数据
    var describe: String,//描述
    var btnStr: String,//按钮内容
    var proportionValue: Double,
)
