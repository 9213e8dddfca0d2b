/*
 * Keeps one sport-and-diet row per user in the local database, through a DAO taken once from the
 * shared session. Each read and write first drops every cached entity, so each query rebuilds its
 * object from stored data. Both update paths look up the user's existing row first and then write
 * with insert-or-replace, so a user who already has a row does not get a second one. One path
 * copies the stored id onto a full object; the other overwrites only the fields passed as
 * non-null.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.sportDiet.UserSportDietData
import com.yolanda.health.dbutils.sportDiet.dao.UserSportDietDataDao

object UserSportDietDataManager {

    /**
     * Set up when the object is first used, so the database session must be ready by then.
     */
    private val mDao = DbHelper.daoSession.userSportDietDataDao

    /**
     * Matches on user id only and takes at most one row. It returns null when the user has no row.
     */
    fun fetchTodaySportDietData(userId: String): UserSportDietData? {
        // Clears the identity scope so the query returns a fresh instance built from the database,
        // not one that another caller may have changed in memory.
        mDao.detachAll()
        return mDao.queryBuilder().where(UserSportDietDataDao.Properties.User_id.eq(userId)).limit(1).unique()
    }

    fun updateTodaySportDietData(userId: String, data: UserSportDietData) {
        mDao.detachAll()
        val saved = fetchTodaySportDietData(userId)
        if (saved != null) {
            // Taking the stored id makes insertOrReplace overwrite that row. Without it, the
            // incoming object would go in as a new row.
            data.id = saved.id
        }
        mDao.insertOrReplace(data)
    }

    /**
     * Partial update: a null argument leaves the stored value as it is, so callers pass only what
     * changed. For example, passing only lunchFlag = 1 for a user with a saved row changes
     * lunch_flag and user_id and keeps every other column. If no row exists, a new object with its
     * default values is filled in and inserted.
     */
    fun updateTodaySportDietData(
        userId: String,
        calorie: Int? = null,
        nowIntakeCalorie: Double? = null,
        allowIntakeCalorie: Double? = null,
        sportConsumeCalorie: Double? = null,
        recommendCalorie: Double? = null,
        customCalorie: Double? = null,
        sportIntakeCalorie: Double? = null,
        sportConsumeCalorieGoal: Double? = null,
        exerciseTimeGoal: Double? = null,
        exerciseNumberGoal: Int? = null,
        exerciseTime: Double? = null,
        exerciseNumber: Int? = null,
        breakfastIntakeCalorie: Double? = null,
        lunchIntakeCalorie: Double? = null,
        dinnerIntakeCalorie: Double? = null,
        snackIntakeCalorie: Double? = null,
        foodIntakeCalorie: Double? = null,
        breakfastFlag: Int? = null,
        lunchFlag: Int? = null,
        dinnerFlag: Int? = null,
        snackFlag: Int? = null,
        sportFlag: Int? = null
    ) {
        mDao.detachAll()
        var data = fetchTodaySportDietData(userId)
        if (data == null) {
            data = UserSportDietData()
        }
        // Set every time so that a newly created object is tied to the user.
        data.user_id = userId
        nowIntakeCalorie?.let { data.now_intake_calorie = it }
        allowIntakeCalorie?.let { data.allow_intake_calorie = it }
        sportConsumeCalorie?.let { data.sport_consume_calorie = it }
        recommendCalorie?.let { data.recommend_calorie = it }
        customCalorie?.let { data.custom_calorie = it }
        sportIntakeCalorie?.let { data.sport_intake_calorie = it }
        sportConsumeCalorieGoal?.let { data.sport_consume_calorie_goal = it }
        exerciseTimeGoal?.let { data.exercise_time_goal = it }
        exerciseNumberGoal?.let { data.exercise_number_goal = it }
        exerciseTime?.let { data.exercise_time = it }
        exerciseNumber?.let { data.exercise_number = it }
        breakfastIntakeCalorie?.let { data.breakfast_intake_calorie = it }
        lunchIntakeCalorie?.let { data.lunch_intake_calorie = it }
        dinnerIntakeCalorie?.let { data.dinner_intake_calorie = it }
        snackIntakeCalorie?.let { data.snack_intake_calorie = it }
        foodIntakeCalorie?.let { data.food_intake_calorie = it }
        breakfastFlag?.let { data.breakfast_flag = it }
        lunchFlag?.let { data.lunch_flag = it }
        dinnerFlag?.let { data.dinner_flag = it }
        snackFlag?.let { data.snack_flag = it }
        sportFlag?.let { data.sport_flag = it }
        mDao.insertOrReplace(data)
    }

}
