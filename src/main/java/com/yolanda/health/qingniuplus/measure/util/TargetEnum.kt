package com.yolanda.health.qingniuplus.measure.util

/**
 * Target status; the last three give the weight direction.
 */
enum class TargetEnum {
    TARGET_NOT,//未设置
    TARGET_COMPLETE,//已达标
    TARGET_FAIL,
    TARGET_LOSS,//减重
    TARGET_GAIN,//增重
    TARGET_KEEP,//保持
}
