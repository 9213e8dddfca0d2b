/*
 * Process-wide singleton holding the new-user flag and user id.
 */
package com.yolanda.health.qingniuplus.login.utils

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object CacheVariables {

    /**
     * JvmName keeps the property setter's JVM signature from clashing with setNewUser.
     */
    @set:JvmName("updateNewUser")
    var isNewUser = false // 是否是新用户
    var qnUserId = ""   // 用户Id

    fun setNewUser(newUser: Boolean) {
        isNewUser = newUser
    }

}
