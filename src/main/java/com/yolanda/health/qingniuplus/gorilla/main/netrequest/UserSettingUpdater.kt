/*
 * Function object passed to fetchUserSettingV3 that applies a received setting through
 * UserSettingManager and ignores null.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.dbutils.user.UserSetting
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager

internal object UserSettingUpdater : (UserSetting?) -> Unit {
    override fun invoke(setting: UserSetting?) {
        setting?.let { UserSettingManager.updateUserSetting(it) }
    }

}
