package com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.DynamicRes
import com.yolanda.health.qingniuplus.gorilla.theme.tool_ai_nutrition
import com.yolanda.health.qingniuplus.gorilla.theme.tool_ai_weight_loss_analysis
import com.yolanda.health.qingniuplus.gorilla.theme.tool_all_tool
import com.yolanda.health.qingniuplus.gorilla.theme.tool_blood_pressure_manage
import com.yolanda.health.qingniuplus.gorilla.theme.tool_calorie_search
import com.yolanda.health.qingniuplus.gorilla.theme.tool_custom_recipes
import com.yolanda.health.qingniuplus.gorilla.theme.tool_data_comparison
import com.yolanda.health.qingniuplus.gorilla.theme.tool_diet_exercise_advice
import com.yolanda.health.qingniuplus.gorilla.theme.tool_diet_homepage
import com.yolanda.health.qingniuplus.gorilla.theme.tool_elaborate_weight
import com.yolanda.health.qingniuplus.gorilla.theme.tool_fascia_gun
import com.yolanda.health.qingniuplus.gorilla.theme.tool_health_profile
import com.yolanda.health.qingniuplus.gorilla.theme.tool_heart_oximetry
import com.yolanda.health.qingniuplus.gorilla.theme.tool_height_meter
import com.yolanda.health.qingniuplus.gorilla.theme.tool_height_prediction
import com.yolanda.health.qingniuplus.gorilla.theme.tool_jump_rope
import com.yolanda.health.qingniuplus.gorilla.theme.tool_kitchen
import com.yolanda.health.qingniuplus.gorilla.theme.tool_neck_massager
import com.yolanda.health.qingniuplus.gorilla.theme.tool_photo_identify
import com.yolanda.health.qingniuplus.gorilla.theme.tool_pregnancy_weight
import com.yolanda.health.qingniuplus.gorilla.theme.tool_ruler
import com.yolanda.health.qingniuplus.gorilla.theme.tool_scale
import com.yolanda.health.qingniuplus.gorilla.theme.tool_sport_heart_rate
import com.yolanda.health.qingniuplus.gorilla.theme.tool_sport_homepage
import com.yolanda.health.qingniuplus.gorilla.theme.tool_swipe_identify
import com.yolanda.health.qingniuplus.gorilla.theme.tool_temperature_manage
import com.yolanda.health.qingniuplus.gorilla.theme.tool_water_manage
import com.yolanda.health.qingniuplus.gorilla.theme.tool_weight_goal
import com.yolanda.health.qingniuplus.gorilla.theme.tool_weight_prediction
import com.yolanda.health.qingniuplus.gorilla.theme.tool_weight_record
import com.yolanda.health.qingniuplus.gorilla.theme.tool_weight_trend
import com.yolanda.health.qingniuplus.gorilla.theme.tool_wristband

/**
 * The tools of the home grid and the all-tools page. typeString is the key stored in the user's
 * health_tool setting and the recent-tools list (joined by ";"); type is the all-tools category.
 */
enum class HomeToolEnum(
    val type: HomeToolType,
    val stringId: Int,
    val homeDrawable: DynamicRes<Int>,
    val isVipTool: Boolean = false
) {
    weight_manage(HomeToolType.HEALTH_MANAGE_TOOL, R.string.home_tool_weight_manage, tool_scale),
    blood_pressure_manage(HomeToolType.HEALTH_MANAGE_TOOL, R.string.home_tool_blood_pressure_manage, tool_blood_pressure_manage),
    temperature_manage(HomeToolType.HEALTH_MANAGE_TOOL, R.string.home_tool_temperature_manage, tool_temperature_manage),
    height_prediction(HomeToolType.HEALTH_MANAGE_TOOL, R.string.home_tool_height_prediction, tool_height_prediction),
    health_profile(HomeToolType.HEALTH_MANAGE_TOOL, R.string.home_tool_health_profile, tool_health_profile),
    slimming_analysis(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_slimming_analysis, tool_ai_weight_loss_analysis, true),
    weight_goal(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_weight_goal, tool_weight_goal),
    weight_record(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_weight_record, tool_weight_record),
    weight_trend(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_weight_trend, tool_weight_trend),
    data_comparison(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_data_comparison, tool_data_comparison),
    weight_prediction(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_weight_prediction, tool_weight_prediction),
    elaborate_weight(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_elaborate_weight, tool_elaborate_weight),
    pregnancy_weight(HomeToolType.WEIGHT_MANAGE_TOOL, R.string.home_tool_pregnancy_weight, tool_pregnancy_weight),
    ai_nutrition(HomeToolType.DIET_MANAGE_TOOL, R.string.home_tool_ai_nutrition, tool_ai_nutrition, true),
    water_manage(HomeToolType.DIET_MANAGE_TOOL, R.string.home_tool_water_manage, tool_water_manage),
    calorie_search(HomeToolType.DIET_MANAGE_TOOL, R.string.home_tool_calorie_search, tool_calorie_search),
    photo_identify(HomeToolType.DIET_MANAGE_TOOL, R.string.home_tool_photo_identify, tool_photo_identify),
    swipe_identify(HomeToolType.DIET_MANAGE_TOOL, R.string.home_tool_swipe_identify, tool_swipe_identify),
    custom_recipes(HomeToolType.DIET_MANAGE_TOOL, R.string.home_tool_custom_recipes, tool_custom_recipes),
    diet_homepage(HomeToolType.DIET_MANAGE_TOOL, R.string.home_tool_diet_homepage, tool_diet_homepage),
    heart_oximetry(HomeToolType.EXERCISE_TOOL, R.string.home_tool_heart_oximetry, tool_heart_oximetry),
    diet_exercise_advice(HomeToolType.EXERCISE_TOOL, R.string.home_tool_diet_exercise_advice, tool_diet_exercise_advice),
    sport_heart_rate(HomeToolType.EXERCISE_TOOL, R.string.home_tool_sport_heart_rate, tool_sport_heart_rate),
    sport_homepage(HomeToolType.EXERCISE_TOOL, R.string.home_tool_sport_homepage, tool_sport_homepage),
    wristband(HomeToolType.MEASURE_TOOL, R.string.home_tool_wristband, tool_wristband),
    neck_massager(HomeToolType.MEASURE_TOOL, R.string.home_tool_neck_massager, tool_neck_massager),
    kitchen(HomeToolType.MEASURE_TOOL, R.string.home_tool_kitchen, tool_kitchen),
    jump_rope(HomeToolType.MEASURE_TOOL, R.string.home_tool_jump_rope, tool_jump_rope),
    fascia_gun(HomeToolType.MEASURE_TOOL, R.string.home_tool_fascia_gun, tool_fascia_gun),
    ruler(HomeToolType.MEASURE_TOOL, R.string.home_tool_ruler, tool_ruler),
    height_meter(HomeToolType.MEASURE_TOOL, R.string.home_tool_height_meter, tool_height_meter),
    all_tool(HomeToolType.Other_TOOL, R.string.home_tool_all_tool, tool_all_tool);

    val typeString: String
        get() = name

    @JvmName("typeStringOf")
    fun getTypeString(): String = typeString

    companion object {
        /**
         * The tool stored under typeString, or null for a blank or unknown key.
         */
        fun createByTypeString(typeString: String?): HomeToolEnum? {
            val key = typeString?.trim() ?: return null
            return values().firstOrNull { it.typeString == key }
        }
    }
}
