/*
 * Reads and writes one health data card row per user through the greenDAO HealthDataCardInfoDao
 * taken from DbHelper's session. Rows are matched by user_id, and only the first match is ever
 * used. Both saveHealthyLivesData overloads merge the incoming values with the stored row and then
 * write with insertOrReplace. The object overload keeps stored values for negative numbers and
 * null strings, while the parameter overload keeps them for null arguments. getHealthDataCardInfo
 * fills in missing nutrient proportions from the user's weight goal, read through
 * UserInfoRepositoryImpl, and never saves them.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import android.text.TextUtils

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.healthdatacard.HealthDataCardInfo
import com.yolanda.health.dbutils.healthdatacard.dao.HealthDataCardInfoDao
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

/**
 *  健康生活和体成分体测部分数据库操作实现类
 */
class HealthDataCardInfoRespositoryImpl {
    /**
     * Taken once from the shared DAO session when the repository is constructed, and used by every
     * method below.
     */
    var mHealthDataCardInfoDao: HealthDataCardInfoDao = DbHelper.daoSession
        .healthDataCardInfoDao

    /**
     * 获取HealthDataCardInfo默认对象
     */
    fun buildDefaultHealthDataCardInfo(): HealthDataCardInfo {
        // Each numeric field is set to -1 because the object overload of saveHealthyLivesData
        // treats a negative flag or habit count as "keep the stored value". A caller can fill in
        // only the fields it changes. The three proportions are not merged that way, so their -1
        // is saved as it stands.
        val healthDataCardInfo1 = HealthDataCardInfo()
        healthDataCardInfo1.healthy_lives_open_flag = -1
        healthDataCardInfo1.menstrual_cycles_open_flag = -1
        healthDataCardInfo1.habit_total_number = -1
        healthDataCardInfo1.habit_completed_number = -1
        healthDataCardInfo1.protein_proportion = -1
        healthDataCardInfo1.fat_proportion = -1
        healthDataCardInfo1.carbohydrate_proportion = -1
        return healthDataCardInfo1
    }

    /**
     * 删除全部数据
     */
    fun deleteAllAlarm() {
        // Removes every user's health data card row, not just one user's.
        mHealthDataCardInfoDao.deleteAll()
    }

    /**
     * 删除指定用户的健康数据卡片信息
     */
    fun deleteHealthDataCardInfo(userId: String) {
        // limit(1) keeps unique() to one row, so only the first card for the user is deleted if
        // several exist.
        val healthDataCardInfo: HealthDataCardInfo? = mHealthDataCardInfoDao.queryBuilder()
            .where(HealthDataCardInfoDao.Properties.User_id.eq(userId))
            .limit(1)
            .unique()
        if (healthDataCardInfo != null) {
            mHealthDataCardInfoDao.delete(healthDataCardInfo)
        }
    }

    /**
     * 获取健康数据卡片信息对象，营养比例缺失时按用户体重目标补默认值
     */
    fun getHealthDataCardInfo(userId: String): HealthDataCardInfo {
        // Clears the DAO's identity scope so the query builds entities from the database rather
        // than returning cached instances that other code may have changed.
        mHealthDataCardInfoDao.detachAll()
        val healthDataCardInfoList = mHealthDataCardInfoDao.queryBuilder()
            .where(HealthDataCardInfoDao.Properties.User_id.eq(userId)).list()
        if (healthDataCardInfoList != null && healthDataCardInfoList.size > 0) {
            // If any one of the three proportions is zero or negative, all three are replaced. For
            // example, fat 25, protein 0 and carbohydrate 50 becomes one of the default splits
            // below. Only the returned object is changed; nothing is written back.
            if (healthDataCardInfoList[0].fat_proportion <= 0 || healthDataCardInfoList[0].protein_proportion <= 0 || healthDataCardInfoList[0].carbohydrate_proportion <= 0) {
                val userInfoBean = UserInfoRepositoryImpl().getUserInfoByUserId(userId)
                // weightGoalDate is multiplied by 1000 to compare it with milliseconds, so it is
                // held in seconds. Example: goal 70, current weight 60, reachGoalWeight 0 and a
                // goal date still ahead gives 20/25/55. Any other case, including an unknown user,
                // gives 20/30/50. Each split sums to 100.
                if (userInfoBean != null &&
                    userInfoBean.weightGoal > 0.0 &&
                    userInfoBean.weightGoal > userInfoBean.currentWeight &&
                    userInfoBean.reachGoalWeight <= 0.0 &&
                    userInfoBean.weightGoalDate * 1000 > System.currentTimeMillis()
                ) {
                    healthDataCardInfoList[0].fat_proportion = 20
                    healthDataCardInfoList[0].protein_proportion = 25
                    healthDataCardInfoList[0].carbohydrate_proportion = 55
                } else {
                    healthDataCardInfoList[0].fat_proportion = 20
                    healthDataCardInfoList[0].protein_proportion = 30
                    healthDataCardInfoList[0].carbohydrate_proportion = 50
                }
            }
            return healthDataCardInfoList[0]
        }
        // With no stored row, a new object is built with only the proportions set. It is returned
        // without being inserted.
        val healthDataCardInfo1 = HealthDataCardInfo()
        val userInfoBean = UserInfoRepositoryImpl().getUserInfoByUserId(userId)
        if (userInfoBean != null && userInfoBean.weightGoal > 0.0 &&
            userInfoBean.weightGoal > userInfoBean.currentWeight &&
            userInfoBean.reachGoalWeight <= 0.0 &&
            userInfoBean.weightGoalDate * 1000 > System.currentTimeMillis()
        ) {
            healthDataCardInfo1.fat_proportion = 20
            healthDataCardInfo1.protein_proportion = 25
            healthDataCardInfo1.carbohydrate_proportion = 55
        } else {
            healthDataCardInfo1.fat_proportion = 20
            healthDataCardInfo1.protein_proportion = 30
            healthDataCardInfo1.carbohydrate_proportion = 50
        }
        return healthDataCardInfo1
    }

