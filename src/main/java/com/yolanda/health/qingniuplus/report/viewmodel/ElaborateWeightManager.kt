/*
 * Keeps a local store of elaborate weight records in step with the server and serves them to
 * report screens. fetchDataFromServer pages through server changes using a cursor kept per master
 * user in SystemConfigRepositoryImpl. It upserts each record through saveElaborateWeight and
 * deletes records the server reports as removed. fetchElaborateWeight returns one record as an
 * ElaborateWeightBean, and listElaborateWeight builds a JSON array over a time range, optionally
 * one record per day. Saving and listing both fill a zero accuracy_flag from the measure data with
 * the same user and timestamp.
 */
package com.yolanda.health.qingniuplus.report.viewmodel

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.scale.ElaborateWeight
import com.yolanda.health.dbutils.scale.dao.ElaborateWeightDao
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import io.reactivex.schedulers.Schedulers
import java.util.Date

object ElaborateWeightManager {
    /**
     * The DAO is resolved on first use, so DbHelper's session must be ready before any method here
     * runs.
     */
    private val mDao: ElaborateWeightDao by lazy {
        DbHelper.getDaoSession().elaborateWeightDao
    }
    private val mApi: MeasureApiStore by lazy {
        MeasureApiStore()
    }

    /**
     * Matches on timestamp alone, so every stored record with that timestamp is removed, whatever
     * its user or mac.
     */
    fun deleteElaborateWeight(bean: ElaborateWeightBean) {
        val beans = mDao.queryBuilder().where(
            ElaborateWeightDao.Properties.Timestamp.eq(bean.timestamp)
        ).list()

        beans.forEach { bean ->
            mDao.delete(bean)
        }
    }

    /**
     * When nothing is stored yet for the user, the cursor values are the defaults 0L and "0".
     */
    fun fetchDataFromServer() {
        val userId = UserManager.getMasterUser().mainUserId

        val last_updated_at = SystemConfigRepositoryImpl.getLongValue(
            "MeasureConstlast_elaborate_updated_at", 0L, userId
        )
        val elaborate_weight_uuid = SystemConfigRepositoryImpl.getStringValue(
            "MeasureConstlast_elaborate_weight_id", "0", userId
        )

        // Results are handled on the IO scheduler, so the database writes below run off the
        // caller's thread.
        mApi.fetchElaborateWeightBean(
            userId, last_updated_at, elaborate_weight_uuid
        ).observeOn(Schedulers.io()).subscribe({ bean ->
            SystemConfigRepositoryImpl.saveValue(
                "MeasureConstlast_elaborate_updated_at", bean.last_updated_at, userId
            )
            SystemConfigRepositoryImpl.saveValue(
                "MeasureConstlast_elaborate_weight_id", bean.last_elaborate_weight_id, userId
            )

            if (bean.elaborate_weights.isNotEmpty()) {
                bean.elaborate_weights.forEach { bean ->
                    saveElaborateWeight(bean)
                }
            }
            // Records deleted on the server (from another phone) go from the store too.
            bean.deleted_elaborate_weight_ids?.forEach { id ->
                mDao.queryBuilder().where(ElaborateWeightDao.Properties.Elaborate_weight_id.eq(id)).list().forEach { mDao.delete(it) }
            }

            // Any finish_flag other than 1 means more pages remain, so another request follows
            // until the server sends 1.
            if (bean.finish_flag != 1) {
                fetchDataFromServer()
            }
        }, { })
    }

    /**
     * With fetchTimestamp 0 and a type, type 0 gives the user's newest record and any other type
     * the oldest. Otherwise the timestamp must match exactly, so 0 with a null type only finds a
     * record stored at timestamp 0.
     */
    fun fetchElaborateWeight(userId: String, fetchTimestamp: Long, type: Int? = null): ElaborateWeightBean? {
        val builder = mDao.queryBuilder().where(
            ElaborateWeightDao.Properties.User_id.eq(userId)
        )

        if (fetchTimestamp == 0L && type != null) {
            if (type == 0) {
                builder.orderDesc(ElaborateWeightDao.Properties.Timestamp)
            } else {
                builder.orderAsc(ElaborateWeightDao.Properties.Timestamp)
            }
        } else {
            builder.where(ElaborateWeightDao.Properties.Timestamp.eq(fetchTimestamp))
        }

        // limit(1) lets unique() return the first row, or null when nothing matches.
        val bean = builder.limit(1).unique()
        if (bean != null) {
            val result = ElaborateWeightBean()
            result.elaborate_weight_id = bean.elaborate_weight_id
            result.user_id = bean.user_id
            result.timestamp = bean.timestamp
            result.mac = bean.mac
            result.before_weighing_status = bean.before_weighing_status
            result.dress_status = bean.dress_status
            result.clothing_weight = bean.clothing_weight
            result.undressing_weight = bean.undressing_weight
            result.undressing_bmi = bean.undressing_bmi
            result.undressing_bodyfat = bean.undressing_bodyfat
            result.figure_picture = bean.figure_picture
            // The entity's accuracy_flag has a different numeric type from the bean's Int.
            result.accuracy_flag = bean.accuracy_flag.toInt()
            result.remark = bean.remark

            return result
        }

        return null
    }

