/*
 * UserSettingManager keeps the single user-settings row behind a database DAO, and builds the
 * ";"-separated strings of home tool and health card type codes stored in it. fetchUserSetting
 * reads the first row, or returns an unsaved default when the table is empty. saveUserSetting and
 * updateUserSetting copy fields onto that fetched entity and write it with insertOrReplace; only
 * updateUserSetting then refreshes the theme, the tools and the cards.
 * buildHomeToolsStringIfBindDevice merges the stored tool list with the current device binding
 * state. Its removals use the StringBuilder.delete(String) extension, which strips every
 * occurrence of a substring.
 */
package com.yolanda.health.qingniuplus.gorilla.user

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.user.UserSetting
import com.yolanda.health.dbutils.user.dao.UserSettingDao
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindBp
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindFascialGun
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindVeldeRel
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindKitchenScale
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindNeckMassager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindRope
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindScale
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindTape
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindWrist
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeManager
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeMode
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * As a Kotlin object it is created on first access, and its init block then asks DbHelper for a
 * session, so the database helper must be ready before any member here is touched.
 */
object UserSettingManager {

    private val mUserSettingDao: UserSettingDao

    init {
        val daoSession = DbHelper.getDaoSession()
        mUserSettingDao = daoSession.userSettingDao
    }

    /**
     * Adds or drops one device tool code based on binding state. When the device is bound and the
     * code appears nowhere in beforeSb, "code;" goes to afterSb, so the tool is added in front.
     * When it is unbound, the stored entry is removed. A bound device whose code is already stored
     * is left where it is.
     */
    private fun buildDeviceBindStateStringBuild(
        type: String,
        beforeSb: StringBuilder,
        afterSb: StringBuilder,
        isBind: Boolean,
    ) {
        if (isBind) {
            if (!beforeSb.contains(type)) {
                afterSb.append("$type;")
            }
        } else {
            // The "type;" form is checked first so the separator leaves with the entry; e.g.
            // beforeSb "A;X;B" with type X becomes "A;B". The bare-type branch covers a last entry
            // with no trailing ";": "A;X" becomes "A;", and the trailing ";" is trimmed later by
            // the caller.
            if (beforeSb.contains("$type;")) {
                beforeSb.delete("$type;")

            } else if (beforeSb.contains(type)) {
                beforeSb.delete(type)
            }
        }
    }

    /**
     * The result depends on the current user: when UserManager.isVerifyUser() is true,
     * ai_nutrition and heart_oximetry are left out. Every entry is written with its own ";", so
     * the string always ends in ";".
     */
    private fun getDefaultHealthToolsString(): String {
        val defaultTools = """
               ${HomeToolEnum.photo_identify.getTypeString()};
               ${if (!UserManager.isVerifyUser()) HomeToolEnum.ai_nutrition.getTypeString() + ";" else ""}
               ${HomeToolEnum.weight_record.getTypeString()};
               ${HomeToolEnum.weight_trend.getTypeString()};
               ${if (!UserManager.isVerifyUser()) HomeToolEnum.heart_oximetry.getTypeString() + ";" else ""}
                """
        // trimIndent drops the blank first and last lines and the common indent, and removing "\n"
        // then joins the entries; an omitted entry leaves an empty line that vanishes here.
        return defaultTools.trimIndent().replace("\n", "")
    }

