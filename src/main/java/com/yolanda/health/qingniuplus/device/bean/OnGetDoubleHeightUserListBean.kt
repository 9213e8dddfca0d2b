/*
 * Wraps a list of DoubleHeightUser entries under height_users, which has no default value.
 */
package com.yolanda.health.qingniuplus.device.bean

import com.yolanda.health.dbutils.height.DoubleHeightUser

data class OnGetDoubleHeightUserListBean(
    var height_users: List<DoubleHeightUser>
)
