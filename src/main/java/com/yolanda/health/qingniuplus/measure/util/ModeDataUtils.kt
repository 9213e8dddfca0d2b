/*
 * Builds the lists of card type keys shown for the master user's mode, and maps each key to a
 * background drawable, icon, name, title and analytics key. The selected list comes from a
 * semicolon-separated string stored on the master user, or from a default list when that string is
 * null. It is filtered by HealthCardBean.check and reordered so big cards come before small ones.
 * The unselected list is the mode's full list minus that selection. The mode is read from
 * UserManager on every call, so the results follow mode changes without any caching. Keys that are
 * not listed map to 0 or an empty string.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.measure.adapter.HealthCardAdapter
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.util.user.UserManager

object ModeDataUtils {

    /**
     * These values are compared against the master user's mode field. In getFullList and
     * getSelectCardList, any value other than MODE_FOOD, including MODE_SPORT, is handled as
     * health mode.
     */
    const val MODE_HEALTH: Int = 0  //健康模式
    const val MODE_FOOD: Int = 1    //饮食模式
    const val MODE_SPORT: Int = 2   //运动模式

    /**
     * Every card the health mode can offer; getNotSelectList subtracts the current selection from
     * this list.
     */
    private val fullHealthCardList = listOf(
        "diet", "sport", "height",
        "girth", "sleep", "heart", "healthy_life",
        "menstrual_cycle")

    /**
     * The full list for food mode: it includes weight, but not diet, healthy_life or
     * menstrual_cycle.
     */
    private val fullFoodCardList = listOf(
        "weight", "girth", "sport",
        "height", "sleep", "heart")

    //健康模式默认卡片
    private val defaultHealthList = listOf(
        "diet",
        "sport",
        "height",
        "girth",
        "healthy_life",
        "menstrual_cycle")

    //饮食模式默认卡片
    private val defaultFoodList = listOf("weight", "girth")

    /**
     * 获取饮食模式选择的卡片
     */
    private fun getFoodList(): List<String> {
        // Only a null stored string falls back to defaultFoodList. A stored value is split on ';',
        // and each piece must pass HealthCardBean.check to survive.
        return (UserManager.getMasterUser().foodietModeData?.split(";")
            ?: defaultFoodList)
                .filter { HealthCardAdapter.HealthCardBean.check(it) }
                .toList().let {
                    // Partitioning keeps the relative order within each group. For example, if
                    // weight is a big card and girth is not, [girth, weight] becomes [weight,
                    // girth].
                    val bigCardList = mutableListOf<String>()
                    val smallCardList = mutableListOf<String>()
                    it.forEach { healthData ->
                        if (HealthCardAdapter.HealthCardBean.isBigCard(healthData)) {
                            bigCardList.add(healthData)
                        } else {
                            smallCardList.add(healthData)
                        }
                    }
                    // Small cards are appended after the big ones, and that combined list is the
                    // result.
                    bigCardList.addAll(smallCardList)
                    bigCardList
                }
    }

    /**
     * 获取当前模式所有卡片
     */
    private fun getFullList(): List<String> {
        // MODE_SPORT and any unknown mode get the health list.
        return when (getCurrentMode()) {
            MODE_HEALTH -> fullHealthCardList
            MODE_FOOD -> fullFoodCardList
            else -> fullHealthCardList
        }
    }

    /**
     * 获取健康模式选择的卡片
     */
    private fun getHealthList(): List<String> {
        return (UserManager.getMasterUser().healthModeData?.split(";")
            ?: defaultHealthList)
                .filter {
                    // With any gender other than 0, menstrual_cycle is dropped even if it is
                    // stored in the selection. The master user is re-read for every element.
                    if (UserManager.getMasterUser().gender != 0) {
                        "menstrual_cycle" != it && HealthCardAdapter.HealthCardBean.check(it)
                    } else {
                        HealthCardAdapter.HealthCardBean.check(it)
                    }
                }
                .toList().let {
                    val bigCardList = mutableListOf<String>()
                    val smallCardList = mutableListOf<String>()
                    it.forEach { healthData ->
                        if (HealthCardAdapter.HealthCardBean.isBigCard(healthData)) {
                            bigCardList.add(healthData)
                        } else {
                            smallCardList.add(healthData)
                        }
                    }
                    bigCardList.addAll(smallCardList)
                    bigCardList
                }
    }

    /**
     * Keeps the first bean of each type and drops later ones, preserving input order. For example,
     * [A(diet), B(sport), C(diet)] gives [A, B]. Each input is compared against every bean kept so
     * far, so the cost grows quadratically.
     */
    fun deleteRepeatType(types: List<PluginMapperBean>): ArrayList<PluginMapperBean> {
        val allHealthCardBeans = ArrayList<PluginMapperBean>()
        types.forEach { newBean ->
            val temp = newBean
            var isSame = false
            // The scan does not stop at a match; isSame can only change from false to true.
            allHealthCardBeans.forEach {
                if (it.type == temp.type) {
                    isSame = true
                }
            }
            if (!isSame) {
                allHealthCardBeans.add(newBean)
            }
        }
        return allHealthCardBeans
    }

    /**
     * Keys not listed return 0, which is not a valid Android resource id, so callers must treat it
     * as "no background".
     */
    fun getBackgroundResIdByType(type: String): Int {
        return when (type) {
            "diet" -> {
                R.drawable.foodiet_card_bg
            }
            "weight" -> {
                R.drawable.weight_card_bg
            }
            "height" -> {
                R.drawable.height_card_bg
            }
            "sport" -> {
                R.drawable.sport_card_bg
            }
            "sleep" -> {
                R.drawable.sleep_card_bg
            }
            "heart" -> {
                R.drawable.heart_card_bg
            }
            "girth" -> {
                R.drawable.girth_card_bg
            }
            "healthy_life" -> {
                R.drawable.heathy_card_bg
            }
            "menstrual_cycle" -> {
                R.drawable.menstrual_cycle_card_bg
            }
            "manage_big" -> {
                // manage_big and manage_small get different backgrounds, but getIconResIdByType
                // gives them the same icon.
                R.drawable.bg_manage_card
            }
            "manage_small" -> {
                R.drawable.manage_card_bg
            }
            else -> {
                0
            }
        }
    }

    /**
     * 获取当前模式
     */
    fun getCurrentMode() = UserManager.getMasterUser().mode

    fun checkTypeRight() {}


    /**
     * 获取未选择的列表
     */
    fun getNotSelectList(): List<String> {
        // getSelectCardList is re-evaluated for each full-list entry, rebuilding the selection
        // every time. In food mode with the selection [weight, girth], the result is [sport,
        // height, sleep, heart]. In health mode with a gender other than 0, menstrual_cycle is
        // removed from the selection and so appears here as unselected.
        return getFullList()
            .toMutableList()
            .filter { !getSelectCardList().contains(it) }
    }

    /**
     * 获取当前模式下选择的卡片
     */
    fun getSelectCardList(): List<String> {
        // This uses the same fallback as getFullList, so the selected and full lists refer to the
        // same mode's cards.
        return when (getCurrentMode()) {
            MODE_FOOD -> getFoodList()
            MODE_HEALTH -> getHealthList()
            else -> getHealthList()
        }
    }

    /**
     * heart maps to heart_rate_ic, both manage keys share manage_ic, and unknown keys return 0.
     */
    fun getIconResIdByType(type: String): Int {
        return when (type) {
            "diet" -> {
                R.drawable.take_ic
            }
            "weight" -> {
                R.drawable.weight_ic
            }
            "height" -> {
                R.drawable.height_ic
            }
            "sport" -> {
                R.drawable.sport_ic
            }
            "sleep" -> {
                R.drawable.sleep_ic
            }
            "heart" -> {
                R.drawable.heart_rate_ic
            }
            "girth" -> {
                R.drawable.girth_ic
            }
            "healthy_life" -> {
                R.drawable.icon_health_live
            }
            "menstrual_cycle" -> {
                R.drawable.icon_period
            }
            "manage_big" -> {
                R.drawable.manage_ic
            }
            "manage_small" -> {
                R.drawable.manage_ic
            }
            else -> {
                0
            }
        }
    }

    fun getNameByType(type: String): String {
        // Strings are resolved through the application instance on each call; unknown keys give an
        // empty string.
        val context = BaseApplication.getInstance()
        return when (type) {
            "diet" -> {
                context.getString(R.string.diet)
            }
            "weight" -> {
                context.getString(R.string.mWeight)
            }
            "height" -> {
                context.getString(R.string.height)
            }
            "sport" -> {
                context.getString(R.string.sport)
            }
            "sleep" -> {
                context.getString(R.string.sleep)
            }
            "heart" -> {
                context.getString(R.string.heart_rate)
            }
            "girth" -> {
                context.getString(R.string.girth)
            }
            "healthy_life" -> {
                context.getString(R.string.health_live)
            }
            "menstrual_cycle" -> {
                context.getString(R.string.period)
            }
            "manage_big" -> {
                context.getString(R.string.manage_card)
            }
            "manage_small" -> {
                context.getString(R.string.manage_card)
            }
            else -> ""
        }
    }

    /**
     * 获取卡片标题
     */
    fun getTitleByType(type: String): String {
        // Differs from getNameByType only for diet and sport, which use the today_can_take and
        // today_consumption titles; every other key gets the same string.
        val context = BaseApplication.getInstance()
        return when (type) {
            "diet" -> {
                context.getString(R.string.today_can_take)
            }
            "weight" -> {
                context.getString(R.string.mWeight)
            }
            "height" -> {
                context.getString(R.string.height)
            }
            "sport" -> {
                context.getString(R.string.today_consumption)
            }
            "sleep" -> {
                context.getString(R.string.sleep)
            }
            "heart" -> {
                context.getString(R.string.heart_rate)
            }
            "girth" -> {
                context.getString(R.string.girth)
            }
            "healthy_life" -> {
                context.getString(R.string.health_live)
            }
            "menstrual_cycle" -> {
                context.getString(R.string.period)
            }
            "manage_big" -> {
                context.getString(R.string.manage_card)
            }
            "manage_small" -> {
                context.getString(R.string.manage_card)
            }
            else -> ""
        }
    }

    fun isNowHealthMode(): Boolean {
        // MODE_FOOD, MODE_SPORT and any other value return false.
        return getCurrentMode() == MODE_HEALTH
    }

    fun getHealthDataCardMobKey(cardType: String): String {
        // Reads the mode field directly rather than through getCurrentMode. The source is the
        // same, but unlike the list functions there is no fallback to health mode.
        val cardString = when (UserManager.getMasterUser().mode) {
            MODE_HEALTH -> {
                // In health mode there is no weight key, so "weight" yields an empty string.
                when (cardType) {
                    //饮食
                    "diet" -> {
                        "Mode_weight_click_diet"
                    }
                    //运动
                    "sport" -> {
                        "Mode_weight_click_sport"
                    }
                    //身高
                    "height" -> {
                        "Mode_weight_click_height"
                    }
                    //围度
                    "girth" -> {
                        "Mode_weight_click_girth"
                    }
                    //睡眠
                    "sleep" -> {
                        "Mode_weight_click_sleep"
                    }
                    //心率
                    "heart" -> {
                        "Mode_weight_click_heart_rate"
                    }
                    "healthy_life" -> {
                        "Mode_weight_click_health_live"
                    }
                    "menstrual_cycle" -> {
                        "Mode_weight_click_period"
                    }
                    else -> ""
                }
            }
            MODE_FOOD -> {
                // This branch returns directly from the function instead of assigning to
                // cardString, which gives the same result. In food mode, "diet" yields an empty
                // string.
                return when (cardType) {
                    //体重
                    "weight" -> {
                        "Mode_diet_click_weight"
                    }
                    //运动
                    "sport" -> {
                        "Mode_diet_click_sport"
                    }
                    //身高
                    "height" -> {
                        "Mode_diet_click_height"
                    }
                    //围度
                    "girth" -> {
                        "Mode_diet_click_girth"
                    }
                    //睡眠
                    "sleep" -> {
                        "Mode_diet_click_sleep"
                    }
                    //心率
                    "heart" -> {
                        "Mode_diet_click_heart_rate"
                    }
                    //健康生活
                    "healthy_life" -> {
                        "Mode_diet_click_health_live"
                    }
                    //生理周期
                    "menstrual_cycle" -> {
                        "Mode_diet_click_period"
                    }
                    else -> ""
                }
            }
            else -> ""
        }
        // Reached for health mode and for the outer else branch, so MODE_SPORT and unknown modes
        // get an empty string.
        return cardString
    }
}
