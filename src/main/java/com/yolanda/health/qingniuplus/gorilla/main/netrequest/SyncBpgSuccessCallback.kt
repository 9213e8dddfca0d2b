/*
 * Success callback for binding one device out of a list. It logs the result, and once the device
 * in the last list position reports success, it reloads the bpg list for the given context.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Context

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.dbutils.bpg.BindBpgDevice
import com.yolanda.health.qingniuplus.device.bean.OnBindBpgResultBean

internal class SyncBpgSuccessCallback constructor(private val devices: List<BindBpgDevice>, private val device: BindBpgDevice, private val context: Context) :
    (OnBindBpgResultBean) -> Unit {
    override fun invoke(result: OnBindBpgResultBean) {
        QNLoggerUtils.e(HomePageNetRequest.javaClass.name, "绑定血压计成功, $result")
        // The refresh depends on the device's position, not on the order replies arrive. With
        // three devices, only index 2 triggers it, and indexOf returns the first equal entry when
        // there are duplicates.
        val index = devices.indexOf(device)
        // refresh the list once the last device is bound
        if (index == devices.size - 1) {
            HomePageNetRequest.fetchBpgList(context)
        }
    }
}