    /**
     * Starts from the stored health_tool list, or from the default list when it is blank. It then
     * edits that list in beforeSb and collects newly needed device tools in afterSb. Devices
     * missing from the devices argument leave their stored entries untouched.
     */
    fun buildHomeToolsStringIfBindDevice(devices: List<YLDeviceEnum>): String {
        val beforeSb = StringBuilder()
        val userSetting = fetchUserSetting()
        if (userSetting.health_tool.isNullOrBlank()) {
            val healths = getDefaultHealthToolsString()
            beforeSb.append(healths)
        } else {
            beforeSb.append(fetchUserSetting().health_tool)
        }

        val afterSb = StringBuilder()
        // Without a heart-rate scale the sport_heart_rate entry is stripped from the stored list,
        // using the same "code;"-then-bare-code order as the helper above.
        if (!HomeToolsManager.hasHeartRateScale()) {
            val sportHeart = HomeToolEnum.sport_heart_rate.getTypeString()
            if (beforeSb.contains("$sportHeart;")) {
                beforeSb.delete("$sportHeart;")
            } else {
                if (beforeSb.contains("$sportHeart")) {
                    beforeSb.delete(sportHeart)
                }
            }
        }
        // The scale and blood-pressure tools are only ever added here, never removed, and only
        // when the device type is listed and also bound.
        if (devices.any { it == YLDeviceEnum.SCALE } && isBindScale()) {
            val weightEnum = HomeToolEnum.weight_manage
            if (!beforeSb.contains(weightEnum.getTypeString())) {
                afterSb.append("${weightEnum.getTypeString()};")
            }
        }

        if (devices.any { it == YLDeviceEnum.BPM } && isBindBp()) {
            val bpEnum = HomeToolEnum.blood_pressure_manage
            if (!beforeSb.contains(bpEnum.getTypeString())) {
                afterSb.append("${bpEnum.getTypeString()};")
            }
        }

        // The remaining device tools go through the helper, so each is added when bound and
        // removed when not, but only if its device type is in the list.
        if (devices.any { it == YLDeviceEnum.WRIST }) {
            buildDeviceBindStateStringBuild(
                HomeToolEnum.wristband.getTypeString(), beforeSb, afterSb, isBindWrist()
            )
        }

        if (devices.any { it == YLDeviceEnum.NECK_MASSAGER }) {
            buildDeviceBindStateStringBuild(
                HomeToolEnum.neck_massager.getTypeString(), beforeSb, afterSb, isBindNeckMassager()
            )
        }

        if (devices.any { it == YLDeviceEnum.KITCHEN }) {
            buildDeviceBindStateStringBuild(
                HomeToolEnum.kitchen.getTypeString(), beforeSb, afterSb, isBindKitchenScale()
            )
        }

        if (devices.any { it == YLDeviceEnum.ROPE }) {
            buildDeviceBindStateStringBuild(
                HomeToolEnum.jump_rope.getTypeString(), beforeSb, afterSb, isBindRope()
            )
        }

        if (devices.any { it == YLDeviceEnum.FASCIAL_GUN }) {
            buildDeviceBindStateStringBuild(
                HomeToolEnum.fascia_gun.getTypeString(), beforeSb, afterSb, isBindFascialGun()
            )
        }

        if (devices.any { it == YLDeviceEnum.RULER }) {
            buildDeviceBindStateStringBuild(
                HomeToolEnum.ruler.getTypeString(), beforeSb, afterSb, isBindTape()
            )
        }
        // All three height meter variants map to the one height_meter tool.
        if (devices.any {
                it == YLDeviceEnum.HEIGHT_METER ||
                        it == YLDeviceEnum.DOUBLE_HEIGHT_METER || YLDeviceEnum.NEW_HEIGHT_METER == it
            }) {
            buildDeviceBindStateStringBuild(
                HomeToolEnum.height_meter.getTypeString(), beforeSb, afterSb, isBindVeldeRel()
            )
        }
        // One trailing ";" is trimmed so the final string has no dangling separator. The afterSb
        // entries each end in ";", so they join cleanly in front: afterSb "W;" plus beforeSb
        // "A;B;" gives "W;A;B". If beforeSb ends up empty, the result keeps afterSb's trailing
        // ";".
        if (beforeSb.endsWith(";")) {
            beforeSb.delete(beforeSb.length - 1, beforeSb.length)
        }

        val finalSb = StringBuilder()
        finalSb.append(afterSb)
        finalSb.append(beforeSb)
        return finalSb.toString()
    }

    /**
     * Default health card list: ten card types, each with its own ";". Unlike supportHealthTool,
     * it is built once when the object is initialised.
     */
    val supportHealthCard: String =
        """
               ${YLHealthDataCardType.YLHealthDataCardTypeGirthManage.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeHealthAssessment.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeHealthLife.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeFastingFood.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeMenstrualCycle.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeDietaryMotion.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeHeart.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeSleep.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeWater.type};
               ${YLHealthDataCardType.YLHealthDataCardTypeDefecation.type};               
                """.trimIndent().replace("\n", "")

