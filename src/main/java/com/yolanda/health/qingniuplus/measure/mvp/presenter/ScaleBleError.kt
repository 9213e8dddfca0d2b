package com.yolanda.health.qingniuplus.measure.mvp.presenter

/**
 * 体脂称连接异常码
 */
object ScaleBleError {

    /** 额外键 */
    const val EXTRA_KIND = "com.yolanda.health.qingniuplus.extra.SCALE_ERROR_KIND"

    /** 连接异常 */
    const val CONNECTION = 0

    /** 体脂称连接了, 但设备开启了其他功能 */
    const val SCALE_FEATURE_CONFIG = 1

}
