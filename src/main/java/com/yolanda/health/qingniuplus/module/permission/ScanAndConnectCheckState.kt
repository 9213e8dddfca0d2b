package com.yolanda.health.qingniuplus.module.permission

/**
 * 开始搜索和连接前的状态检查
 */
enum class ScanAndConnectCheckState(val msg: String) {

    /**
     * 开始扫描和连接前的 - 检查类型
     */
    //缺少蓝牙权限
    NEED_BLUE_TOOTH_PERMISSION("请开启蓝牙权限"),

    //蓝牙开关未开启
    BLUE_TOOTH_SWITCH_OFF("请开启蓝牙开关"),

    //缺少位置权限
    NEED_LOCATION_PERMISSION("请开启位置权限"),

    //位置开关未开
    LOCATION_SWITCH_OFF("请开启位置开关"),


    //满足测量条件
    CAN_MEASURE("请上秤测量"),
}
