/*
 * Receives the user settings response, stores the log upload flag, copies the fields into a new
 * UserSetting and hands it to the optional callback. On an ApiException with code 40101, it opens
 * the login screen instead of calling back, unless the login screen is already on top. Any other
 * error calls back with null, so callers must handle a missing setting.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Intent
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.dbutils.user.UserSetting
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @desc:  用户配置
 */
class UserSettingV3Observer(private val callback: ((UserSetting?) -> Unit)? = null) : Observer<OnUserSettingBean> {

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(bean: OnUserSettingBean) {
        // Only a value of exactly 1 enables automatic upload; anything else stores false.
        val newFlag = bean.upload_log_flag == 1
        SystemConfigRepositoryImpl.saveValue("auto_upload_flag", newFlag, "", 0, 0, 0)
        val userSetting = UserSetting().apply {
            this.health_plan = bean.health_plan
            this.health_card = bean.health_card
            this.health_tool = bean.health_tool
            this.personality_theme = bean.personality_theme
            this.experience_flag = bean.experience_flag
            this.family_name = bean.familyName
            this.elaborate_weight_flag = bean.elaborate_weight_flag
            this.activity_level = bean.activity_level

            // 体验功能列表以“;”拼接保存
            var function = StringBuilder()
            // The list is joined with a semicolon only between items, so "a", "b", "c" becomes
            // "a;b;c", and a null or empty list gives an empty string.
            bean.experience_function?.let { list ->
                list.forEachIndexed { index, s ->
                    function.append(s
                        + if (index != list.lastIndex) { ";" } else { "" })
                }
            }

            this.experience_function = function.toString()


            this.goal_direction = bean.goal_direction
            this.exercise_ability = bean.exercise_ability
            this.sport_preference = bean.sport_preference
            this.ai_style_type = bean.ai_style_type
            this.ai_speed = bean.ai_speed
            this.sport_preferences = bean.sport_preferences
            this.gift_personality_theme = bean.gift_personality_theme
            this.maximum_family_members = bean.maximum_family_members

            device_limit_flag = bean.device_limit_flag
            family_members_count = bean.family_members_count
        }
        // The callback runs only after every field is copied; with no callback the parsed setting
        // is dropped after the flag is saved.
        callback?.invoke(userSetting)
    }

    override fun onError(e: Throwable) {
        if (e is ApiException && e.code == 40101) {
            val application = BaseApplication.getInstance()
            //当前已处于登录页面则不再跳转
            if (QNActivityUtils.getTopActivity() as? NewLoginActivity != null) {
                return
            }
            val intent = Intent(NewLoginActivity.getCallIntent(application, true, true))
            // A new task is required because the start comes from the application context, and
            // clearing the task removes the existing screens behind the login screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            application.startActivity(intent)
        } else {
            callback?.invoke(null)
        }
    }
}
