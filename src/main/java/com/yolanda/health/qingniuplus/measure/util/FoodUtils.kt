/*
 * Works out a user's daily calorie budget, the calories burnt by steps, and food quantity text for
 * a diet screen. The budget starts from the activity level: getBmr takes the bmr of the latest
 * stored measurement before today, or computes one from the master user's weight, height, age and
 * gender. Level 0 then takes the older path in fetchHeatBudget with a fixed 1.5 multiplier. Other
 * levels multiply by a PAL factor and add or subtract a capped daily gap from getEveryDayNeedHeat
 * or getTargetEveryDayNeedHeat. The object holds no state and reads everything from UserManager,
 * UserSettingManager and the repositories.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.content.Context

import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.health.HealthKitManagerUtils
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import java.util.Date
import kotlin.math.abs

object FoodUtils {
    /**
     * @param personGoal    运动目标
     * @param activityLevel 活动系数
     * @return 一天所消耗所需热量
     */
    fun fetchHeatBudget(personGoal: Int, activityLevel: Int): Int {
        val bmrB = getBmr(activityLevel)
        // The budget is bmr times 1.5, minus 550 for loss and plus 550 for gain, then passed to
        // getDownInt; for example bmr 1400 gives 1550, 2100 or 2650 before conversion.
        return when (personGoal) {
            WEIGHT_LOSS -> NumberUtils.getDownInt(bmrB * 1.5 - 550f)
            WEIGHT_NONE -> NumberUtils.getDownInt(bmrB * 1.5f)
            WEIGHT_GAIN -> NumberUtils.getDownInt(bmrB * 1.5 + 550f)
            else -> NumberUtils.getDownInt(bmrB * 1.5f)
        }
    }

    /**
     * 旧公式获取运动状态
     */
    private val personGoalOld: Int
        get() {
            val masterUser = UserManager.masterUser
            val userInfoBean = UserManager.initUser(masterUser.userId)
            // This throws if initUser returns null. A goal of 0 or less means no goal, so the
            // result is keep. When the current weight equals the goal, the result is WEIGHT_LOSS,
            // because only a weight below the goal counts as gain.
            return if (userInfoBean!!.weightGoal <= 0.0) {
                WEIGHT_NONE
            } else if (userInfoBean.currentWeight < userInfoBean.weightGoal) {
                WEIGHT_GAIN
            } else {
                WEIGHT_LOSS
            }
        }

    /**
     * 获取预算热量
     *
     * @param personGoal    运动目标
     * @param activity_level 活动水平
     * @param isTargetHeat  是否按目标计算
     * @return 预算热量
     */
    fun fetchHeatBudgetNew(personGoal: Int, activity_level: Int? = null, isTargetHeat: Boolean = false): Int {
        // A null argument falls back to the saved user setting, so callers can omit it.
        val level = activity_level ?: UserSettingManager.fetchUserSetting().activity_level
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量:活动水平 activityLevel = $level")
        // At level 0 a targeted budget is always 0, and a plain budget takes the old
        // fixed-multiplier path instead of PAL.
        if (level == 0) {
            return if (isTargetHeat) {
                0
            } else {
                fetchHeatBudget(personGoal, level)
            }
        }
        val bmr = getBmr(level)
        // Each level maps to its PAL factor; any level outside 1 to 5 is treated like level 1.
        val activityLevelData = when (level) {
            1 -> 1.2
            2 -> 1.375
            3 -> 1.55
            4 -> 1.725
            5 -> 1.9
            else -> 1.2
        }
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量: 活动系数（PAL）activityLevelData = $activityLevelData")

        // For example, bmr 1500 at level 3 gives tedd 1500 × 1.55 = 2325.
        val tedd = activityLevelData.toFloat() * bmr
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量: 总能量消耗（TDEE) tedd = $tedd")
        // The plain budget measures the gap from the latest weighing to today; the targeted budget
        // measures it from the profile's current weight and its date.
        val needHeat = if (!isTargetHeat) {
            getEveryDayNeedHeat()
        } else {
            getTargetEveryDayNeedHeat()
        }
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量:每天的热量缺口/盈余 everyDayNeedHeat = $needHeat")

        // The daily gap is kept only while it is at most 20% of tedd; above that it is capped at
        // 20% of tedd. With bmr 1500 and level 2, tedd is 2062.5: a gap of 200 is kept, and a gap
        // of 500 becomes 412.5.
        val healthNeedHeat = if (needHeat <= 0.2 * tedd) {
            needHeat
        } else {
            0.2 * tedd
        }
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量:目标热量缺口与健康热量盈余范围 targetNeedHeat = $healthNeedHeat")
        // The capped gap is subtracted for loss and added for gain; with tedd 2062.5 and a gap of
        // 200 this gives 1862.5 or 2262.5 before getRoundInt.
        return when (personGoal) {
            WEIGHT_LOSS -> NumberUtils.getRoundInt(tedd - healthNeedHeat)
            WEIGHT_NONE -> NumberUtils.getRoundInt(tedd)
            WEIGHT_GAIN -> NumberUtils.getRoundInt(tedd + healthNeedHeat)
            else -> NumberUtils.getRoundInt(tedd)
        }
    }

    /**
     * @param weight 重量
     * @param unit 实食、液体单位
     * @param isNegative    是否显示成负数
     * @param milkMl 奶制品 特殊处理
     * @param curUnitRatio  精确到小数点后为几位
     * @return 显示的数量
     */
    fun fetchShowQuantity(context: Context, weight: Double, unit: String, isNegative: Boolean, milkMl: Boolean, curUnitRatio: Int): String {
        var result = 0.0
        var resultStr = ""
        // The milk flag is checked before the unit, so it overrides any unit; dividing by 1.03
        // turns a weight of 103 into 100 ml.
        if (milkMl == true) {//奶制品ml 需要特殊处理
            result = weight / 1.03
            resultStr = if (curUnitRatio == 0) {
                NumberUtils.getRoundInt(result).toString()
            } else {
                NumberUtils.getPrecisionShow(result, curUnitRatio)
            }
        } else if (unit == context.getString(R.string.foodiet_unit_g) ||
                unit == context.getString(R.string.foodiet_unit_ml)) {
            result = weight
            resultStr = if (curUnitRatio == 0) {
                NumberUtils.getRoundInt(result).toString()
            } else {
                NumberUtils.getPrecisionShow(result, curUnitRatio)
            }
        } else if (unit == context.getString(R.string.foodiet_unit_oz)) {
            // Grams become ounces at 0.03527 per gram, so 100 g shows as about 3.5 when
            // curUnitRatio is 0.
            result = weight * 0.03527
            resultStr = if (curUnitRatio == 0) {//盎司保留一位小数
                NumberUtils.getPrecisionShow(result, 1)
            } else {
                NumberUtils.getPrecisionShow(result, curUnitRatio)
            }
        } else if (unit == context.getString(R.string.foodiet_unit_lb_oz)) { //磅盎司
            // Pounds come from whole 16-ounce parts and the remainder follows the colon: 1000 g is
            // 35.27 oz, which gives 2 and 3.27 before formatting.
            result = weight * 0.03527
            resultStr = if (curUnitRatio == 0) {
                "${(result / 16).toInt()}" + ":" + NumberUtils.getPrecisionShow(result % 16, 1)
            } else {
                "${(result / 16).toInt()}" + ":" + NumberUtils.getPrecisionShow(result % 16, curUnitRatio)
            }
        } else {
            result = weight
            resultStr = if (curUnitRatio == 0) {
                NumberUtils.getRoundInt(result).toString()
            } else {
                NumberUtils.getPrecisionShow(result, curUnitRatio)
            }
        }
        // The minus sign goes on after formatting, so in the lb:oz form it sits only in front of
        // the pound part.
        return if (isNegative) {
            "-" + resultStr
        } else {
            resultStr
        }
    }

    /**
     * Calories burnt by [userId]'s wristband steps today, by the formula below with [weight];
     * 0 steps without a record.
     */
    fun fetchSportConsumption(weight: Float, userId: String): Int {
        // Today's record is looked up by today's date string in short format; without a record the
        // step count is 0.
        val model = WristRepositoryImpl.fetchWristDataByDate(DateUtils.dateToString(Date(), DateUtils.FORMAT_SHORT), userId)
        val step = model?.walk_step?.toInt() ?: 0
        // The expression is computed in Float; adding 50000 before dividing by 100000 adds 0.5
        // ahead of truncation. With 0 steps it gives 0.5, so 0. With weight 60 and 1000 steps it
        // gives about 27.68, so 27.
        return (((25000 * weight - 340909) / 50 * step / 500 * 693 / 10 - 495 * step + 50000) / 100000).let { abs(it) }.toInt()
    }

    /**
     * 获取运动消耗
     *
     * @param callback 回调（步数、距离、消耗）
     */
    fun fetchSportConsumption(callback: (step: Int, distance: Double, calory: Int) -> Unit) {
        HealthKitManagerUtils.queryHealthKitStep { step, distance ->
            val initializedMasterUser: UserInfoBean = UserManager.initializedMasterUser
                    ?: return@queryHealthKitStep
            val weight = initializedMasterUser.weight
            // This uses the same step formula as the overload above, but with the master user's
            // profile weight.
            val calory = (((25000 * weight - 340909) / 50 * step / 500 * 693 / 10 - 495 * step + 50000) / 100000).let { Math.abs(it) }.toInt()
            callback(step, distance, calory)
        }
    }

    /**
     * 获取基础代谢率
     *
     * @return 基础代谢率
     */
    fun getBmr(activity_level: Int?): Double {
        val level = activity_level ?: UserSettingManager.fetchUserSetting().activity_level
        val masterUser = UserManager.masterUser
        // The cutoff is today's midnight in seconds, so a measurement taken today is not used.
        val timeStamp = DateUtils.getZeroTimestamp(Date()) / 1000L
        val bmr: Double
        // Both branches prefer a stored bmr, and a stored value of 0 counts as missing. Level 0
        // falls back to Mifflin–St Jeor: a male of 70 kg, 175 cm and age 30 gives 700 + 1093.75 −
        // 150 + 5 = 1648.75.
        if (level == 0) {
            var data = MeasureDataRepositoryImpl.beforTimeLatestMeasuredDataWithUserId(masterUser.userId, timeStamp, true)
            bmr = if (data != null && data.bmr != 0) {
                data.bmr.toDouble()
            } else {
                if (masterUser.gender == 1) {
                    masterUser.weight.toFloat() * 10f + masterUser.height.toFloat() * 6.25 - 5 * DateUtils.getAgePreciseDay(Date(masterUser.birthday * 1000L)) + 5
                } else {
                    masterUser.weight.toFloat() * 10f + masterUser.height.toFloat() * 6.25 - 5 * DateUtils.getAgePreciseDay(Date(masterUser.birthday * 1000L)) - 161f
                }
            }
            QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量 旧公式: bmr = $bmr")
        } else {
            var data = MeasureDataRepositoryImpl.beforTimeLatestMeasuredDataWithUserId(masterUser.userId, timeStamp, onlyValid = true)
            bmr = if (data != null && data.bmr != 0) {
                data.bmr.toDouble()
            } else {
                // Non-zero levels fall back to the revised Harris–Benedict equation. Gender 1 uses
                // the male constants; every other value uses the female ones.
                if (masterUser.gender == 1) {
                    88.362 + 13.397 * masterUser.weight.toFloat() + 4.799 * masterUser.height.toFloat() - 5.677 * DateUtils.getAgePreciseDay(Date(masterUser.birthday * 1000L))
                } else {
                    447.593 + 9.247 * masterUser.weight.toFloat() + 3.098 * masterUser.height.toFloat() - 4.33 * DateUtils.getAgePreciseDay(Date(masterUser.birthday * 1000L))
                }
            }
            QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量: bmr = $bmr")
        }
        return bmr
    }

    /**
     * 预算热量：每天需要的热量
     */
    fun getEveryDayNeedHeat(): Double {
        val masterUser = UserManager.masterUser
        val timeStamp = DateUtils.getZeroTimestamp(Date()) / 1000L
        //距离目标体重热量
        var latestMeasuredData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(masterUser.userId, isContainWeightOnly = true)
        // Each kilogram between weight and goal counts as 7700 kcal, and the latest weight-only
        // record is preferred over the profile weight; 75 kg against a goal of 70 gives 38500.
        val needHeat = 7700 * abs((if (latestMeasuredData != null) latestMeasuredData.weight else masterUser.weight) - masterUser.weightGoal)
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量:总热量缺口/盈余 needHeat = $needHeat")
        //相差天数
        val disabledDays = DateUtils.getTimestampDiffDays(masterUser.weightGoalDate * 1000, timeStamp * 1000)
        // The total is spread over the days from today to the goal date, so 38500 over 100 days is
        // 385 per day.
        return needHeat / disabledDays
    }

    /**
     * 获取运动目标
     */
    fun getPersonGoal(activity_level: Int? = null): Int {
        val level = activity_level ?: UserSettingManager.fetchUserSetting().activity_level
        if (level == 0) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取预算热量: 采用旧公式获取 运动目标 状态")
            return personGoalOld
        }
        // No target, a completed target, a failed target and keeping weight all map to
        // WEIGHT_NONE, so only an active loss or gain target changes the budget.
        val targetUtlis = TargetUtlis.getTargetState()
        return when (targetUtlis) {
            TargetEnum.TARGET_LOSS -> WEIGHT_LOSS //目标体重<现在体重 瘦下来
            TargetEnum.TARGET_NOT, TargetEnum.TARGET_COMPLETE, TargetEnum.TARGET_FAIL, TargetEnum.TARGET_KEEP -> WEIGHT_NONE
            TargetEnum.TARGET_GAIN -> WEIGHT_GAIN //目标体重>现在体重 增长
        }
    }

    /**
     * 预算热量：每天需要的热量
     */
    fun getTargetEveryDayNeedHeat(): Double {
        val masterUser = UserManager.masterUser
        val needHeat = 7700 * abs(masterUser.currentWeight - masterUser.weightGoal)
        QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "获取目标预算热量:总热量缺口/盈余 needHeat = $needHeat")
        //相差天数
        val disabledDays = DateUtils.getTimestampDiffDays(masterUser.weightGoalDate * 1000, masterUser.currentWeightDate * 1000)
        return needHeat / disabledDays
    }

    /**
     * These are the personGoal values; both budget functions treat any other value like
     * WEIGHT_NONE.
     */
    const val WEIGHT_LOSS = 1//减重
    const val WEIGHT_NONE = 2//保持
    const val WEIGHT_GAIN = 3//增重
}
