/*
 * String constants for the four meal types, the calorie figure keys and today's per-meal entry
 * keys. They are plain vals rather than const vals, so Java callers read them through generated
 * getters on the object.
 */
package com.yolanda.health.qingniuplus.measure.consts

object FoodietConst {

    val MEAL_TYPE_BREAKFAST = "breakfast"
    val MEAL_TYPE_LUNCH = "lunch"
    val MEAL_TYPE_DINNER = "dinner"
    val MEAL_TYPE_SNACK = "snack"

    val KEY_NOW_INTAKE_CALORIE = "ALLOW_INTAKE_CALORIE"
    val KEY_RECOMMEND_CALORIE = "key_recommend_calorie"
    val KEY_ALLOW_INTAKE_CALORIE = "allow_intake_calorie"
    val KEY_SPORT_CONSUME_CALORIE = "sport_consume_calorie"

    val KEY_TODAY_BREAKFAST = "today_breakfast"
    val KEY_TODAY_LUNCH = "today_lunch"
    val KEY_TODAY_DINNER = "today_dinner"
    val KEY_TODAY_SNACK = "today_snack"


}
