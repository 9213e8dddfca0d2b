/*
 * When a response arrives, whatever its content, stores the constructor's theme in the user
 * setting, which is read fresh so its other fields keep their stored values.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean

class PersonalityThemeSaver(
    private val theme: Int
) : (OnUserSettingBean) -> Unit {
    override fun invoke(bean: OnUserSettingBean) {
        val setting = UserSettingManager.fetchUserSetting()
        setting.personality_theme = theme
        UserSettingManager.updateUserSetting(setting)
    }
}
