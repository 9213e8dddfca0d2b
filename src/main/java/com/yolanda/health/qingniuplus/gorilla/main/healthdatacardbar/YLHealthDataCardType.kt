/*
 * Lists the kinds of health data card, each tagged with the string code that identifies it, and
 * maps incoming codes back to a kind. The lookup is a fixed when over those codes, and any code it
 * does not recognise falls through to the none kind.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

/**
 * type is a var, so reassigning it on a constant changes what createByString matches for every
 * caller.
 */
enum class YLHealthDataCardType private constructor(var type: String) {
    YLHealthDataCardTypeNone("none"),
    // 健康评估
    YLHealthDataCardTypeHealthAssessment("healthy_assessment"),
    // 健康生活
    YLHealthDataCardTypeHealthLife("healthy_life"),
    // 禁食饮食小助手
    YLHealthDataCardTypeFastingFood("fasting_food"),
    // 围度
    YLHealthDataCardTypeGirthManage("girth"),
    // 经期周期记录
    YLHealthDataCardTypeMenstrualCycle("menstrual_cycle"),
    // 运动
    YLHealthDataCardTypeSport("sport"),
    // 脉象
    YLHealthDataCardTypeHeart("heart"),
    // 睡眠
    YLHealthDataCardTypeSleep("sleep"),
    // 饮食和运动
    YLHealthDataCardTypeDietaryMotion("diet"),
    // 喝水
    YLHealthDataCardTypeWater("water"),
    // 排便
    YLHealthDataCardTypeDefecation("defecation"),
    // 文章和活动入口(aka 广告位)
    YLHealthDataCardTypeAdvert("advert"),
    // 目标(体重)
    YLHealthDataCardTypeTarget("target");

    companion object {
        // "sport" is shown on the diet card; advert and target are not created from a string
        fun createByString(type: String) : YLHealthDataCardType {
            // Matching is exact and case-sensitive: "Sleep" or " sleep" gives
            // YLHealthDataCardTypeNone, and so do "advert", "target" and "none".
            return when (type) {
                // Example: "sport" and "diet" both return YLHealthDataCardTypeDietaryMotion, so
                // YLHealthDataCardTypeSport itself is never returned.
                YLHealthDataCardTypeSport.type,
                YLHealthDataCardTypeDietaryMotion.type -> YLHealthDataCardTypeDietaryMotion

                YLHealthDataCardTypeGirthManage.type -> YLHealthDataCardTypeGirthManage

                YLHealthDataCardTypeWater.type -> YLHealthDataCardTypeWater

                YLHealthDataCardTypeMenstrualCycle.type -> YLHealthDataCardTypeMenstrualCycle

                YLHealthDataCardTypeHealthAssessment.type -> YLHealthDataCardTypeHealthAssessment

                YLHealthDataCardTypeFastingFood.type -> YLHealthDataCardTypeFastingFood

                YLHealthDataCardTypeHealthLife.type -> YLHealthDataCardTypeHealthLife

                YLHealthDataCardTypeHeart.type -> YLHealthDataCardTypeHeart

                YLHealthDataCardTypeSleep.type -> YLHealthDataCardTypeSleep

                YLHealthDataCardTypeDefecation.type -> YLHealthDataCardTypeDefecation

                else -> YLHealthDataCardTypeNone
            }
        }
    }

}
