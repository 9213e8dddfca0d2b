/*
 * Maps body-shape and goal codes to display text and to measurement method codes, then maps method
 * codes to algorithm codes. matchMethod picks a method from a shape and goal pair, and
 * userAlgorithm converts a method to an algorithm. isEightMethod and isInterflow test a method
 * code against fixed sets. A lookup with no matching entry yields an empty string or 0 instead of
 * failing.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.yolanda.health.qingniuplus.algorithm.consts.UserGoalAndPower
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape

object SelfMethodUtils {
    /**
     * The method codes for which isEightMethod returns true.
     */
    val eightMethodArray = arrayOf(7, 13)

    /**
     * Returns the msg of the first UserGoalAndPower entry with this code, or an empty string for
     * an unknown code; getPersonShapeStr does the same over UserShape.
     */
    fun getPersonGoalStr(personGoal: Int): String {
        return UserGoalAndPower.values().firstOrNull { it.code == personGoal }
            ?.msg ?: ""
    }

    fun getPersonShapeStr(personBodyShape: Int): String {
        return UserShape.values().firstOrNull { it.code == personBodyShape }
            ?.msg ?: ""
    }

    fun isEightMethod(method: Int): Boolean {
        return eightMethodArray.contains(method)
    }

    fun matchMethod(shapeType: Int, goalType: Int): Int {
        // A zero shape or goal returns 0 before any branch, so SLIM and PLIM return 2 only for
        // non-zero goals.
        if (shapeType == 0 || goalType == 0) return 0

        when {
            shapeType == UserShape.SHAPE_SLIM.code -> {
                return 2;//标准法
            }

            shapeType == UserShape.SHAPE_NORMAL.code -> {
                // Goals not listed for a shape fall to else and give 0; POWER_OFTEN_EXERCISE, for
                // example, is listed only under STRONG, where it gives 10.
                return when (goalType) {
                    UserGoalAndPower.GOAL_LOSE_FAT.code -> {
                        2//标准法

                    }

                    UserGoalAndPower.GOAL_STAY_HEALTH.code,
                    UserGoalAndPower.GOAL_GAIN_MUSCLE.code,
                        -> {
                        4//儿童法

                    }

                    UserGoalAndPower.GOAL_NEW_MUSCLE.code,
                    UserGoalAndPower.GOAL_NEW_HEALTH.code,
                        -> {
                        2//标准法

                    }

                    else -> 0
                }
            }

            shapeType == UserShape.SHAPE_STRONG.code -> {
                return when (goalType) {
                    UserGoalAndPower.GOAL_LOSE_FAT.code -> {
                        2//标准法

                    }

                    UserGoalAndPower.GOAL_STAY_HEALTH.code,
                    UserGoalAndPower.GOAL_GAIN_MUSCLE.code,
                    UserGoalAndPower.POWER_OFTEN_EXERCISE.code,
                        -> {
                        10//专业运动

                    }

                    UserGoalAndPower.POWER_LITTLE_EXERCISE.code,
                    UserGoalAndPower.POWER_OFTEN_RUN.code,
                        -> {
                        4//儿童法

                    }

                    else -> 0
                }
            }

            shapeType == UserShape.SHAPE_PLIM.code -> {
                return 2;//标准法
            }

            else -> {
                return 0
            }
        }
    }


    /**
     * 匹配算法
     */
    fun userAlgorithm(algorithm: Int, deviceMethod: Int): Int {
        return when (algorithm) {
            0 -> {
                // A zero deviceMethod gives 6; otherwise deviceMethod is mapped as the algorithm,
                // so (0, 4) becomes userAlgorithm(4, 4) and returns 2, and the recursion stops
                // after one step because deviceMethod is non-zero.
                if (deviceMethod == 0) 6 else userAlgorithm(deviceMethod, deviceMethod)

            }

            1 -> {
                6
            }

            2 -> {
                3
            }

            3 -> {
                1
            }

            4 -> {
                2
            }

            5 -> {
                4
            }

            6 -> {
                5
            }

            10 -> {
                12
            }

            else -> {
                // Codes without a mapping, such as 7 or 13, pass through unchanged.
                algorithm
            }
        }
    }

    /**
     * 是否是体液交换法
     */
    fun isInterflow(method: Int): Boolean {
        // True only for 3, 4 and 10; 4 and 10 are among matchMethod's results, so its output can
        // be tested here directly.
        return method == 10 || method == 3 || method == 4
    }
}
