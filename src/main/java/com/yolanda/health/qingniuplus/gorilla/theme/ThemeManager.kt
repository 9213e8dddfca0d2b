/*
 * Holds the app's current theme in a LiveData seeded from the saved user setting. Callers observe
 * curTheme or query it through the is-checks. Every update goes through changeThemeMode, since
 * innerCurTheme is private.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager

object ThemeManager {

    /**
     * This is read once, on first access to this object. createByInt turns an unknown stored code
     * into DEFAULT.
     */
    private val innerCurTheme =
        MutableLiveData(ThemeMode.createByInt(UserSettingManager.fetchUserSetting().personality_theme))

    val curTheme: LiveData<ThemeMode>
        get() = innerCurTheme

    fun isDefault(): Boolean {
        return curTheme.value == ThemeMode.DEFAULT
    }

    fun isBloomingYouth(): Boolean {
        return curTheme.value == ThemeMode.BLOOMING_YOUTH
    }

    fun isFreeYellow(): Boolean {
        return curTheme.value == ThemeMode.FREE_YELLOW
    }

    fun isDreamMacaron(): Boolean {
        return curTheme.value == ThemeMode.DREAM_MACARON
    }

    fun isCoralDream(): Boolean {
        return curTheme.value == ThemeMode.CORAL_DREAM
    }

    fun changeThemeMode(themeMode: ThemeMode) {
        // LiveData.setValue must run on the main thread. Active observers of curTheme are then
        // notified of the new mode.
        innerCurTheme.value = themeMode
    }

    /**
     * 内部测试专用接口
     */
    fun testChangeThemeMode(isDreamMacaron: Boolean) {
        if (isDreamMacaron) {
            changeThemeMode(ThemeMode.DREAM_MACARON)
        } else {
            changeThemeMode(ThemeMode.CORAL_DREAM)
        }
    }
}