    /**
     * 保存健康生活信息
     */
    fun saveHealthyLivesData(healthDataCardInfo: HealthDataCardInfo) {
        QNLoggerUtils.d("HealthDataCardInfoRespositoryImpl", "healthDataCardInfo = $healthDataCardInfo")
        // A null user_id is turned into an empty string, so the lookup and the stored row both use
        // "" as the key.
        if(healthDataCardInfo.user_id == null) {
            healthDataCardInfo.user_id = ""
        }
        val healthDataCardInfoList = mHealthDataCardInfoDao.queryBuilder().where(HealthDataCardInfoDao.Properties.User_id.eq(healthDataCardInfo.user_id)).list()
        if (healthDataCardInfoList.size > 0) {
            // Copying the stored primary key makes insertOrReplace overwrite that row instead of
            // adding a second one for the user.
            healthDataCardInfo.id = healthDataCardInfoList[0].id
            if (healthDataCardInfo.healthy_lives_open_flag < 0) {
                healthDataCardInfo.healthy_lives_open_flag = healthDataCardInfoList[0].healthy_lives_open_flag
            }
            if (healthDataCardInfo.habit_total_number < 0) {
                healthDataCardInfo.habit_total_number = healthDataCardInfoList[0].habit_total_number
            }
            if (healthDataCardInfo.habit_completed_number < 0) {
                healthDataCardInfo.habit_completed_number = healthDataCardInfoList[0].habit_completed_number
            }
            if (healthDataCardInfo.menstrual_cycles_open_flag < 0) {
                healthDataCardInfo.menstrual_cycles_open_flag = healthDataCardInfoList[0].menstrual_cycles_open_flag
            }
            // These string fields inherit the stored value only when null, so passing "" clears
            // them. girth_show_whr below also inherits when it is empty.
            if (healthDataCardInfo.menstrual_cycles_desc == null) {
                healthDataCardInfo.menstrual_cycles_desc = healthDataCardInfoList[0].menstrual_cycles_desc ?: ""
            }
            if (healthDataCardInfo.menstrual_cycles_days == null) {
                healthDataCardInfo.menstrual_cycles_days = healthDataCardInfoList[0].menstrual_cycles_days ?: ""
            }
            if (TextUtils.isEmpty(healthDataCardInfo.girth_show_whr)) {
                healthDataCardInfo.girth_show_whr = healthDataCardInfoList[0].girth_show_whr
            }
            if (healthDataCardInfo.calendar_data == null) {
                healthDataCardInfo.calendar_data = healthDataCardInfoList[0].calendar_data ?: ""
            }
            if (healthDataCardInfo.drink_water_data == null) {
                healthDataCardInfo.drink_water_data = healthDataCardInfoList[0].drink_water_data ?: ""
            }
            if (healthDataCardInfo.habit_records == null) {
                healthDataCardInfo.habit_records = healthDataCardInfoList[0].habit_records ?: ""
            }
        }
        // Applies to both new and merged records, so every string column is written as non-null. A
        // new record with all strings null is saved with all of them as "".
        if (healthDataCardInfo.menstrual_cycles_desc == null) {
            healthDataCardInfo.menstrual_cycles_desc = ""
        }
        if (healthDataCardInfo.menstrual_cycles_days == null) {
            healthDataCardInfo.menstrual_cycles_days = ""
        }
        if (healthDataCardInfo.girth_show_whr == null) {
            healthDataCardInfo.girth_show_whr = ""
        }
        if (healthDataCardInfo.calendar_data == null) {
            healthDataCardInfo.calendar_data = ""
        }
        if (healthDataCardInfo.drink_water_data == null) {
            healthDataCardInfo.drink_water_data = ""
        }
        if (healthDataCardInfo.habit_records == null) {
            healthDataCardInfo.habit_records = ""
        }

        // Success or failure is only logged. The caller gets no return value, and a result of 1 or
        // more is taken as a stored row id.
        val result: Long = mHealthDataCardInfoDao.insertOrReplace(healthDataCardInfo)
        if (result >= 1L) {
            QNLoggerUtils.d("HealthDataCardInfoRespositoryImpl", "保存healthDataCardInfo到数据库成功")
        } else {
            QNLoggerUtils.e("HealthDataCardInfoRespositoryImpl", "保存healthDataCardInfo到数据库失败， 未知错误")
        }
    }

