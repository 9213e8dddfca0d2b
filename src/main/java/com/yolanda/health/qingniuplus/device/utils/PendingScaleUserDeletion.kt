package com.yolanda.health.qingniuplus.device.utils

import com.yolanda.health.qingniuplus.device.bean.OnScaleUserBean

/**
 * 待删用户计划挂载数据结构
 */
data class PendingScaleUserDeletion(
    val mac: String,
    val users: List<OnScaleUserBean>,
    val serverScaleUserIds: String? = null,
    val serverUserId: String? = null
)
