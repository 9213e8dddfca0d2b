/*
 * Starts one push service: the first entry in a fixed list whose isSupport returns true for the
 * context gets init. Later entries are not initialized.
 */
package com.yolanda.health.qingniuplus.push

import android.content.Context
import com.yolanda.health.qingniuplus.push.honor.HonorPush
import com.yolanda.health.qingniuplus.push.huawei.HuaweiPush
import com.yolanda.health.qingniuplus.push.oppo.OppoPush
import com.yolanda.health.qingniuplus.push.other.OtherPush
import com.yolanda.health.qingniuplus.push.vivo.VivoPush
import com.yolanda.health.qingniuplus.push.xiaomi.XiaomiPush

object PushManager {

    /**
     * Order sets priority, with OtherPush checked last.
     */
    private val pushServices = arrayOf(
        VivoPush,
        OppoPush,
        HonorPush,
        XiaomiPush,
        HuaweiPush,
        OtherPush
    )

    fun init(context: Context) {
        // If no entry reports support, firstOrNull yields null and nothing is initialized.
        pushServices.firstOrNull { push ->
            push.isSupport(context)
        }?.init(context)
    }
}