    /**
     * 按用户保存健康生活信息，已有记录时只覆盖非空参数
     */
    fun saveHealthyLivesData(
        userId: String,
        healthyLivesOpenFlag: Int? = null,
        habitTotalNumber: Int? = null,
        habitCompletedNumber: Int? = null,
        menstrualCyclesOpenFlag: Int? = null,
        menstrualCyclesDesc: String? = null,
        menstrualCyclesDays: String? = null,
        girthShowWhr: String? = null,
        fatProportion: Int? = null,
        proteinProportion: Int? = null,
        carbohydrateProportion: Int? = null,
        calendarData: String? = null,
        drinkWaterData: String? = null,
        habitRecords: String? = null
    ) {
        // Looks up the user's existing rows; as elsewhere, only the first is updated.
        val healthDataCardInfoList = mHealthDataCardInfoDao.queryBuilder()
            .where(HealthDataCardInfoDao.Properties.User_id.eq(userId)).list()

        // An existing row's entity is changed in place and keeps its id, so the save replaces that
        // row. Otherwise a new entity gets the given user_id.
        val healthDataCardInfo = (if (healthDataCardInfoList.size > 0) {
            healthDataCardInfoList[0].apply {
                id = healthDataCardInfoList[0].id
            }
        } else {
            HealthDataCardInfo().apply {
                this.user_id = userId
            }
        }).apply {
                // A null argument leaves the current value untouched. For example,
                // saveHealthyLivesData(userId, fatProportion = 20) changes only fat_proportion on
                // an existing row. Unlike the object overload, negative numbers are written as
                // given, and the proportions can be set here.
                healthyLivesOpenFlag?.let {
                    healthy_lives_open_flag = it
                }

                habitTotalNumber?.let {
                    habit_total_number = it
                }

                habitCompletedNumber?.let {
                    habit_completed_number = it
                }

                menstrualCyclesOpenFlag?.let {
                    menstrual_cycles_open_flag = it
                }

                menstrualCyclesDesc?.let {
                    menstrual_cycles_desc = it
                }

                menstrualCyclesDays?.let {
                    menstrual_cycles_days = it
                }

                girthShowWhr?.let {
                    girth_show_whr = it
                }

                fatProportion?.let {
                    fat_proportion = it
                }

                proteinProportion?.let {
                    protein_proportion = it
                }

                carbohydrateProportion?.let {
                    carbohydrate_proportion = it
                }

                calendarData?.let {
                    calendar_data = it
                }

                drinkWaterData?.let {
                    drink_water_data = it
                }

                habitRecords?.let {
                    habit_records = it
                }
            }

        // After the merge, any string still null (always so for a new row given no value) is
        // stored as "".
        if (healthDataCardInfo.menstrual_cycles_desc == null) {
            healthDataCardInfo.menstrual_cycles_desc = ""
        }

        if (healthDataCardInfo.menstrual_cycles_days == null) {
            healthDataCardInfo.menstrual_cycles_days = ""
        }

        if (healthDataCardInfo.girth_show_whr == null) {
            healthDataCardInfo.girth_show_whr = ""
        }

        if (healthDataCardInfo.calendar_data == null) {
            healthDataCardInfo.calendar_data = ""
        }

        if (healthDataCardInfo.drink_water_data == null) {
            healthDataCardInfo.drink_water_data = ""
        }

        if (healthDataCardInfo.habit_records == null) {
            healthDataCardInfo.habit_records = ""
        }

        // As in the other overload, the outcome is only logged and not reported to the caller.
        val result: Long = mHealthDataCardInfoDao.insertOrReplace(healthDataCardInfo)
        if (result >= 1L) {
            QNLoggerUtils.d("HealthDataCardInfoRespositoryImpl", "保存healthDataCardInfo到数据库成功")
        } else {
            QNLoggerUtils.e("HealthDataCardInfoRespositoryImpl", "保存healthDataCardInfo到数据库失败， 未知错误")
        }
    }
}