    /**
     * Both timestamp bounds are inclusive, and the timestamps are in seconds. When onlyOne is
     * non-zero, only the last record of each day is kept. maxCount is applied after that
     * filtering, in the requested order.
     */
    fun listElaborateWeight(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int
    ): JsonArray {

        val beans = mDao.queryBuilder().where(
            ElaborateWeightDao.Properties.User_id.eq(userId),
            ElaborateWeightDao.Properties.Timestamp.ge(startTimestamp),
            ElaborateWeightDao.Properties.Timestamp.le(endTimestamp)
        ).run {
            if (order == "asc") orderAsc(ElaborateWeightDao.Properties.Timestamp) else orderDesc(ElaborateWeightDao.Properties.Timestamp)
        }.build().list() ?: mutableListOf()

        val filtedBeans: List<ElaborateWeight>
        if (onlyOne == 0) {
            // take returns an empty list when maxCount is 0, and throws when it is negative.
            filtedBeans = beans.take(maxCount)
        } else {
            val group = mutableListOf<ElaborateWeight>()
            // The grouping below needs ascending order, so a descending result is reversed first.
            val list = if (order != "asc") beans.reversed() else beans
            list.forEachIndexed { index, bean ->
                // 当前数据 和 后一条数据比较，都是 asc 升序排列的（时间小的排在前面）
                if (index != list.lastIndex) {
                    if (!DateUtils.isSameDay(
                            Date(bean.timestamp * 1000), Date(list[index + 1].timestamp * 1000)
                        )
                    ) {
                        // A record is kept only when the next record falls on another day, so it
                        // is that day's latest. Example: day1 08:00, day1 20:00, day2 09:00 keeps
                        // day1 20:00 and day2 09:00.
                        group.add(bean)
                    }
                } else {
                    // 最后一个点，必须算一个
                    group.add(bean)
                }
            }
            // The groups are reversed back to newest first before maxCount is taken, so the newest
            // days survive the cut.
            filtedBeans = if (order != "asc") {
                group.reversed().take(maxCount)
            } else {
                group.take(maxCount)
            }
        }


        val result = mutableListOf<JsonObject>()
        filtedBeans.forEach { bean ->
            val item = JsonObject().apply {
                addProperty("user_id", userId)
                addProperty("timestamp", bean.timestamp)
                addProperty("mac", bean.mac)
                addProperty("before_weighing_status", bean.before_weighing_status)
                addProperty("dress_status", bean.dress_status)
                addProperty("clothing_weight", bean.clothing_weight)
                addProperty("undressing_weight", bean.undressing_weight)
                addProperty("undressing_bmi", bean.undressing_bmi)
                addProperty("undressing_bodyfat", bean.undressing_bodyfat)
                addProperty("figure_picture", bean.figure_picture)
                addProperty("remark", bean.remark)

                val measureBean = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(
                    userId, bean.timestamp
                )
                // The flag is 1 only when measure data exists for this user and timestamp and its
                // algorithmType is 1.
                addProperty(
                    "isWeightScale",
                    if (measureBean != null && measureBean.algorithmType == 1) 1 else 0
                )

                // A stored flag above 0 is used as is. Otherwise the flag comes from the matching
                // measure data, or 0 when there is none.
                if (bean.accuracy_flag.toInt() > 0) {
                    addProperty("accuracy_flag", bean.accuracy_flag)
                } else {
                    val measureBean = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(
                        userId, bean.timestamp
                    )
                    addProperty("accuracy_flag", measureBean?.accuracyFlag ?: 0)
                }
            }

            result.add(item)
        }

        // Converts the list of objects into a single JsonArray for the caller.
        return JsonUtils.mGson.toJsonTree(result, object : TypeToken<List<JsonObject>>() {}.type).asJsonArray
    }

    /**
     * Upserts one record, keyed by mac, user and timestamp.
     */
    fun saveElaborateWeight(bean: ElaborateWeightBean) {
        val srcBean = ElaborateWeight()
        srcBean.elaborate_weight_id = bean.elaborate_weight_id
        srcBean.user_id = bean.user_id
        srcBean.timestamp = bean.timestamp
        srcBean.mac = bean.mac
        srcBean.before_weighing_status = bean.before_weighing_status
        srcBean.dress_status = bean.dress_status
        srcBean.clothing_weight = bean.clothing_weight
        srcBean.undressing_weight = bean.undressing_weight
        srcBean.undressing_bmi = bean.undressing_bmi
        srcBean.undressing_bodyfat = bean.undressing_bodyfat
        srcBean.figure_picture = bean.figure_picture
        srcBean.remark = bean.remark

        // Same fallback as in listElaborateWeight: a flag of 0 or less is replaced by the measure
        // data's flag, or 0.
        if (bean.accuracy_flag > 0) {
            srcBean.accuracy_flag = bean.accuracy_flag
        } else {
            val measureBean = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(
                srcBean.user_id, srcBean.timestamp
            )
            srcBean.accuracy_flag = measureBean?.accuracyFlag ?: 0
        }

        val destBean = mDao.queryBuilder().where(
            ElaborateWeightDao.Properties.Mac.eq(bean.mac),
            ElaborateWeightDao.Properties.User_id.eq(bean.user_id),
            ElaborateWeightDao.Properties.Timestamp.eq(bean.timestamp)
        ).limit(1).unique()

        // Reusing the existing row id makes insertOrReplace overwrite that row instead of
        // inserting a duplicate. A new record keeps its unset id and is inserted.
        if (destBean != null) {
            srcBean.id = destBean.id
        }

        mDao.insertOrReplace(srcBean)
    }
}
