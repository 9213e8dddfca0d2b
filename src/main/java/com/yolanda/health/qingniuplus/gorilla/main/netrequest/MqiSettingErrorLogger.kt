/*
 * Logs a failed measure common setting request, tagged with HomePageNetRequest's class name.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils

/**
 * Mqi设置信息错误日志
 */
internal object MqiSettingErrorLogger:(Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        QNLogUtils.logAndWrite(HomePageNetRequest::class.java.name,"getMeasureCommonSetting error-----$throwable")
    }
}