    /**
     * Reads the stored theme code and calls ThemeManager.changeThemeMode only when it differs from
     * the current theme value, so an unchanged setting causes no theme switch.
     */
    fun checkAfterSettingUpdate() {
        val setting = fetchUserSetting()
        val themeMode = ThemeMode.createByInt(setting.personality_theme)
        if (themeMode == ThemeManager.curTheme.value) {
            return
        }
        ThemeManager.changeThemeMode(themeMode)
    }

    /**
     * Builds a fresh entity that is not persisted. Fields not set here, such as experience_flag
     * and the family-member counts, keep the entity's own defaults. The family name literal is the
     * same fallback that updateUserSetting uses.
     */
    fun defaultUserSetting(): UserSetting {
        val userSetting = UserSetting()
        userSetting.health_plan = 0
        userSetting.health_tool = getDefaultHealthToolsString()
        userSetting.health_card = supportHealthCard
        userSetting.personality_theme = ThemeMode.DEFAULT.value
        userSetting.experience_function = ""
        userSetting.family_name = "家庭成员"
        userSetting.elaborate_weight_flag = 1
        userSetting.activity_level = 0
        userSetting.goal_direction = 0
        userSetting.exercise_ability = 0
        userSetting.sport_preference = 0
        userSetting.ai_style_type = 0
        userSetting.ai_speed = 0
        userSetting.sport_preferences = ""
        userSetting.gift_personality_theme = ""
        return userSetting
    }

    /**
     * detachAll clears the DAO's cached entities, so loadAll returns objects read from the current
     * table contents. Only the first row is used. On an empty table the default entity comes back
     * unsaved, and it is persisted only if a caller writes it back, as saveUserSetting and
     * updateUserSetting do.
     */
    fun fetchUserSetting(): UserSetting {
        mUserSettingDao.detachAll()
        val settingList = mUserSettingDao.loadAll()
        if (settingList.isEmpty()) {
            return defaultUserSetting()
        }
        return settingList[0]
    }

    /**
     * Recomputed on each read. It includes sport_heart_rate only when
     * HomeToolsManager.checkIfShouldShowSportHeart() is true. The last entry has no ";", so
     * neither variant ends with a separator.
     */
    val supportHealthTool: String
        get() {
            return if (HomeToolsManager.checkIfShouldShowSportHeart()) {
                """
               ${HomeToolEnum.ai_nutrition.getTypeString()};
               ${HomeToolEnum.heart_oximetry.getTypeString()};
               ${HomeToolEnum.water_manage.getTypeString()};
               ${HomeToolEnum.data_comparison.getTypeString()};
               ${HomeToolEnum.weight_record.getTypeString()};
               ${HomeToolEnum.weight_trend.getTypeString()};
               ${HomeToolEnum.temperature_manage.getTypeString()};
               ${HomeToolEnum.sport_heart_rate.getTypeString()};
               ${HomeToolEnum.calorie_search.getTypeString()};
               ${HomeToolEnum.weight_prediction.getTypeString()};
               ${HomeToolEnum.elaborate_weight.getTypeString()};
               ${HomeToolEnum.photo_identify.getTypeString()};
               ${HomeToolEnum.swipe_identify.getTypeString()};
               ${HomeToolEnum.height_prediction.getTypeString()};
               ${HomeToolEnum.diet_exercise_advice.getTypeString()};
               ${HomeToolEnum.pregnancy_weight.getTypeString()}
                """.trimIndent().replace("\n", "")
            } else {
                """
               ${HomeToolEnum.ai_nutrition.getTypeString()};
               ${HomeToolEnum.heart_oximetry.getTypeString()};
               ${HomeToolEnum.water_manage.getTypeString()};
               ${HomeToolEnum.data_comparison.getTypeString()};
               ${HomeToolEnum.weight_record.getTypeString()};
               ${HomeToolEnum.weight_trend.getTypeString()};
               ${HomeToolEnum.temperature_manage.getTypeString()};
               ${HomeToolEnum.calorie_search.getTypeString()};
               ${HomeToolEnum.weight_prediction.getTypeString()};
               ${HomeToolEnum.elaborate_weight.getTypeString()};
               ${HomeToolEnum.photo_identify.getTypeString()};
               ${HomeToolEnum.swipe_identify.getTypeString()};
               ${HomeToolEnum.height_prediction.getTypeString()};
               ${HomeToolEnum.diet_exercise_advice.getTypeString()};
               ${HomeToolEnum.pregnancy_weight.getTypeString()}
                """.trimIndent().replace("\n", "")
            }
        }

