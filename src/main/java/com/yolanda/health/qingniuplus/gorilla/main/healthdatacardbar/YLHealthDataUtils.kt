/*
 * Builds the ordered list of cards for the health data card bar from the user's saved health_card
 * setting. If nothing is saved, it falls back to a default set that depends on gender and on
 * whether a wrist device is bound. transformHealthDataCardTypeListToString writes the same
 * semicolon-separated format that getHealthDataCardDatas reads.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import android.text.TextUtils
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

object YLHealthDataUtils {

    var isFirstRegistrationLogin: Boolean = false

    fun getHealthDataCardDatas(): List<YLHealthDataCardType> {
        val userSetting = UserSettingManager.fetchUserSetting()
        // An empty saved string leads to the default list, which is rebuilt on every call rather
        // than stored.
        if (TextUtils.isEmpty(userSetting.health_card)) {
            return getDefaultHealthDataCardDatas()
        }
        val healthDatas = arrayListOf<YLHealthDataCardType>()
        var cards =
            userSetting.health_card.split(";")

        // When health_plan is 1 or 2, the dietary-motion card is put first unless it or the sport
        // card is already present. The list is copied with toMutableList because split returns a
        // read-only list.
        if (UserSettingManager.fetchUserSetting().health_plan == 1 || UserSettingManager.fetchUserSetting().health_plan == 2) {
            if (!cards.contains(YLHealthDataCardType.YLHealthDataCardTypeDietaryMotion.type) && !cards.contains(
                    YLHealthDataCardType.YLHealthDataCardTypeSport.type
                )
            ) {
                cards = cards.toMutableList()
                cards.add(0, YLHealthDataCardType.YLHealthDataCardTypeDietaryMotion.type)
            }
        }
        val healthData = cards.map {
            YLHealthDataCardType.createByString(it)
        }
        healthDatas.addAll(healthData)
        // distinct keeps the first occurrence of each card, so "A;B;A" yields A, B in that order.
        return healthDatas.distinct()
    }

    fun getDefaultHealthDataCardDatas(): List<YLHealthDataCardType> {
        val healthDatas = arrayListOf<YLHealthDataCardType>()
        val hasWrist = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId) != null
        //是否是女生
        val isMenstrualCycle = UserManager.masterUser.gender == 0
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeDietaryMotion)
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeGirthManage)
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeWater)
        // The menstrual-cycle card is only added when gender is 0, and it is placed right after
        // the water card.
        if (isMenstrualCycle) {
            healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeMenstrualCycle)
        }
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeHealthAssessment)
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeHealthLife)
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeFastingFood)
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeSleep)
        healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeDefecation)
        // The heart card is only added when fetchBindWrist returns non-null for the master user.
        if (hasWrist) {
            healthDatas.add(YLHealthDataCardType.YLHealthDataCardTypeHeart)
        }
        return healthDatas
    }

    fun transformHealthDataCardTypeListToString(datas: List<YLHealthDataCardType>): String {
        val stringBuilder = StringBuilder()
        datas.forEachIndexed { index, item ->
            val value =
                if (index == datas.size - 1) item.type else item.type + ";"
            stringBuilder.append(value)
        }
        return stringBuilder.toString()
    }

}
