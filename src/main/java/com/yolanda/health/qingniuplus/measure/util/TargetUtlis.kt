/*
 * Works out the master user's weight-goal state from the user's profile fields and the newest
 * stored measurement in the goal window, returning one TargetEnum value and logging which branch
 * decided it. Maintain goals (goalType 3) are judged against a min/max weight band. Other goals
 * compare the goal-reached weight, or else the newest weight, with the target, in the direction
 * set by the current weight. Each call rereads the user and the database, so nothing is cached
 * between calls.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_COMPLETE
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_FAIL
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_GAIN
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_KEEP
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_LOSS
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_NOT
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

object TargetUtlis {
    /** The goal state, read fresh each time (see getTargetState). */
    val targetState: TargetEnum
        /**
         * The property's default JVM getter would be getTargetState(), which clashes with the
         * function below, so Java callers see getTargetStateValue instead.
         */
        @JvmName("targetStateValue")
        get() = getTargetState()

    /**
     * 获取目标状态
     */
    fun getTargetState(): TargetEnum {
        val user = UserManager.initUser(UserManager.masterUser.userId)
        val targetWeight = user.weightGoal
        val currentWeight = user.currentWeight
        //目标日期当天零点时间戳
        val startTimestamp =
            DateUtils.getZeroTimestamp(
                Date(
                    user
                        .weightGoalDate * 1000
                )
            )
        //今天零点
        val endDate = Date(
            DateUtils
                .getZeroTimestamp(Date())
        )
        //目标日期到今天的天数
        val day =
            DateUtils.getDaysDiff(
                Date(startTimestamp),
                endDate
            )
        //目标日期到当前体重日期之间最新的测量数据
        val arrayList = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(
            UserManager.masterUser.userId,
            user.weightGoalDate,
            user.currentWeightDate
        )
        // Stays 0.0 when no measurement falls in the range; later branches read 0.0 as having no
        // reading.
        var newestWeight = 0.0
        if (arrayList.isNotEmpty()) {
            // Relies on the query returning rows newest first, so index 0 is the latest weight.
            newestWeight = arrayList[0].weight
        }
        val goalType = user.goalType
        QNLoggerUtils.recordLog(
            QNLogConstant.TAG_OTHER, "获取目标状态: goalType $goalType"
                    + ""
        )
        //维持体重目标
        if (goalType == 3) {
            // Falls back to the profile weight when the window has no measurement; a value of 0
            // can never succeed.
            val check = if (newestWeight > 0) newestWeight else user.weight
            var realTargetSuccess = false
            if (check > 0) {
                // The band is inclusive: with min 60 and max 65, a weight of 65 succeeds.
                if (check >= user.minWeight && check <= user.maxWeight) {
                    realTargetSuccess = true
                }
            }
            // A positive day count means today is past the goal date, so the goal is settled; on
            // or before the goal day it stays KEEP whatever the weight.
            if (day > 0) {
                if (realTargetSuccess) {
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_OTHER,
                        "获取目标状态: 目标完成了"
                    )
                    return TARGET_COMPLETE
                } else {
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_OTHER,
                        "获取目标状态: 目标到期了"
                    )
                    return TARGET_FAIL
                }
            }
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "获取目标状态: 目标未完成，维持体重"
            )
            return TARGET_KEEP
        }
        // Maintain goals returned above, so only the other goal types need a target weight and
        // date.
        if (targetWeight == 0.0 || user.weightGoalDate == 0L) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "获取目标状态: 未设置目标"
            )
            return TARGET_NOT
        }
        // Equal weights count as gain. For example, current 70 and target 65 is loss mode, and it
        // succeeds once the newest weight is 65 or less.
        val isLoss = currentWeight > targetWeight   //减重模式
        var realTargetSuccess = if (isLoss) {
            targetWeight - newestWeight >= 0
        } else {
            newestWeight - targetWeight >= 0
        }
        // A recorded goal-reached weight takes precedence over the newest measurement.
        if (user.reachGoalWeight <= 0) {
            if (newestWeight != 0.0) {
                if (user.isOpenProService) {
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_OTHER,
                        "获取目标状态: 此次为专业服务目标"
                    )
                    //专业服务目标未到期时不算完成
                    if (day <= 0) {
                        // A pro-service goal whose date has not yet passed cannot count as
                        // complete.
                        realTargetSuccess = false
                    }
                }
            } else {
                realTargetSuccess = false
            }
        } else {
            //按达成目标时的体重判断
            realTargetSuccess = if (isLoss) {  //减重
                targetWeight - user.reachGoalWeight >= 0
            } else {
                user.reachGoalWeight - targetWeight >= 0
            }
        }
        // Success also needs a nonzero reach date; otherwise it falls through to the expired or
        // in-progress results.
        if (realTargetSuccess && user.reachGoalDate != 0L) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "获取目标状态: 目标完成了"
            )
            return TARGET_COMPLETE
        }
        // The goal date has passed without success.
        if (day > 0) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "获取目标状态: 目标到期了"
            )
            return TARGET_FAIL
        }
        if (isLoss) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_OTHER,
                "获取目标状态: 目标未完成，减重"
            )
            return TARGET_LOSS
        }
        QNLoggerUtils.recordLog(
            QNLogConstant.TAG_OTHER,
            "获取目标状态: 目标未完成，增重"
        )
        return TARGET_GAIN
    }
}