    /**
     * Copies every field from the bean onto the stored (or default) entity and writes it. Null
     * sport_preferences and gift_personality_theme become "". Unlike updateUserSetting, it
     * triggers no theme, tool or card refresh.
     */
    fun saveUserSetting(bean: OnUserSettingBean) {
        val dbSetting = fetchUserSetting()
        dbSetting.health_plan = bean.health_plan
        dbSetting.health_card = bean.health_card
        dbSetting.health_tool = bean.health_tool
        dbSetting.personality_theme = bean.personality_theme
        dbSetting.experience_flag = bean.experience_flag
        dbSetting.family_name = bean.familyName
        dbSetting.elaborate_weight_flag = bean.elaborate_weight_flag
        dbSetting.activity_level = bean.activity_level
        dbSetting.goal_direction = bean.goal_direction
        dbSetting.exercise_ability = bean.exercise_ability
        dbSetting.sport_preference = bean.sport_preference
        dbSetting.ai_style_type = bean.ai_style_type
        dbSetting.ai_speed = bean.ai_speed
        dbSetting.sport_preferences = bean.sport_preferences ?: ""
        // Join the experience functions with ";" separators
        val stringBuilder = StringBuilder()
        // A null list leaves the string empty; ["a", "b"] becomes "a;b", with no separator after
        // the last item.
        bean.experience_function?.forEachIndexed { index, s ->
            stringBuilder.append("$s${if (index == bean.experience_function.lastIndex) "" else ";"}")
        }
        dbSetting.experience_function = stringBuilder.toString()
        dbSetting.gift_personality_theme = bean.gift_personality_theme ?: ""
        dbSetting.maximum_family_members = bean.maximum_family_members
        dbSetting.device_limit_flag = bean.device_limit_flag
        dbSetting.family_members_count = bean.family_members_count
        // Writes the whole entity; when the table was empty, this stores the default entity with
        // the bean's values as the first row.
        mUserSettingDao.insertOrReplace(dbSetting)
    }

    /**
     * Same copy as saveUserSetting, but from a local entity. Null experience_function,
     * sport_preferences and gift_personality_theme become "", and a null family_name falls back to
     * the default family name literal.
     */
    fun updateUserSetting(userSetting: UserSetting) {
        val dbSetting = fetchUserSetting()
        dbSetting.health_plan = userSetting.health_plan
        dbSetting.health_tool = userSetting.health_tool
        dbSetting.health_card = userSetting.health_card
        dbSetting.personality_theme = userSetting.personality_theme
        dbSetting.experience_flag = userSetting.experience_flag
        dbSetting.experience_function = userSetting.experience_function ?: ""
        dbSetting.family_name = userSetting.family_name ?: "家庭成员"
        dbSetting.elaborate_weight_flag = userSetting.elaborate_weight_flag
        dbSetting.activity_level = userSetting.activity_level
        dbSetting.goal_direction = userSetting.goal_direction
        dbSetting.exercise_ability = userSetting.exercise_ability
        dbSetting.sport_preference = userSetting.sport_preference
        dbSetting.ai_style_type = userSetting.ai_style_type
        dbSetting.ai_speed = userSetting.ai_speed
        dbSetting.sport_preferences = userSetting.sport_preferences ?: ""
        dbSetting.gift_personality_theme = userSetting.gift_personality_theme ?: ""
        dbSetting.maximum_family_members = userSetting.maximum_family_members
        dbSetting.device_limit_flag = userSetting.device_limit_flag
        dbSetting.family_members_count = userSetting.family_members_count
        // The row is written before the refreshes because checkAfterSettingUpdate reads it back
        // through fetchUserSetting to pick the theme.
        mUserSettingDao.insertOrReplace(dbSetting)

        // 刷新主题
        checkAfterSettingUpdate()
        // 刷新健康工具
        HomeToolsManager.refresh()
        // 刷新首页卡片显示
        YLHealthDataCardBarManager.refreshHealthCardList()
    }
}
