/*
 * Single-method callback handing a DoubleHeightUser to its implementer's run.
 */
package com.yolanda.health.qingniuplus.device.adapter

import com.yolanda.health.dbutils.height.DoubleHeightUser

interface CallBack {

    fun run(doubleHeightUser: DoubleHeightUser)
}
