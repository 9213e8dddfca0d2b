/*
 * Hands out a new, empty list of scan entries on every invocation.
 */
package com.yolanda.health.qingniuplus.device.ui

import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean

internal object DeviceScanListFactory : () -> ArrayList<DeviceScanBean> {
    override fun invoke(): ArrayList<DeviceScanBean> {
        return arrayListOf()
    }
}
