/*
 * Copies the health card, plan and tool values from a server response into a fresh UserSetting and
 * passes it to the callback; every other field keeps the default from UserSetting().
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.dbutils.user.UserSetting
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean

class HealthPlanSettingMapper(
    private val callback: (UserSetting) -> Unit
) : (OnUserSettingBean) -> Unit {
    override fun invoke(bean: OnUserSettingBean) {
        val setting = UserSetting().apply {
            health_card = bean.getHealth_card()
            health_plan = bean.getHealth_plan()
            health_tool = bean.getHealth_tool()
        }
        callback(setting)
    }
}
