/*
 * Reads, writes and deletes a user's scale measurements in a greenDAO measurement table, with a
 * second table for records set aside as abnormal. Most readers match the user id and a data state
 * of 0, add optional conditions such as positive body fat, no manual input or electrode-algorithm
 * membership, order by timestamp and map each entity to a bean through ScaleMeasuredDataTransform.
 * The H5 and trend readers build raw SQL instead: they shift timestamps by the local offset to
 * filter by time of day, group rows by local day and return Gson JSON trees. Most write and delete
 * paths end by asking EightResOverwriter to refresh or mark per-user flags. Moving a record to the
 * abnormal table copies it and then deletes or marks it inside one transaction.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.scale.AbnormalScaleMeasuredData
import com.yolanda.health.dbutils.scale.ScaleMeasuredData
import com.yolanda.health.dbutils.scale.dao.AbnormalScaleMeasuredDataDao
import com.yolanda.health.dbutils.scale.dao.ScaleMeasuredDataDao
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.measure.bean.MeasuredDataDetailBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.provider.QNPlusMeasureDataProviderImpl
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

/**
 * A Kotlin object, so the DAO handles, the Gson instance and the provider below are created once
 * and shared by every caller on every thread.
 */
object MeasureDataRepositoryImpl {
    /**
     * The three filter values are compared by string equality in beforTimeLatestMeasuredData; any
     * other string behaves like this one and adds no condition.
     */
    const val DATA_TYPE_FILTER_NONE = "none"
    /**
     * Keeps rows whose algorithm type is outside SelfMethodUtils.eightMethodArray, or whose
     * resistance is zero or below, joined to the other conditions as one OR group.
     */
    const val DATA_TYPE_FILTER_FOUR_OR_FAILED_EIGHT = "fourElectrodeOrFailedEight"
    /**
     * Keeps only rows whose algorithm type is listed in SelfMethodUtils.eightMethodArray.
     */
    const val DATA_TYPE_FILTER_EIGHT_ELECTRODE = "eightElectrodeTypeOnly"

    //异常类型：默认
    const val ABNORMAL_TYPE_DEFAULT = 0

    //异常类型：无一次可信数据系统不保存出现异常的
    const val ABNORMAL_TYPE_FIRST_CREDIBILITY_SYSTEM_NOT_SAVE = 1

    //异常类型：无一次可信数据用户没勾选保存出现异常的
    const val ABNORMAL_TYPE_FIRST_CREDIBILITY_USER_NOT_SAVE = 2

    //异常类型：体重波动超过限制用户没勾选保存出现异常的
    const val ABNORMAL_TYPE_WEIGHT_DIFF_USER_NOT_SAVE = 3

    //异常类型：脂肪波动超过限制用户没勾选保存出现异常的
    const val ABNORMAL_TYPE_FAT_DIFF_USER_NOT_SAVE = 4

    //异常类型：体重脂肪均波动超过限制用户没勾选保存出现异常的
    const val ABNORMAL_TYPE_WEIGHT_AND_FAT_DIFF_USER_NOT_SAVE = 5

    //异常类型：无脂肪数据用户没勾选保存出现异常的
    const val ABNORMAL_TYPE_NO_FAT_USER_NOT_SAVE = 6

    //异常类型：创建新用户的数据测量异常
    const val ABNORMAL_TYPE_CREATE_NEW_USER_MEASURE = 8

    //异常类型：二次可信数据系统不保存出现异常的
    const val ABNORMAL_TYPE_SECOND_CREDIBILITY_SYSTEM_NOT_SAVE = 9

    /**
     * Created on first use from DbHelper's session, so DbHelper must already have a session when
     * any query here first runs.
     */
    private val mMeasuredDataDao: ScaleMeasuredDataDao by lazy {
        DbHelper.getDaoSession().scaleMeasuredDataDao
    }

    /**
     * Handle on the abnormal table, used only by the private saveAbnormalScaleMeasuredData to look
     * up and overwrite copies.
     */
    private val mAbnormalMeasuredDataDao: AbnormalScaleMeasuredDataDao by lazy {
        DbHelper.getDaoSession().abnormalScaleMeasuredDataDao
    }

    /**
     * Used only to copy a bean into an AbnormalScaleMeasuredData through a JSON round trip, so
     * fields carry over by their serialized names.
     */
    private val mGson: Gson by lazy {
        Gson()
    }

    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * Supplies the per-row elaborate_weight_data object in fetchMeasureDataListByH5 when the
     * caller asks for it.
     */
    private val measureDataProviderImpl: QNPlusMeasureDataProviderImpl by lazy {
        QNPlusMeasureDataProviderImpl()
    }

    /**
     * Keeps one record per calendar day, the latest of that day, and returns the rest in the order
     * the input had. The input must already be sorted by timestamp, ascending when order is "asc"
     * and descending for any other value. Example, descending input [day 2 18:00, day 2 08:00, day
     * 1 20:00] gives [day 2 18:00, day 1 20:00]; the same data in ascending order gives [day 1
     * 20:00, day 2 18:00]. An empty list gives an empty list.
     */
    private fun getOnlyOneData(
        data: List<ScaleMeasuredDataBean>,
        order: String,
    ): List<ScaleMeasuredDataBean> {
        // Working on a newest-first view means the first record met for each day is that day's
        // latest, which is what the day scan below keeps.
        val d = if (order == "asc") {
            //升序排序的数据先进行倒序操作
            data.reversed()
        } else {
            //降序排序的数据直接显示
            data
        }
        val resultList = ArrayList<ScaleMeasuredDataBean>()
        //一次数据的时间戳集合
        val onlyOneTimeList = CopyOnWriteArrayList<Long>()
        //去重后的日期集合 yyyy-MM-dd格式
        val onlyOneDayList = CopyOnWriteArrayList<String>()
        //获得一次数据的时间戳集合
        for (item in d) {
            // Timestamps are in seconds, so they are scaled by 1000 for Date; the day key is the
            // formatted text, so grouping follows whatever time zone DateUtils.dateToString
            // formats in.
            val itemDay = DateUtils.dateToString(Date(item.timestamp * 1000), "yyyy-MM-dd")
            // The first time a day key appears its timestamp is stored; later records of the same
            // day are skipped.
            if (!onlyOneDayList.contains(itemDay)) {
                onlyOneDayList.add(itemDay)
                onlyOneTimeList.add(item.timestamp)
            }
        }
        //获得一次数据集合，依据的是onlyOneTimeList，降序排列的
        for (item in onlyOneTimeList) {
            // Finds the first record with the stored timestamp; if two records share a timestamp,
            // only the first in the newest-first view is kept.
            for (i in d) {
                if (i.timestamp == item) {
                    resultList.add(i)
                    break
                }
            }
        }
        //如果是升序的数据要再次进行一次升序排列
        if (order == "asc") {
            // Reverses back so an ascending caller gets ascending results again.
            return resultList.reversed()
        } else {
            return resultList
        }
    }

    /**
     * 获取早于指定时间的最近一次的有效测量数据
     *
     * @param user_id 用户ID
     * @param timestamp 时间戳
     * @param dataTypeFilter 数据类型过滤器
     * @param onlyValid 是否只查询有效数据
     * @return 测量数据
     */
    fun beforTimeLatestMeasuredData(
        user_id: String,
        timestamp: Long,
        dataTypeFilter: String = DATA_TYPE_FILTER_NONE,
        onlyValid: Boolean = false,
    ): ScaleMeasuredDataBean? {
        // Latest stored record strictly before the given timestamp, in data state 0. greenDAO's
        // where adds to the same builder, so the conditions below all join with AND.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.Timestamp.lt(timestamp),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )

        // Valid means positive body fat, not a manual input, and either a non-eight-electrode
        // algorithm or a positive left-arm body fat. query.or only builds a condition; the
        // enclosing where adds it.
        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(
                            SelfMethodUtils.eightMethodArray.toList()
                        ),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        // whereOr adds its two conditions as one OR group ANDed with everything above.
        if (dataTypeFilter == DATA_TYPE_FILTER_FOUR_OR_FAILED_EIGHT) {
            query = query.whereOr(
                ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                ScaleMeasuredDataDao.Properties.Resistance.le(0)
            )
        } else if (dataTypeFilter == DATA_TYPE_FILTER_EIGHT_ELECTRODE) {
            query = query.where(
                ScaleMeasuredDataDao.Properties.Algorithm_type.`in`
                    (SelfMethodUtils.eightMethodArray.toList())
            )
        }

        // Sorting newest first and taking one row gives the latest match; unique returns null when
        // nothing matches, which becomes a null result.
        val unique = query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .limit(1)
            .unique()
        return unique?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }

    }

    /**
     * 获取早于指定时间的最近一次的测量数据
     *
     * @param user_id 用户ID
     * @param timestamp 时间戳
     * @param onlyValid 是否只查询有效数据
     * @param isNotZeroWeight 体重是否不为 0
     * @param isNotZeroBmr bmr是否不为 0
     * @return 测量数据
     */
    fun beforTimeLatestMeasuredDataWithUserId(
        user_id: String,
        timestamp: Long,
        onlyValid: Boolean = false,
        isNotZeroWeight: Boolean = false,
        isNotZeroBmr: Boolean = false,
        onlyWeight: Boolean = true
    ): ScaleMeasuredDataBean? {
        // Same base query as beforTimeLatestMeasuredData, with optional weight, BMR and body-fat
        // conditions instead of the electrode filter.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.Timestamp.lt(timestamp),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )

        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(
                            SelfMethodUtils.eightMethodArray.toList()
                        ),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        // Each flag only narrows the result; with every flag at its default only user, time and
        // data state filter the rows.
        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }

        if (isNotZeroBmr) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bmr.gt(0))
        }
        // false leaves out the records that hold a weight only (no body fat).
        if (!onlyWeight) query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))

        // Newest first, one row; null when no record before the timestamp passes the filters.
        val unique = query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .limit(1)
            .unique()
        return unique?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }
    }

    /**
     * 根据测量数据id 列表，删除测量数据
     *
     * @param localIdList 待删除的测量数据id 列表
     */
    fun deleteByIdList(localIdList: List<Long>) {
        // Shared by the read and the delete below so both work on the same id set.
        val query = mMeasuredDataDao.queryBuilder()
            .where(ScaleMeasuredDataDao.Properties.Id.`in`(localIdList))
        // User ids are read before the delete, since once the rows are gone there would be no way
        // to know whose flags need refreshing.
        val userIds = query.list().map { it.user_id }.distinct()
        // Deletes in one SQL statement without detaching any entities the session may already
        // hold.
        query.buildDelete().executeDeleteWithoutDetachingEntities()
        // Each affected user is refreshed once, whatever the number of deleted rows of that user.
        userIds.forEach { uId -> EightResOverwriter.refreshOverwriteFlags(uId) }
    }

    /**
     * 根据云端测量数据id 列表，删除测量数据
     *
     * @param measurementIds 待删除的云端测量数据id 列表
     */
    fun deleteByMeasurementIdList(measurementIds: List<String>) {
        // Same delete-then-refresh sequence as deleteByIdList, keyed on cloud measurement ids.
        val query = mMeasuredDataDao.queryBuilder()
            .where(ScaleMeasuredDataDao.Properties.Measurement_id.`in`(measurementIds))
        val userIds = query.list().map { it.user_id }.distinct()
        query.buildDelete().executeDeleteWithoutDetachingEntities()
        userIds.forEach { uId -> EightResOverwriter.refreshOverwriteFlags(uId) }
    }

    /**
     * 通过时间戳删除数据
     *
     * @param userId 用户id
     * @param timestamp 时间戳
     */
    fun deleteByTimestamp(userId: String, timestamp: Long) {
        // Deletes every row of the user at that exact timestamp, whatever its data state.
        mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.Timestamp.eq(timestamp)
            )
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        // Runs even when nothing was deleted.
        EightResOverwriter.refreshOverwriteFlags(userId)
    }

    /**
     * 获取每天最后一条测量数据 h5
     *
     * @param userId 用户 id
     * @param endTimestamp 结束时间戳
     * @param startTimestamp 开始时间戳
     * @param maxCount 最大数量
     * @param order 排序方式
     * @param onlyOne 只获取每天最后一条
     * @param startDayTime 开始时间
     * @param endDayTime 结束时间
     * @return 测量数据列表 JsonArray
     */
    fun fetchMeasureDataDetailsListByH5(
        userId:String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount:Int,
        order: String,
        onlyOne: Int,
        startDayTime: Long,
        endDayTime: Long
    ):JsonArray{
        // The local offset scaled by 3600 into seconds; adding it to a UTC second count before
        // taking it modulo 86400 gives the local second of the day. Example, timestamp 90000 with
        // offset 3600: (90000 + 3600) % 86400 = 7200, 02:00 local, and (93600) / 86400 = 1 is its
        // day index.
        val timeZone =
            DateUtils.getTimeZone() * 60 * 60
        val timestampFieldName =
            ScaleMeasuredDataDao.Properties.Timestamp.columnName

        val query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.Timestamp.ge(startTimestamp),
                ScaleMeasuredDataDao.Properties.Timestamp.lt(endTimestamp)
            )

        // Raw SQL text appended to the builder's where list as a StringCondition, because
        // greenDAO's property conditions cannot express modulo arithmetic on the timestamp. Start
        // and end are local seconds of the day, start inclusive and end exclusive.
        val conditionSb = StringBuilder()
        //传入时间段条件
        if (startDayTime <= endDayTime) {
            //正常情况
            conditionSb.append("((${timestampFieldName} + ${timeZone}) % 86400)")
                .append(" >= $startDayTime")
            conditionSb.append(" and((${timestampFieldName} + ${timeZone}) % 86400)")
                .append(" < $endDayTime")
        } else {
            // When start is later than end the window crosses midnight, so it is split into
            // [start, 86400) OR [0, end), wrapped in outer parentheses so the OR does not escape
            // the AND chain. Example, start 79200 and end 21600 keep 22:00 to midnight and
            // midnight to 06:00.
            conditionSb.append("((((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) >= $startDayTime")
            conditionSb.append(" and ((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) < 86400")
            conditionSb.append(") or (")
            conditionSb.append("((${timestampFieldName} + ${timeZone}) % 86400) >= 0")
            conditionSb.append(" and ((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) < $endDayTime))")
        }

        if (onlyOne == 1) {
            //每天最后一条
            conditionSb.append(" group by ((${timestampFieldName} + ${timeZone}) / 86400)")
                .append(" having max($timestampFieldName)")
            // With onlyOne equal to 1 the group-by text rides inside the same StringCondition, so
            // rows come back one per local day index ((timestamp + offset) / 86400); both branches
            // pass the condition text.
            query.where(WhereCondition.StringCondition(conditionSb.toString()))
        } else {
            //所有
            query.where(WhereCondition.StringCondition(conditionSb.toString()))
        }

        //排序
        if (order == "desc") {
            query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
        } else {
            query.orderAsc(ScaleMeasuredDataDao.Properties.Timestamp)
        }

        // The limit applies after any grouping, so maxCount counts days when onlyOne is 1 and
        // records otherwise.
        val list = query.limit(maxCount)
            .list()
            .map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }

        // The bean list is turned into a JSON array with the shared Gson from JsonUtils, so the
        // keys are the bean's serialized field names.
        return JsonUtils.mGson.toJsonTree(
            list,
            object : TypeToken<List<ScaleMeasuredDataBean>>() {}.type
        ).asJsonArray
    }

    /**
     * 获取每天最后一条测量点数据 h5
     *
     * @param userId 用户 id
     * @param endTimestamp 结束时间戳
     * @param startTimestamp 开始时间戳
     * @param maxCount 最大数量
     * @param order 排序方式
     * @param onlyOne 只获取每天最后一条
     * @param startDayTime 开始时间
     * @param endDayTime 结束时间
     * @param queryElaborateWeightFlag 是否查询体重分析数据
     * @return 测量数据列表 JsonArray
     */
    fun fetchMeasureDataListByH5(
        userId:String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount:Int,
        order: String,
        onlyOne: Int,
        startDayTime: Long,
        endDayTime: Long,
        queryElaborateWeightFlag: Int
    ):JsonArray{
        // Fills a JSON array row by row from a raw cursor, with a fixed set of fields instead of
        // whole beans.
        val list:JsonArray = JsonArray()

        // Local offset in seconds, used as in fetchMeasureDataDetailsListByH5 to filter by time of
        // day and to group by local day.
        val timeZone =
            DateUtils.getTimeZone() * 60 * 60
        val sbQuery = StringBuilder()
        val timestampFieldName =
            ScaleMeasuredDataDao.Properties.Timestamp.columnName
        // The column order here fixes the cursor indexes 0 to 12 read below; adding, removing or
        // reordering a column means renumbering every getX call.
        val filedNames =
            ScaleMeasuredDataDao.Properties.User_id.columnName + "," +
            ScaleMeasuredDataDao.Properties.Timestamp.columnName + "," +
            ScaleMeasuredDataDao.Properties.Weight.columnName + "," +
            ScaleMeasuredDataDao.Properties.Bmi.columnName + "," +
            ScaleMeasuredDataDao.Properties.Bodyfat.columnName + "," +
            ScaleMeasuredDataDao.Properties.Parameter.columnName + "," +
            ScaleMeasuredDataDao.Properties.Scale_name.columnName + "," +
            ScaleMeasuredDataDao.Properties.Category_type.columnName + "," +
            ScaleMeasuredDataDao.Properties.Birthday.columnName + "," +
            ScaleMeasuredDataDao.Properties.Pregnant_flag.columnName + "," +
            ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.columnName + "," +
            ScaleMeasuredDataDao.Properties.Sinew_left_arm.columnName + "," +
            ScaleMeasuredDataDao.Properties.Accuracy_flag.columnName
        //排序方向只允许 asc / desc
        val sortOrder = if (order.equals("desc", ignoreCase = true)) "desc" else "asc"
        // The user id is bound as a ? argument; timestamps, window bounds and maxCount are
        // interpolated as numbers, and sortOrder can only be asc or desc.
        sbQuery.append("select $filedNames ")
            .append(" from SCALE_MEASURED_DATA")
            .append(" where ")
            .append(ScaleMeasuredDataDao.Properties.User_id.columnName)
            .append(" = ?")
            .append(" and ${timestampFieldName} >= $startTimestamp")
            .append(" and ${timestampFieldName} < $endTimestamp")
            .append(" and ${ScaleMeasuredDataDao.Properties.DataState.columnName} = 0")
        // Same time-of-day window as in fetchMeasureDataDetailsListByH5, here prefixed with and
        // because the statement already has a where clause.
        if (startDayTime <= endDayTime){
            //正常情况
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone}) % 86400)")
                .append(" >= $startDayTime")
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone}) % 86400)")
                .append(" < $endDayTime")
        }else{
            // The midnight-crossing case, split into two ranges inside one outer pair of
            // parentheses.
            sbQuery.append(" and ((((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) >= $startDayTime")
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) < 86400")
            sbQuery.append(") or (")
            sbQuery.append("((${timestampFieldName} + ${timeZone}) % 86400) >= 0")
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) < $endDayTime))")
        }
        // Groups by local day index so the statement returns one row per day; the grouping comes
        // before order by and limit, so the limit counts days.
        if(onlyOne == 1){
            //每天最后一条
            sbQuery.append(" group by ((${timestampFieldName} + ${timeZone}) / 86400)")
                .append(" having max($timestampFieldName)")
        }
        // Ordering and limit are applied after grouping; maxCount is placed in the SQL as given.
        sbQuery.append(" order by $timestampFieldName $sortOrder limit $maxCount")

        // Uses the session's database directly, so the cursor must be closed by this method.
        val cursor = DbHelper.getDaoSession().database.rawQuery(
            sbQuery.toString(),
            arrayOf(userId)
        )
        // The count check only skips the loop on an empty result; moveToNext starts before the
        // first row and stops after the last.
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val item = JsonObject()
                val user_id = cursor.getString(0)
                item.addProperty("user_id",user_id)
                val timestamp = cursor.getLong(1)
                item.addProperty("timestamp",timestamp)
                val weight = cursor.getDouble(2)
                item.addProperty("weight",weight)
                val bmi = cursor.getDouble(3)
                item.addProperty("bmi",bmi)
                val bodyfat = cursor.getDouble(4)
                item.addProperty("bodyfat",bodyfat)
                val parameter = cursor.getLong(5)
                item.addProperty("parameter",parameter)
                val scale_name = cursor.getString(6)
                item.addProperty("scale_name",scale_name)
                val category_type = cursor.getInt(7)
                item.addProperty("category_type",category_type)
                val birthday = cursor.getLong(8)
                item.addProperty("birthday",birthday)
                val pregnant_flag = cursor.getInt(9)
                item.addProperty("pregnant_flag",pregnant_flag)
                val bodyfat_left_arm = cursor.getDouble(10)
                item.addProperty("bodyfat_left_arm",bodyfat_left_arm)
                val sinew_left_arm = cursor.getDouble(11)
                item.addProperty("sinew_left_arm",sinew_left_arm)
                val accuracy_flag = cursor.getDouble(12)
                item.addProperty("accuracy_flag",accuracy_flag)

                //体重分析
                if(queryElaborateWeightFlag == 1){
                    // Called once per returned row with the row's user id and timestamp, so the
                    // cost grows with maxCount; the returned object is stored under
                    // elaborate_weight_data.
                    val p = measureDataProviderImpl.getElaborateWeight(
                        user_id,
                        timestamp,
                        0  //默认值
                    )
                    item.add("elaborate_weight_data",p)
                }
                list.add(item)
            }
        }
        cursor.close()
        return list
    }

    /**
     * JvmOverloads makes Java overloads for each trailing default, so Java callers can pass just a
     * user id. Returns the earliest state-0 record that passes the chosen filters, or null.
     */
    @JvmOverloads
    fun firstMeasuredDataWithUserId(
        user_id: String,
        onlyValid: Boolean = false,
        isNotZeroWeight: Boolean = false,
        isContainPregnancy: Boolean = true,
        hasVisitor: Boolean = true,
    ): ScaleMeasuredDataBean? {
        // Same optional valid-data condition as the other single-record lookups.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )
        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }
        // false leaves out the records measured in pregnancy, or those of visitors.
        if (!isContainPregnancy) query = query.where(ScaleMeasuredDataDao.Properties.Pregnant_flag.notEq(1))
        // Both exclusions use notEq(1), so any other flag value is kept.
        if (!hasVisitor) query = query.where(ScaleMeasuredDataDao.Properties.IsVisitorData.notEq(1))
        // Ascending order with a limit of one picks the oldest matching record.
        val unique = query.orderAsc(ScaleMeasuredDataDao.Properties.Timestamp)
            .limit(1)
            .unique()
        return unique?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }
    }

    /**
     * 获取用户的所有测量数据
     *
     * @param user_id 用户ID
     * @return 测量数据
     */
    fun getAllMeasureDataWithUserId(
        user_id: String,
        isNotZeroWeight: Boolean = false,
    ): List<ScaleMeasuredDataBean> {
        // Every state-0 record of the user, newest first, converted before filtering.
        val query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            ).orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .list()
            .map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }

        // The weight check runs in memory on the converted beans, not in SQL, so every row is
        // loaded and converted first.
        var results = query
        if (isNotZeroWeight) {
            results = query.filter { p -> p.weight > 0 }
        }
        return results
    }

    /**
     * 获取用户指定时间戳列表的测量数据
     *
     * @param userId 用户 id
     * @param timestampList 时间戳列表
     * @return 测量数据列表 [ScaleMeasuredDataBean]
     */
    fun getAllMeasureDataWithUserIdAndTimestampList(
        userId: String?,
        timestampList: List<Long>
    ): List<ScaleMeasuredDataBean> {
        // Rows at any of the listed timestamps, in any data state, with no explicit order. A null
        // userId is passed straight to eq.
        val list = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.Timestamp.`in`(timestampList)
            )
            .list()
        return list.map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }
    }

    /**
     * 获取用户在一定时间范围的所有有效测量数据
     *
     * @param userId 用户 id
     * @param difDay 天数
     * @param measureSecond 测量时间戳（秒）
     * @return 测量数据列表 [ScaleMeasuredDataBean]
     */
    fun getAllValidDataWithTimeRange(
        userId: String,
        difDay: Int,
        measureSecond: Long,
    ): List<ScaleMeasuredDataBean> {
        // Seconds are scaled to milliseconds for Date, and the lower bound is converted back to
        // seconds after shifting by -difDay days through DateUtils.getDifferDay.
        val measureDate = Date(measureSecond * 1000)
        // A difDay of 0 makes the lower bound the measurement time itself, and since the upper
        // bound is strictly below that, the result is empty.
        val differDay = DateUtils.getDifferDay(measureDate, -(difDay))
        val dayTimeStamp = differDay.time / 1000

        // Window is [lower bound, measureSecond), so the record at measureSecond itself is
        // excluded. Valid here means positive body fat and not manual input only; the data state
        // and the eight-electrode condition used elsewhere are not applied.
        return mMeasuredDataDao.queryBuilder().where(
            ScaleMeasuredDataDao.Properties.User_id.eq(userId),
            ScaleMeasuredDataDao.Properties.Timestamp.ge(dayTimeStamp),
            ScaleMeasuredDataDao.Properties.Timestamp.lt(measureSecond),
            ScaleMeasuredDataDao.Properties.Bodyfat.gt(0),
            ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT")
        ).orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .list()
            .map { p ->
                ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p)
            }
    }

    /**
     * Returns a JSON object with "max", and when a maximum exists also "min" and optionally "ave",
     * each holding value, accuracy_flag and timestamp, for one indicator column over an inclusive
     * time range and a local time-of-day window. An empty object means no record had a positive
     * value. The defaults start 0 and end 86399 take the non-wrapping branch.
     */
    fun getHistoryDataOneIndicator(
        user_id: String,
        indicatorProperty: Property,
        preTimestamp: Long,
        lastTimestamp: Long,
        isNeedAvg: Boolean = false,
        startDayTime: Long = 0L,
        endDayTime: Long = 60L * 60 * 24 - 1
    ): JsonObject {
        // Offset in seconds, as in the H5 readers, so time-of-day filtering matches theirs.
        val timeZone = DateUtils.getTimeZone() * 60 * 60
        val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp.columnName
        val sbQuery = StringBuilder()
        sbQuery.append(" from SCALE_MEASURED_DATA")
        sbQuery.append(" where ")
        sbQuery.append(ScaleMeasuredDataDao.Properties.User_id.columnName)
        sbQuery.append(" = ?")
        sbQuery.append(" and ")
        sbQuery.append("(${ScaleMeasuredDataDao.Properties.DataState.columnName} = 0)")
        sbQuery.append(" and ")
        // Works for integer and real columns alike; zero, negative and NULL values are left out of
        // max, min and average.
        sbQuery.append("(${indicatorProperty.columnName} > 0 or ${indicatorProperty.columnName} > 0.0)")
        sbQuery.append(" and ")
        sbQuery.append("(${ScaleMeasuredDataDao.Properties.Timestamp.columnName} >= $preTimestamp)")
        sbQuery.append(" and ")
        sbQuery.append("(${ScaleMeasuredDataDao.Properties.Timestamp.columnName} <= $lastTimestamp)")
        if (startDayTime <= endDayTime){
            //正常情况
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone}) % 86400)")
                .append(" >= $startDayTime")
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone}) % 86400)")
                .append(" < $endDayTime")
        }else{
            sbQuery.append(" and ((((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) >= $startDayTime")
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) < 86400")
            sbQuery.append(") or (")
            sbQuery.append("((${timestampFieldName} + ${timeZone}) % 86400) >= 0")
            sbQuery.append(" and ((${timestampFieldName} + ${timeZone})")
                .append(" % 86400) < $endDayTime))")
        }
        // The shared FROM/WHERE fragment, reused by the max, min and average statements so all
        // three see the same rows.
        val sqlFuild = sbQuery.toString()

        //获取最大值
        val maxValue = JsonObject()
        //sql
        val cursorSqlMaxValue = StringBuilder()
        // In SQLite a bare column next to a single max() takes its value from the row holding that
        // maximum, so accuracy_flag and timestamp belong to the maximum record; the min query
        // below relies on the same rule.
        val maxValueFileName =
            "max(${indicatorProperty.columnName}), ${ScaleMeasuredDataDao.Properties.Accuracy_flag.columnName}, ${timestampFieldName}"
        cursorSqlMaxValue.append("select $maxValueFileName")
            .append(sqlFuild)
        //最大值游标
        val cursorMaxValue = mMeasuredDataDao.database.rawQuery(
            cursorSqlMaxValue.toString(),
            arrayOf(user_id)
        )

        //查询到最大值
        var maxIsNull = false
        // An aggregate without group by still returns one row, so the value check, not moveToFirst
        // alone, decides whether a maximum was found. maxIsNull is set to true in that case.
        if (cursorMaxValue.moveToFirst() && cursorMaxValue.getDouble(0) > 0) {
            val itemMaxValue = JsonObject()
            itemMaxValue.addProperty("value", cursorMaxValue.getDouble(0))
            itemMaxValue.addProperty("accuracy_flag", cursorMaxValue.getInt(1))
            itemMaxValue.addProperty("timestamp", cursorMaxValue.getLong(2))
            maxValue.add("max", itemMaxValue)
            maxIsNull = true
        }
        cursorMaxValue.close()

        // Min and average are only queried once a maximum exists, so the code below can read the
        // "max" object without a null check.
        if (maxIsNull) {
            //获取最小值
            //sql
            val cursorSqlMinValue = StringBuilder()
            val minValueFileName =
                "min(${indicatorProperty.columnName}), ${ScaleMeasuredDataDao.Properties.Accuracy_flag.columnName}, ${timestampFieldName}"
            cursorSqlMinValue.append("select $minValueFileName")
                .append(sqlFuild)
            //游标
            val cursorMinValue = mMeasuredDataDao.database.rawQuery(
                cursorSqlMinValue.toString(),
                arrayOf(user_id)
            )
            if (cursorMinValue.moveToFirst()) {
                val itemMinValue = JsonObject()
                itemMinValue.addProperty("value", cursorMinValue.getDouble(0))
                itemMinValue.addProperty("accuracy_flag", cursorMinValue.getInt(1))
                itemMinValue.addProperty("timestamp", cursorMinValue.getLong(2))
                maxValue.add("min", itemMinValue)
            }
            cursorMinValue.close()

            //获取平均值
            if (isNeedAvg) {
                //sql
                val cursorSqlAveValue = StringBuilder()
                // count(1) counts the rows behind the average; it decides which accuracy_flag the
                // average gets.
                val aveValueFileName =
                    "avg(${indicatorProperty.columnName}), count(1)"
                cursorSqlAveValue.append("select $aveValueFileName")
                    .append(sqlFuild)
                //游标
                val cursorAveValue = mMeasuredDataDao.database.rawQuery(
                    cursorSqlAveValue.toString(),
                    arrayOf(user_id)
                )
                if (cursorAveValue.moveToFirst()) {
                    val itemAveValue = JsonObject()
                    itemAveValue.addProperty("value", cursorAveValue.getDouble(0))
                    val count = cursorAveValue.getInt(1)
                    val maxJson = maxValue.getAsJsonObject("max")

                    //当数量为1时，均值，accuracy_flag的值采用最大值的accuracy_flag的值
                    if (count == 1) {
                        // With a single row the average is that row, so it reuses the maximum's
                        // accuracy_flag; with more rows the flag is fixed at 1.
                        itemAveValue.addProperty(
                            "accuracy_flag",
                            maxJson.get("accuracy_flag").asInt
                        )
                    } else {
                        //当数量不为1时，均值，accuracy_flag的值为1
                        itemAveValue.addProperty("accuracy_flag", 1)
                    }
                    // The average has no record of its own, so it takes the maximum's timestamp.
                    itemAveValue.addProperty("timestamp", maxJson.get("timestamp").asLong)
                    maxValue.add("ave", itemAveValue)
                }
                cursorAveValue.close()
            }
        }
        return maxValue
    }

    /**
     * Latest state-0 record with a positive left-arm body fat in one of the given categories.
     * onlyFromKalman requires a non-empty, non-null Kalman field; otherwise algorithm type 13 is
     * excluded. The MAC filter applies only when the MAC is non-empty, and null counts as empty.
     */
    fun getLastEightElectrodesValidMeasureData(
        onlyFromKalman: Boolean,
        userId: String,
        mac: String? = "",
        vararg dataCategory: Int
    ): ScaleMeasuredDataBean? {
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.DataState.eq(0),
                ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0),
                ScaleMeasuredDataDao.Properties.Category.`in`(dataCategory.toList())
            )
        // The two branches are exclusive: the Kalman branch does not exclude algorithm type 13,
        // and the other branch does not look at the Kalman field.
        query =
            if (onlyFromKalman) {
                query.where(
                    ScaleMeasuredDataDao.Properties.Kalman.notEq(""),
                    ScaleMeasuredDataDao.Properties.Kalman.isNotNull
                )
            } else {
                query.where(
                    ScaleMeasuredDataDao.Properties.Algorithm_type.notEq(13)
                )
            }

        // TextUtils.isEmpty treats null and "" alike, so the default "" leaves records of every
        // scale.
        if (!TextUtils.isEmpty(mac)) {
            query = query.where(
                ScaleMeasuredDataDao.Properties.Mac.eq(mac)
            )
        }

        val lastEightElectrodesMeasureData =
            query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
                .limit(1)
                .unique()

        return if (lastEightElectrodesMeasureData != null) {
            ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(lastEightElectrodesMeasureData)
        } else {
            null
        }
    }

    /**
     * Latest record of the user from the given MAC, with the shared valid-data condition when
     * onlyValid is set; no data-state condition is applied.
     */
    fun getLatestMeasureWithUserIdAndMac(
        userId: String,
        mac: String,
        onlyValid: Boolean = false,
    ): ScaleMeasuredDataBean? {
        var query =
            mMeasuredDataDao.queryBuilder()
                .where(
                    ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                    ScaleMeasuredDataDao.Properties.Mac.eq(mac)
                )

        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }
        val latestMeasureData = query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
                .limit(1)
                .unique()

        return if (latestMeasureData != null) {
            ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(latestMeasureData)
        } else {
            null
        }
    }

    /**
     * Like getLatestMeasureWithUserIdAndMac but limited to state-0 rows, returning only the
     * timestamp, or null when there is none.
     */
    fun getLatestNormalMeasureTimestampWithUserIdAndMac(
        userId: String,
        mac: String
    ): Long? {
        val query =
            mMeasuredDataDao.queryBuilder()
                .where(
                    ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                    ScaleMeasuredDataDao.Properties.Mac.eq(mac),
                    ScaleMeasuredDataDao.Properties.DataState.eq(0)
                )
        val latestMeasureData = query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .limit(1)
            .unique()
        return latestMeasureData?.timestamp
    }

    /**
     * 获取指定的用户数据的多种指标,所有查询指标均大于0时才返回一个实体
     *
     * @param userId 用户id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param queryIndicators 查询指标
     * @param algorithmType 算法类型（1：四电极 2：八电极，其他不过滤）
     * @param order 排序（asc：升序，其他：降序）
     * @return 测量数据实体
     */
    fun getMeasureDataAndQueryByIndicators(
        userId: String,
        startTime: Long,
        endTime: Long,
        queryIndicators: List<String>,
        algorithmType: Int,
        order: String
    ): ScaleMeasuredDataBean? {
        // 创建初始查询构建器，并应用基础条件
        var queryBuilder = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.Timestamp.ge(startTime),
                ScaleMeasuredDataDao.Properties.Timestamp.le(endTime)
            )

        // 根据算法类型应用通用条件
        when (algorithmType) {
            // Type 1 keeps scale records (non-empty MAC) outside the eight-electrode algorithm
            // list; type 2 keeps scale records inside it; any other value adds no algorithm or MAC
            // condition.
            1 -> {
                queryBuilder = queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Mac.notEq(""),
                    ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList())
                )
            }

            // Eight-electrode scale records only; these conditions join with AND like the rest.
            2 -> {
                queryBuilder = queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Mac.notEq(""),
                    ScaleMeasuredDataDao.Properties.Algorithm_type.`in`(
                        SelfMethodUtils.eightMethodArray.toList()
                    )
                )
            }
        }
        // 根据查询指标构建查询条件
        for (queryIndicator in queryIndicators) {
            // Each recognised name adds "column > 0"; unknown names leave the builder as it is, so
            // one record must be positive in every recognised indicator at once. Example,
            // ["weight", "visfat", "foo"] needs weight > 0 and visfat > 0 and ignores "foo".
            queryBuilder = when (queryIndicator) {
                "sec_actual_resistance" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sec_actual_resistance.gt(0)
                )

                "resistance100_trunk" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance100_trunk.gt(0)
                )

                "height" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Height.gt(0)
                )

                "muscle" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Muscle.gt(0)
                )

                "subfat" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Subfat.gt(0)
                )

                "resistance20_trunk" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance20_trunk.gt(0)
                )

                "visfat" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Visfat.gt(0)
                )

                "weight" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Weight.gt(0)
                )

                "bodyfat_left_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                )

                "bodyfat_left_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bodyfat_left_leg.gt(0)
                )

                "resistance100_right_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance100_right_arm.gt(0)
                )

                "resistance100_right_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance100_right_leg.gt(0)
                )

                "protein" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Protein.gt(0)
                )

                "bmi" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bmi.gt(0)
                )

                "bmr" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bmr.gt(0)
                )

                "bone" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bone.gt(0)
                )

                "bodyage" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bodyage.gt(0)
                )

                "bodyfat" -> queryBuilder
                    .where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                    .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))


                "sinew_trunk" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sinew_trunk.gt(0)
                )

                "score" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Score.gt(0)
                )

                "sinew" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sinew.gt(0)
                )

                "water" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Water.gt(0)
                )

                "sinew_right_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sinew_right_arm.gt(0)
                )

                "sinew_right_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sinew_right_leg.gt(0)
                )

                "body_shape" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Body_shape.gt(0)
                )

                "actual_resistance" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Actual_resistance.gt(0)
                )

                "resistance20_left_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance20_left_arm.gt(0)
                )

                "resistance20_left_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance20_left_leg.gt(0)
                )

                "cardiac_index" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Cardiac_index.gt(0)
                )

                "sec_resistance" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sec_resistance.gt(0)
                )

                "bodyfat_right_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bodyfat_right_arm.gt(0)
                )

                "bodyfat_right_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bodyfat_right_leg.gt(0)
                )

                "resistance100_left_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance100_left_arm.gt(0)
                )

                "resistance100_left_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance100_left_leg.gt(0)
                )

                "sinew_left_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sinew_left_arm.gt(0)
                )

                "sinew_left_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Sinew_left_leg.gt(0)
                )

                "bodyfat_trunk" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Bodyfat_trunk.gt(0)
                )

                "fat_free_weight" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Fat_free_weight.gt(0)
                )

                "resistance20_right_arm" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance20_right_arm.gt(0)
                )

                "resistance20_right_leg" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance20_right_leg.gt(0)
                )

                "resistance" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Resistance.gt(0)
                )

                "heart_rate" -> queryBuilder.where(
                    ScaleMeasuredDataDao.Properties.Heart_rate.gt(0)
                )

                else -> queryBuilder
            }
        }

        // 根据排序方式应用排序条件并获取结果
        val measureData = if (order == "asc")
            // "asc" returns the earliest matching record in [startTime, endTime]; any other order
            // string returns the latest.
            queryBuilder.orderAsc(ScaleMeasuredDataDao.Properties.Timestamp).limit(1).unique()
        else
            queryBuilder.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp).limit(1).unique()

        return measureData?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }
    }

    /**
     * 根据measurement id 获取测量数据
     *
     * @param measurement_id 云端唯一测量数据id
     * @return 测量数据
     */
    fun getMeasureDataWithMeasurementId(measurement_id: String): ScaleMeasuredDataBean? {
        // Only state-0 rows match, so a record marked with state -1 is not returned here, while
        // latestMeasuredDataWithDataId does not check the state.
        val unique = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.Measurement_id.eq(measurement_id),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )
            .limit(1)
            .unique()
        return unique?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }
    }

    /**
     * 根据给定的测量数据详情、起始测量时间和结束测量时间，获取所有包含该测量数据指标的测量数据。
     *
     * @param userId 用户id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param indicator 测量数据详情
     * @param isDesc 是否降序，true:降序，false:升序
     * @return 测量数据列表
     *
     */

    fun getMeasureDataWithTimestampAndIndicatorType(
        userId: String,
        startTime: Long,
        endTime: Long,
        indicator: IndicatorEnum,
        isDesc: Boolean
    ): List<MeasuredDataDetailBean> {
        //加载数据体重及体重以外的指标
        var queryIndicatorExisted = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.DataState.eq(0),
                ScaleMeasuredDataDao.Properties.Timestamp.ge(startTime)
            )

        // A positive endTime adds an inclusive upper bound; zero or less leaves the range
        // open-ended from startTime.
        queryIndicatorExisted =
            if (endTime > 0) queryIndicatorExisted
                .where(ScaleMeasuredDataDao.Properties.Timestamp.le(endTime)) else queryIndicatorExisted

        // greenDAO keeps order and conditions separately, so setting the order before the
        // indicator condition below still yields a correctly filtered, ordered list.
        queryIndicatorExisted =
            if (isDesc) queryIndicatorExisted.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp) else
                queryIndicatorExisted.orderAsc(ScaleMeasuredDataDao.Properties.Timestamp)

        // Adds "column > 0" for the chosen indicator; body fat also excludes manual input, and
        // indicators not listed add nothing, so every state-0 row in range is loaded.
        when (indicator) {
            IndicatorEnum.TYPE_WEIGHT ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))

            IndicatorEnum.TYPE_BMI ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Bmi.gt(0))

            IndicatorEnum.TYPE_BODYFAT ->
                queryIndicatorExisted = queryIndicatorExisted
                    .where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                    .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
            IndicatorEnum.TYPE_SUBFAT ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Subfat.gt(0))

            IndicatorEnum.TYPE_VISFAT ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Visfat.gt(0))

            IndicatorEnum.TYPE_WATER ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Water.gt(0))

            IndicatorEnum.TYPE_MUSCLE ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Muscle.gt(0))

            IndicatorEnum.TYPE_BONE ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Bone.gt(0))

            IndicatorEnum.TYPE_BMR ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Bmr.gt(0))

            IndicatorEnum.TYPE_PROTEIN ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Protein.gt(0))

            IndicatorEnum.TYPE_FFM ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Fat_free_weight.gt(0))

            IndicatorEnum.TYPE_SKELETAL_MUSCLE ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Sinew.gt(0))

            IndicatorEnum.TYPE_BODYAGE ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Bodyage.gt(0))

            IndicatorEnum.TYPE_HEART_RATE ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Heart_rate.gt(0))

            IndicatorEnum.TYPE_HEART_INDEX ->
                queryIndicatorExisted =
                    queryIndicatorExisted.where(ScaleMeasuredDataDao.Properties.Cardiac_index.gt(0))

            else -> {}
        }


        // All matching rows are loaded before the in-memory filter, so the list can be shorter
        // than the SQL result.
        val query = queryIndicatorExisted.list()
        //如果不是自定义的指标，只用算法参数中相应的数据位置
        val filterList = ArrayList<ScaleMeasuredData>()
        // Keeps only rows whose parameter passes IndicatorUtils.isNeedShow for this indicator's
        // typeInt, and keeps the SQL order.
        for (data in query){
            if (IndicatorUtils.isNeedShow(data.parameter,indicator.typeInt)){
                filterList.add(data)
            }
        }
        val items = filterList.map { p ->
            val measuredDataBean = ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p)
            MeasuredDataDetailBean.convertFrom(measuredDataBean)
        }
        return items
    }

    /**
     * 获取以日期为基准的测量数据的指标
     *
     * @param userId 用户id
     * @param endTime 当前日期
     * @param maxCount 最大数量
     * @return 根据时间戳从大到小降序排列
     */
    fun getMeasureDataWithTimestampByDate(
        userId: String,
        endTime: Long,
        maxCount: Int = 14
    ): ArrayList<Pair<Double, Long>> {
        // Returns (weight, timestamp) pairs, one per local day, newest day first, at most maxCount
        // days before endTime.
        val result = ArrayList<Pair<Double, Long>>()
        val timeZone =
            DateUtils.getTimeZone() * 60 * 60
        val sbQuery = StringBuilder()
        val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp.columnName
        val fields = ScaleMeasuredDataDao.Properties.Weight.columnName + "," + timestampFieldName

        // The user id is bound as ?; the offset, endTime and maxCount are interpolated. Grouping
        // uses the local day index, as in the H5 readers, so days split at local midnight.
        sbQuery.append("select $fields")
            .append(" from SCALE_MEASURED_DATA")
            .append(" where ")
            .append(ScaleMeasuredDataDao.Properties.User_id.columnName)
            .append(" = ?")
            .append(" and ")
            .append("${ScaleMeasuredDataDao.Properties.DataState.columnName} = 0")
            .append(" and ")
            .append("${timestampFieldName} < ${endTime}")
            .append(" group by ((${timestampFieldName} + ${timeZone}) / 86400)")
            .append(" having max(${timestampFieldName})")
            .append(" order by ${timestampFieldName} desc limit ${maxCount}")


        val cursor = DbHelper.getDaoSession().database.rawQuery(
            sbQuery.toString(),
            arrayOf(userId)
        )
        // Index 0 is weight and index 1 is timestamp, matching the order of fields above.
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val obj = Pair<Double, Long>(cursor.getDouble(0), cursor.getLong(1))
                result.add(obj)
            }
        }
        cursor.close()
        return result
    }

    /**
     * 获取指定时间范围内最近一次测量数据
     *
     * @param userId 用户id
     * @param endTime 结束时间戳
     * @param startTime 开始时间戳
     * @return 目标测量数据，为空则不存在
     */
    fun getMeasureDataWithTimestampByDesc(
        userId: String,
        endTime: Long,
        startTime: Long
    ): ScaleMeasuredDataBean? {
        val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp
        // Latest state-0 record in [startTime, endTime], both ends inclusive; null when the range
        // holds none.
        val measureData = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.DataState.eq(0),
                timestampFieldName.ge(startTime),
                timestampFieldName.le(endTime)
            )
            .orderDesc(timestampFieldName)
            .limit(1)
            .unique()
        return measureData?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }
    }

    /**
     * 获取指定时间戳范围内用户的所有测量数据
     *
     * @param userId 用户ID
     * @param endTime 结束时间戳（包含该时间点）
     * @param startTime 开始时间戳（包含该时间点）
     * @param maxCount 最大返回数量
     * @param onlyValid 是否仅返回有效数据
     * @param isNotZeroWeight 是否仅返回体重大于0的数据
     * @return 测量数据列表
     */
    fun getMeasureDataWithTimestampRange(
        userId: String,
        endTime: Long,
        startTime: Long,
        maxCount: Int = 0,
        onlyValid: Boolean = false,
        isNotZeroWeight: Boolean = false,
        isContainPregnancy: Boolean = true
    ): List<ScaleMeasuredDataBean> {
        val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp
        // Oldest first, so a cap keeps the earliest records of the range.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.DataState.eq(0),
                timestampFieldName.ge(startTime),
                timestampFieldName.le(endTime)
            )
            .orderAsc(timestampFieldName)

        if (onlyValid) {
            query = query
                .where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }

        // false leaves out the records measured in pregnancy.
        if (!isContainPregnancy) query = query.where(ScaleMeasuredDataDao.Properties.Pregnant_flag.notEq(1))

        val measureList = query.list().map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }

        // maxCount 0 means no cap; the cap is applied after every row is loaded and converted.
        return when {
            maxCount == 0 -> measureList
            measureList.size > maxCount -> measureList.take(maxCount)
            else -> measureList
        }
    }

    /**
     * 获取指定时间戳范围内用户的所有测量数据，按时间戳降序排列
     *
     * @param userId 用户ID
     * @param endTime 结束时间戳（包含该时间点）
     * @param startTime 开始时间戳（包含该时间点）
     * @param maxCount 最大返回数量
     * @param onlyValid 是否仅返回有效数据
     * @param isNotZeroWeight 是否仅返回体重大于0的数据
     * @return 测量数据列表
     */
    fun getMeasureDataWithTimestampRangeByDesc(
        userId: String,
        endTime: Long,
        startTime: Long,
        maxCount: Int = 0,
        onlyValid: Boolean = false,
        isNotZeroWeight: Boolean = false
    ): List<ScaleMeasuredDataBean> {
        val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp
        // Newest first, so the cap below keeps the most recent records; the order of the where
        // conditions does not change the result.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                timestampFieldName.ge(startTime),
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                timestampFieldName.le(endTime),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )
            .orderDesc(timestampFieldName)

        if (onlyValid) {
            query = query
                .where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }

        val measureList = query.list().map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }

        // Same capping rule as getMeasureDataWithTimestampRange: 0 returns everything, otherwise
        // at most maxCount from the front.
        return when {
            maxCount == 0 -> measureList
            measureList.size > maxCount -> measureList.take(maxCount)
            else -> measureList
        }
    }

    /**
     * 获取指定时间戳范围内用户的所有测量数据，支持不同的排序方式，可选每天只取一条数据
     * @param userId 用户ID
     * @param endTime 结束时间戳（包含该时间点）
     * @param startTime 开始时间戳（包含该时间点）
     * @param maxCount 最大返回数量
     * @param onlyValid 是否仅返回有效数据
     * @param order 排序方式，"asc"为升序，其他为降序
     * @param isNotZeroWeight 是否仅返回体重大于0的数据
     * @param hasStature 是否仅返回身高大于0的数据
     * @param onlyOne 每天只有一条数据
     * @return 测量数据列表
     */
    fun getMeasureDataWithTimestampRangeOrder(
        userId: String,
        endTime: Long,
        startTime: Long,
        maxCount: Int = 0,
        onlyValid: Boolean = false,
        order: String = "desc",
        isNotZeroWeight: Boolean = false,
        hasStature: Boolean = false,
        onlyOne: Boolean = false
    ): List<ScaleMeasuredDataBean> {
        val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp
        // Order is chosen before the optional conditions; greenDAO applies it at the end either
        // way.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.DataState.eq(0),
                timestampFieldName.ge(startTime),
                timestampFieldName.le(endTime)
            )

        // 根据排序方式应用排序条件
        query = if (order == "asc")
            query.orderAsc(timestampFieldName)
        else
            query.orderDesc(timestampFieldName)

        if (onlyValid) {
            query = query
                .where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }

        if (hasStature) {
            query = query.where(ScaleMeasuredDataDao.Properties.Stature.gt(0))
        }
        // The safe-call chain returns an empty list if list() yields null; otherwise beans are
        // built, optionally thinned to one per day, then capped.
        return query.list()?.map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }?.run {
          // getOnlyOneData expects input sorted as order says, which the orderAsc or orderDesc
          // above provides.
          val items = if (onlyOne) {
                getOnlyOneData(this, order)
            } else {
                this
            }
            // The cap counts days when onlyOne is set, since thinning runs first; a maxCount of 0
            // or less means no cap.
            if (maxCount > 0 && items.size > maxCount) {
                items.take(maxCount)
            } else {
                items
            }
        }?: emptyList()
    }

    /**
     * 获取用户在一定时间范围的所有测量数据
     *
     * @param user_id 用户id
     * @param timestamp 测量时间戳（秒）
     * @return 测量数据列表 [ScaleMeasuredDataBean]
     */
    fun getMeasureDataWithUserId(
        user_id: String,
        timestamp: Long,
        isNotZeroWeight: Boolean = false,
    ): List<ScaleMeasuredDataBean> {
        // Despite the doc, matches one exact timestamp, and can return several rows if the user
        // has duplicates at that second.
        val query = mMeasuredDataDao.queryBuilder().where(
            ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
            ScaleMeasuredDataDao.Properties.DataState.eq(0),
            ScaleMeasuredDataDao.Properties.Timestamp.eq(timestamp)
        ).list().map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }
        //是否过滤体重等测量值为0的系类数据
        var results = query
        // Weight filtering happens in memory after conversion.
        if (isNotZeroWeight) {
            results = query.filter { p -> p.weight > 0 }
        }
        return results
    }

    /**
     * 通过时间戳获取测量数据
     *
     * @param userId 用户 id
     * @param timestamp 时间戳
     * @return 测量数据实体
     */
    fun getMeasureDataWithUserIdAndTimestamp(
        userId: String,
        timestamp: Long
    ): ScaleMeasuredDataBean? {
        // At most one state-0 record; used by moveToAbnormalScaleMeasuredData to find the record
        // to move.
        return mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.Timestamp.eq(timestamp),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )
            .limit(1)
            .unique()?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }
    }

    /**
     * 获取离线的测量数据
     *
     * @param user_id 用户id
     * @return 测量数据列表 [ScaleMeasuredDataBean]
     */
    fun getOfflineMeasureDataWithUserId(
        user_id: String,
        isNotZeroWeight: Boolean = false,
    ): List<ScaleMeasuredDataBean> {
        // Rows with an empty measurement id, newest first, converted with the to-server transform
        // instead of the usual one; moveToAbnormalScaleMeasuredData deletes such rows outright
        // instead of marking them.
        val query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.Measurement_id.eq(""),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )
            .orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .list()
            .map { p -> ScaleMeasuredDataTransform.ToServerScaleMeasuredDataBean(p) }

        // Weight filter applied after conversion, on the bean's weight.
        return if (isNotZeroWeight) {
             query.filter { it.weight > 0 }
        } else {
            query
        }
    }

    /**
     * 获取用户在一定时间范围内相同时间的测量数据
     *
     * @param userId 用户id
     * @param difDay 相隔天数
     * @param measureSecond 待测时间戳（秒）
     * @param onlyValid 是否只查询有效数据
     * @return 测量数据列表 [ScaleMeasuredDataBean]
     */
    fun getSameTimeDatas(
        userId: String,
        difDay: Int,
        measureSecond: Long,
        onlyValid: Boolean = false,
    ): List<ScaleMeasuredDataBean> {
        // Lower bound of the search window: the measurement time shifted by -difDay days, in
        // seconds.
        val measureDate = Date(measureSecond * 1000)
        val differDay = DateUtils.getDifferDay(measureDate, -(difDay))
        val dayTimeStamp = differDay.time / 1000
        // Raw offset in seconds from the default Java time zone, without daylight saving, unlike
        // the hour-based DateUtils.getTimeZone used by the H5 readers.
        val timeZone = TimeZone.getDefault().rawOffset / 1000
        val sb = StringBuilder()
        sb.append("( ")
        sb.append(ScaleMeasuredDataDao.Properties.Timestamp.columnName)
        sb.append(" + ")
        sb.append(timeZone)
        sb.append(" ) ")
        sb.append(" % ")
        sb.append("(")
        sb.append(60 * 60)
        sb.append("*24)")
        //前12小时和今天12小时之前的查询
        if ((measureSecond + timeZone) % (60 * 60 * 24) <= 12 * 60 * 60) {
            // The half-day check decides the comparison: a measurement at or before local noon
            // keeps earlier records also at or before noon, otherwise records after noon. Example,
            // offset 0 and a measurement at 10:00 (36000 s into the day) keeps only rows whose
            // local time is at most 43200.
            sb.append(" <= ")
        } else {
            sb.append(" > ")
        }
        // The right side is 12 * 3600 = 43200 seconds, local noon.
        sb.append("(12 ")
            .append(" * ")
            .append(60 * 60)
            .append(" ) ")


        // Window is [dayTimeStamp, measureSecond), ANDed with the half-day text condition; no
        // data-state condition is applied.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.Timestamp.ge(dayTimeStamp),
                ScaleMeasuredDataDao.Properties.Timestamp.lt(measureSecond),
                WhereCondition.StringCondition(sb.toString())
            )
        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        val results =
            query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
                .list()
                .map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }
        return results
    }

    /**
     * 获取最大最小值
     * @param userId 用户id
     */
    fun getScaleMeasuredDataMinAndMaxIndicator(
        userId: String,
        indicatorEnum: IndicatorEnum?
    ): JsonObject {
        // Starts with min and max of 0, returned as they are when the indicator is null, unmapped,
        // or has no row to show.
        val measuredDataMinAndMax = JsonObject()
        measuredDataMinAndMax.addProperty("key", indicatorEnum?.typeString)
        measuredDataMinAndMax.addProperty("min", 0)
        measuredDataMinAndMax.addProperty("max", 0)

        var items:ArrayList<ScaleMeasuredData>? = null
        // Maps the indicator to its column; indicators not listed give null and skip the query.
        var properties = when (indicatorEnum) {
            IndicatorEnum.TYPE_WEIGHT -> ScaleMeasuredDataDao.Properties.Weight
            IndicatorEnum.TYPE_BMI -> ScaleMeasuredDataDao.Properties.Bmi
            IndicatorEnum.TYPE_BODYFAT -> ScaleMeasuredDataDao.Properties.Bodyfat
            IndicatorEnum.TYPE_SUBFAT -> ScaleMeasuredDataDao.Properties.Subfat
            IndicatorEnum.TYPE_VISFAT -> ScaleMeasuredDataDao.Properties.Visfat
            IndicatorEnum.TYPE_WATER -> ScaleMeasuredDataDao.Properties.Water
            IndicatorEnum.TYPE_MUSCLE -> ScaleMeasuredDataDao.Properties.Muscle
            IndicatorEnum.TYPE_BONE -> ScaleMeasuredDataDao.Properties.Bone
            IndicatorEnum.TYPE_BMR -> ScaleMeasuredDataDao.Properties.Bmr
            IndicatorEnum.TYPE_PROTEIN -> ScaleMeasuredDataDao.Properties.Protein
            IndicatorEnum.TYPE_FFM -> ScaleMeasuredDataDao.Properties.Fat_free_weight
            IndicatorEnum.TYPE_SKELETAL_MUSCLE -> ScaleMeasuredDataDao.Properties.Sinew
            IndicatorEnum.TYPE_BODYAGE -> ScaleMeasuredDataDao.Properties.Bodyage
            IndicatorEnum.TYPE_SCORE -> ScaleMeasuredDataDao.Properties.Score
            IndicatorEnum.TYPE_HEART_RATE -> ScaleMeasuredDataDao.Properties.Heart_rate
            IndicatorEnum.TYPE_HEART_INDEX -> ScaleMeasuredDataDao.Properties.Cardiac_index
            else -> null
        }

        // Inside run the receiver is the Property, so gt(0) and orderAsc(this) refer to the chosen
        // column.
        properties?.run {
            // Sorting ascending by the indicator itself makes the first row the minimum and the
            // last the maximum, among rows with a positive value.
            val data_all =
                mMeasuredDataDao.queryBuilder()
                    .where(ScaleMeasuredDataDao.Properties.User_id.eq(userId), gt(0))
                    .orderAsc(this)
                    .list()

            // Rows that IndicatorUtils.isNeedShow rejects for this indicator are left out before
            // min and max are taken.
            if (data_all != null) {
                items = ArrayList<ScaleMeasuredData>()
                //根据算法中的parameter参数加入自定义指标，不放入不算”不显示“的用户
                for (data in data_all){
                    if (IndicatorUtils.isNeedShow(data.parameter,indicatorEnum?.typeInt?:0)){
                        items?.add(data)
                    }
                }
            }
            // Returning here keeps the zero defaults and avoids first() or last() on an empty
            // list.
            if (items == null || items?.isEmpty() ?: false) {
                return measuredDataMinAndMax
            }
        }

        // Each branch reads the same field it queried, so min and max come from the ends of the
        // sorted list.
        when (indicatorEnum) {
            IndicatorEnum.TYPE_WEIGHT -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.weight)
                measuredDataMinAndMax.addProperty("max", items?.last()?.weight)
            }

            IndicatorEnum.TYPE_BMI -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.bmi)
                measuredDataMinAndMax.addProperty("max", items?.last()?.bmi)
            }

            IndicatorEnum.TYPE_BODYFAT -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.bodyfat)
                measuredDataMinAndMax.addProperty("max", items?.last()?.bodyfat)
            }

            IndicatorEnum.TYPE_SUBFAT -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.subfat)
                measuredDataMinAndMax.addProperty("max", items?.last()?.subfat)
            }

            IndicatorEnum.TYPE_VISFAT -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.visfat)
                measuredDataMinAndMax.addProperty("max", items?.last()?.visfat)
            }

            IndicatorEnum.TYPE_WATER -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.water)
                measuredDataMinAndMax.addProperty("max", items?.last()?.water)
            }

            IndicatorEnum.TYPE_MUSCLE -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.muscle)
                measuredDataMinAndMax.addProperty("max", items?.last()?.muscle)
            }

            IndicatorEnum.TYPE_BONE -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.bone)
                measuredDataMinAndMax.addProperty("max", items?.last()?.bone)
            }

            IndicatorEnum.TYPE_BMR -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.bmr)
                measuredDataMinAndMax.addProperty("max", items?.last()?.bmr)
            }

            IndicatorEnum.TYPE_PROTEIN -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.protein)
                measuredDataMinAndMax.addProperty("max", items?.last()?.protein)
            }

            IndicatorEnum.TYPE_FFM -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.fat_free_weight)
                measuredDataMinAndMax.addProperty("max", items?.last()?.fat_free_weight)
            }

            IndicatorEnum.TYPE_SKELETAL_MUSCLE -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.sinew)
                measuredDataMinAndMax.addProperty("max", items?.last()?.sinew)
            }

            IndicatorEnum.TYPE_BODYAGE -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.bodyage)
                measuredDataMinAndMax.addProperty("max", items?.last()?.bodyage)
            }

            IndicatorEnum.TYPE_SCORE -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.score)
                measuredDataMinAndMax.addProperty("max", items?.last()?.score)
            }

            IndicatorEnum.TYPE_HEART_RATE -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.heart_rate)
                measuredDataMinAndMax.addProperty("max", items?.last()?.heart_rate)
            }

            IndicatorEnum.TYPE_HEART_INDEX -> {
                measuredDataMinAndMax.addProperty("min", items?.first()?.cardiac_index)
                measuredDataMinAndMax.addProperty("max", items?.last()?.cardiac_index)
            }
            else -> {

            }
        }
        return measuredDataMinAndMax
    }

    /**
     * 获取用户最新的测量数据
     * @param userId 用户id
     * @param indicators 指标，可传入多个指标
     * @param preTimestamp 开始时间戳
     * @param lastTimestamp 结束时间戳
     * @param maxCount 每个指标的最大数量
     * @param order 排序asc/desc
     */
    fun getTrendH5MeasureDataBean(
        userId: String,
        indicators: List<IndicatorEnum?>,
        preTimestamp: Long,
        lastTimestamp: Long,
        maxCount: Int = 80,
        order: String = "desc",
        startDayTime: Long,
        endDayTime: Long
    ): JsonObject {
        // Builds {indicators: [...], measure_date: {type: [...]}, measure_extremum: {type:
        // {...}}}; for each indicator, daily values come from one raw query and extremes from
        // getHistoryDataOneIndicator.
        val trendMeasure = JsonObject()
        //最新指标的数组key
        val pa = JsonArray()
        //多指标的各日数据
        val measureDate = JsonObject()
        //多指标的范围
        val measureExtremum = JsonObject()

        val timeZone =
            DateUtils.getTimeZone() * 60 * 60
        //排序方向只允许 asc / desc
        val sortOrder = if (order.equals("desc", ignoreCase = true)) "desc" else "asc"

        // One builder reused for every indicator; clear() empties it at the start of each loop
        // pass.
        val sbQuery = StringBuilder()
        for (item in indicators) {
            // The type string goes into the indicators array even when the indicator is null or
            // unmapped, though such entries get no data or extremes.
            pa.add(item?.typeString)
            //clear
            sbQuery.clear()

            val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp.columnName
            // Indicators without a column mapping leave indicatorField null, and the let block
            // below is skipped for them.
            val indicatorField = when (item) {
                IndicatorEnum.TYPE_WEIGHT -> ScaleMeasuredDataDao.Properties.Weight
                IndicatorEnum.TYPE_BMI -> ScaleMeasuredDataDao.Properties.Bmi
                IndicatorEnum.TYPE_BODYFAT -> ScaleMeasuredDataDao.Properties.Bodyfat
                IndicatorEnum.TYPE_SUBFAT -> ScaleMeasuredDataDao.Properties.Subfat
                IndicatorEnum.TYPE_VISFAT -> ScaleMeasuredDataDao.Properties.Visfat
                IndicatorEnum.TYPE_WATER -> ScaleMeasuredDataDao.Properties.Water
                IndicatorEnum.TYPE_MUSCLE -> ScaleMeasuredDataDao.Properties.Muscle
                IndicatorEnum.TYPE_BONE -> ScaleMeasuredDataDao.Properties.Bone
                IndicatorEnum.TYPE_BMR -> ScaleMeasuredDataDao.Properties.Bmr
                IndicatorEnum.TYPE_PROTEIN -> ScaleMeasuredDataDao.Properties.Protein
                IndicatorEnum.TYPE_FFM -> ScaleMeasuredDataDao.Properties.Fat_free_weight
                IndicatorEnum.TYPE_SKELETAL_MUSCLE -> ScaleMeasuredDataDao.Properties.Sinew
                IndicatorEnum.TYPE_BODYAGE -> ScaleMeasuredDataDao.Properties.Bodyage
                IndicatorEnum.TYPE_SCORE -> ScaleMeasuredDataDao.Properties.Score
                IndicatorEnum.TYPE_HEART_RATE -> ScaleMeasuredDataDao.Properties.Heart_rate
                IndicatorEnum.TYPE_HEART_INDEX -> ScaleMeasuredDataDao.Properties.Cardiac_index
                else -> null
            }
            // The bit test keeps rows whose parameter has the indicator's bit set: ((parameter >>
            // typeInt) & 1) = 1. Example, typeInt 3 and parameter 8 (binary 1000) gives 8 >> 3 =
            // 1, so the row is kept; parameter 4 gives 0 and is dropped.
            indicatorField?.let {
                val fields = timestampFieldName + "," + indicatorField.columnName + "," +
                        ScaleMeasuredDataDao.Properties.Accuracy_flag.columnName
                sbQuery.append("select $fields ")
                    .append(" from SCALE_MEASURED_DATA")
                    .append(" where ")
                    .append(ScaleMeasuredDataDao.Properties.User_id.columnName)
                    .append(" = ?")
                    .append(" and ")
                    .append("${timestampFieldName} >= $preTimestamp")
                    .append(" and ")
                    .append("${timestampFieldName} < $lastTimestamp")
                    .append(" and ")
                    .append("(${ScaleMeasuredDataDao.Properties.DataState.columnName} = 0)")
                    .append(" and ")
                    .append("(${indicatorField.columnName} > 0 or ${indicatorField.columnName} > 0.0)")   //重要
                    .append(" and (((")
                    .append("${ScaleMeasuredDataDao.Properties.Parameter.columnName} >> ${item?.typeInt})")  // 自定义指标，从对应数据位取
                    .append(" & 1) = 1)")
                // Same time-of-day window as the other raw readers, including the split into two
                // ranges when it crosses midnight.
                if (startDayTime <= endDayTime){
                    //正常情况
                    sbQuery.append(" and ((${timestampFieldName} + ${timeZone}) % 86400)")
                        .append(" >= $startDayTime")
                    sbQuery.append(" and ((${timestampFieldName} + ${timeZone}) % 86400)")
                        .append(" < $endDayTime")
                }else{
                    sbQuery.append(" and ((((${timestampFieldName} + ${timeZone})")
                        .append(" % 86400) >= $startDayTime")
                    sbQuery.append(" and ((${timestampFieldName} + ${timeZone})")
                        .append(" % 86400) < 86400")
                    sbQuery.append(") or (")
                    sbQuery.append("((${timestampFieldName} + ${timeZone}) % 86400) >= 0")
                        .append(" and ((${timestampFieldName} + ${timeZone})")
                        .append(" % 86400) < $endDayTime))")
                }

                // One row per local day, with ordering and limit after grouping, so maxCount
                // counts days for each indicator.
                sbQuery.append(" group by ((${timestampFieldName} + ${timeZone}) / 86400)")  // 按天分组
                    .append(" having max(${timestampFieldName})")  // 每天取最大时间戳
                    .append(" order by ${timestampFieldName} ${sortOrder} limit ${maxCount}")

                // Only the user id is bound; everything else is already in the text.
                val cursor = DbHelper.getDaoSession().database.rawQuery(
                    sbQuery.toString(),
                    arrayOf(userId)
                )

                val measureDateValue = JsonArray()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val obj = JsonObject()
                        obj.addProperty("timestamp", cursor.getLong(0))
                        obj.addProperty("value", cursor.getDouble(1))
                        obj.addProperty("accuracy_flag", cursor.getDouble(2))
                        measureDateValue.add(obj)
                    }
                }

                measureDate.add(item?.typeString, measureDateValue)
                cursor.close()

                //获取范围
                val measureMinAndMaxValue = getHistoryDataOneIndicator(
                    userId,
                    indicatorField,
                    preTimestamp,
                    lastTimestamp,
                    startDayTime = startDayTime,
                    endDayTime = endDayTime
                )
                // Extremes come from getHistoryDataOneIndicator, which uses the positive-value,
                // range and day-window filters but not the parameter bit test or the daily
                // grouping used above.
                measureExtremum.add(item?.typeString, measureMinAndMaxValue)
            }
        }

        // Keys are written at the end, so an empty indicator list still gives all three keys with
        // empty contents.
        trendMeasure.add("indicators", pa)
        trendMeasure.add("measure_date", measureDate)
        trendMeasure.add("measure_extremum", measureExtremum)

        return trendMeasure
    }

    /**
     * 获取未删除的测量数据
     *
     * @param userId 用户id
     * @return [ScaleMeasuredDataBean]
     */
    fun getUnDeleteMeasureDataWithUserId(userId: String): List<ScaleMeasuredDataBean> {
        // Rows in state -1 that carry a measurement id, which is what
        // moveToAbnormalScaleMeasuredData leaves behind for records with a cloud id.
        return mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(userId),
                ScaleMeasuredDataDao.Properties.DataState.eq(-1),
                ScaleMeasuredDataDao.Properties.Measurement_id.notEq("")
            )
            .list()
            .map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }
    }

    /**
     * 获取用户所有的秤名称与内部型号
     *
     * @param userId 用户id
     * @return 秤名称到内部型号的映射列表
     */
    fun getUserAllInternalModel(userId: String): List<Map<String, String>> {
        val results = ArrayList<Map<String, String>>()
        // Raw text puts group by and order by inside the where clause; rows are grouped by
        // internal model, so at most one row per model is returned.
        val query = mMeasuredDataDao.queryBuilder().where(
            WhereCondition.StringCondition("USER_ID=? group by  (INTERNAL_MODEL)order by (TIMESTAMP)DESC", userId)
        )
            .build()
            .list()
        if (query == null) return results
        for (item in query) {
            // Rows lacking either a scale name or an internal model are skipped; each kept row
            // becomes its own one-entry map, so a scale name can appear in several maps.
            if (!TextUtils.isEmpty(item.scale_name) && !TextUtils.isEmpty(item.internal_model)) {
                val dataModel: MutableMap<String, String> = HashMap()
                dataModel[item.scale_name] = item.internal_model
                results.add(dataModel)
            }
        }
        return results
    }

    /**
     * 获取用户所有的算法数据
     *
     * @param userId 用户id
     */
    fun getUserAllParameter(userId: String): Array<Long?> {
        // One row per distinct parameter value of the user, taken through the same
        // group-by-in-where text as getUserAllInternalModel.
        val query = mMeasuredDataDao.queryBuilder().where(
            WhereCondition.StringCondition("USER_ID=? group by  (PARAMETER)order by (TIMESTAMP)DESC", userId)
        )
            .build()
            .list()
        if (query == null) return arrayOf<Long?>()

        // The array holds one parameter per group, in whatever order the query returns.
        return query.map { p -> p.parameter }.toTypedArray()
    }

    /**
     * 获取最新的测量数据 通过云端id
     *
     * @param dataId 云端测量唯一编号
     * @return 测量数据 Bean
     */
    fun latestMeasuredDataWithDataId(
        dataId: String
    ): ScaleMeasuredDataBean? {
        // Looks up by measurement id alone, whatever the data state, so a record marked -1 can be
        // returned.
        val query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.Measurement_id.eq(dataId)
            ).limit(1)
            .unique()
        return query?.let { ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(it) }
    }

    /**
     * 查询最近一条测量数据
     *
     * @param user_id 用户ID
     * @param onlyValid 是否只查询有效数据
     * @param onlyFormScale 是否只查询秤上数据
     * @param eightElectrodeTypeOnly 是否只查询八电极数据
     * @param isNotZeroWeight 体重是否不为 0
     * @param fourElectrodeTypeOnly 是否只查询四电极数据
     * @return 最近一条测量数据
     * */
    @JvmOverloads
    fun latestMeasuredDataWithUserId(
        user_id: String,
        onlyValid: Boolean = false,
        onlyFormScale: Boolean = false,
        eightElectrodeTypeOnly: Boolean = false,
        isNotZeroWeight: Boolean = false,
        fourElectrodeTypeOnly: Boolean = false,
        isContainWeightOnly: Boolean = true
    ): ScaleMeasuredDataBean? {
        // Latest state-0 record that passes every enabled filter; the flags only add AND
        // conditions, so setting both eightElectrodeTypeOnly and fourElectrodeTypeOnly matches
        // nothing.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )

        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        if (onlyFormScale) {
            query = query.where(ScaleMeasuredDataDao.Properties.Mac.notEq(""))
        }

        // Eight-electrode records only, by algorithm type in SelfMethodUtils.eightMethodArray.
        if (eightElectrodeTypeOnly) {
            query = query.where(
                ScaleMeasuredDataDao.Properties.Algorithm_type.`in`
                    (SelfMethodUtils.eightMethodArray.toList())
            )
        }

        // The exact complement of the condition above on the same list.
        if (fourElectrodeTypeOnly) {
            query = query.where(
                ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(
                    SelfMethodUtils.eightMethodArray.toList()
                )
            )
        }

        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }

        // false leaves out the records that hold a weight only (no body fat).
        if (!isContainWeightOnly) query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))

        // Newest first, one row; null when no record passes.
        val lastMeasureData = query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .limit(1)
            .unique()

        return if (lastMeasureData != null) {
            ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(lastMeasureData)
        } else {
            null
        }
    }

    /**
     * 查询最近时间内的一条测量数据
     *
     * @param user_id 用户ID
     * @param time 最小时间
     * @param onlyValid 是否只查询有效数据
     * @param onlyFormScale 是否只查询秤上数据
     * @param eightElectrodeTypeOnly 是否只查询八电极数据
     * @param isNotZeroWeight 体重是否不为 0
     * @return 体重数据
     */
    fun latestMeasuredDataWithinTimeWithUserId(
        user_id: String,
        time: Long,
        onlyValid: Boolean = false,
        onlyFormScale: Boolean = false,
        eightElectrodeTypeOnly: Boolean = false,
        isNotZeroWeight: Boolean = false
    ): ScaleMeasuredDataBean? {
        // Finds the latest matching record regardless of age, then applies the age limit in
        // memory.
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )

        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        if (onlyFormScale) {
            query = query.where(ScaleMeasuredDataDao.Properties.Mac.notEq(""))
        }

        if (eightElectrodeTypeOnly) {
            query = query.where(
                ScaleMeasuredDataDao.Properties.Algorithm_type.`in`
                    (SelfMethodUtils.eightMethodArray.toList())
            )
        }

        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }

        val lastMeasureData = query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .limit(1)
            .unique()

        if (lastMeasureData != null) {
            // time is in milliseconds, compared with the age now minus timestamp × 1000. Example,
            // time 86400000 accepts a record up to one day old; if the latest record is older, the
            // result is null even when a newer-than-limit record cannot exist.
            if (System.currentTimeMillis() - lastMeasureData.timestamp * 1000 <= time) {
                return ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(lastMeasureData)
            }
        }
        return null
    }

    /**
     * 查询一年内的最近一条数据
     *
     * @param user_id 用户ID
     * @param onlyValid 是否只查询有效数据
     * @param onlyFormScale 是否只查询秤上数据
     * @param eightElectrodeTypeOnly 是否只查询八电极数据
     * @param isNotZeroWeight 体重是否不为 0
     * @return 体重数据
     */
    fun latestMeasuredDataWithinYearWithUserId(
        user_id: String,
        onlyValid: Boolean = false,
        onlyFormScale: Boolean = false,
        eightElectrodeTypeOnly: Boolean = false,
        isNotZeroWeight: Boolean = false
    ): ScaleMeasuredDataBean? {
        var query = mMeasuredDataDao.queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(user_id),
                ScaleMeasuredDataDao.Properties.DataState.eq(0)
            )

        if (onlyValid) {
            query = query.where(ScaleMeasuredDataDao.Properties.Bodyfat.gt(0))
                .where(ScaleMeasuredDataDao.Properties.Scale_name.notEq("MANUALINPUT"))
                .where(
                    query.or(
                        ScaleMeasuredDataDao.Properties.Algorithm_type.notIn(SelfMethodUtils.eightMethodArray.toList()),
                        ScaleMeasuredDataDao.Properties.Bodyfat_left_arm.gt(0)
                    )
                )
        }

        if (onlyFormScale) {
            query = query.where(ScaleMeasuredDataDao.Properties.Mac.notEq(""))
        }

        if (eightElectrodeTypeOnly) {
            query = query.where(
                ScaleMeasuredDataDao.Properties.Algorithm_type.`in`
                    (SelfMethodUtils.eightMethodArray.toList())
            )
        }

        if (isNotZeroWeight) {
            query = query.where(ScaleMeasuredDataDao.Properties.Weight.gt(0))
        }

        val lastMeasureData = query.orderDesc(ScaleMeasuredDataDao.Properties.Timestamp)
            .limit(1)
            .unique()

        if (lastMeasureData != null) {
            // 365L keeps the product in Long: 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms,
            // beyond the Int range.
            if (System.currentTimeMillis() - lastMeasureData.timestamp * 1000 <= 365L * 24 * 60 * 60 * 1000) {
                return ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(lastMeasureData)
            }
        }
        return null
    }

    /**
     * 将数据移动到异常数据表中
     *
     * @param userId 用户ID
     * @param timestamp 时间戳
     * @param abnormalType 异常类型
     */
    fun moveToAbnormalScaleMeasuredData(
        userId: String,
        timestamp: Long,
        abnormalType: Int
    ): Boolean {
        // Only a state-0 record at that exact timestamp can be moved; otherwise nothing changes
        // and the result is false.
        val scaleMeasuredDate =
            getMeasureDataWithUserIdAndTimestamp(userId, timestamp) ?: return false
        // runInTx runs the copy and the delete or mark together, so an exception inside leaves
        // both tables as they were.
        DbHelper.getDaoSession().runInTx {
            saveAbnormalScaleMeasuredData(scaleMeasuredDate, abnormalType)
            // Records with an empty measurement id are deleted outright; records with one stay in
            // the table with state -1, and every state-0 reader then skips them.
            if (TextUtils.isEmpty(scaleMeasuredDate.measurementId)) {
                deleteByTimestamp(userId, timestamp)
            } else {
                //从云端同步的数据异常时不删除，设置为删除状态
                scaleMeasuredDate.dataState = -1
                // updateList converts the bean back and updates by primary key, then refreshes the
                // user's overwrite flags.
                updateList(listOf(scaleMeasuredDate))
            }
        }
        return true
    }

    /**
     * 将测量数据存入异常数据表中
     *
     * @param scaleMeasuredData 测量数据 Bean
     */
    fun saveAbnormalScaleMeasuredData(
        scaleMeasuredData: ScaleMeasuredData,
        abnormalType: Int = ABNORMAL_TYPE_DEFAULT,
    ): ScaleMeasuredDataBean {
        // Public entry for entities: converts to a bean, stores the abnormal copy through the
        // private overload, and returns the bean it made.
        val scaleMeasuredDataBean = ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(scaleMeasuredData)
        saveAbnormalScaleMeasuredData(
            scaleMeasuredDataBean,
            abnormalType = abnormalType
        )
        return scaleMeasuredDataBean
    }

    /**
     * 保存测量数据
     *
     * @param scaleMeasuredData 测量数据 Bean
     */
    fun saveScaleMeasuredData(
        scaleMeasuredData: ScaleMeasuredData,
        isNeedUpdate: Boolean = true
    ) {
        // 尝试更新
        val unique = mMeasuredDataDao
            .queryBuilder()
            .where(
                ScaleMeasuredDataDao.Properties.User_id.eq(scaleMeasuredData.user_id),
            ).apply {
                // 该特殊用户 id 只按用户匹配，其他用户还需按时间戳匹配
                if (scaleMeasuredData.user_id != "8888888888888888888") {
                    where(
                        ScaleMeasuredDataDao.Properties.Timestamp.eq(
                            scaleMeasuredData.timestamp
                        )
                    )
                }
            }
            .limit(1)
            .unique()
        // The lookup matches on user id and timestamp, or on user id alone for the one special id;
        // reusing the found primary key makes insertOrReplace overwrite that row instead of adding
        // a duplicate.
        if (unique != null) {
            scaleMeasuredData.id = unique.id
        }
        // With no match the id is left as given, so a null id inserts a new row.
        mMeasuredDataDao.insertOrReplace(scaleMeasuredData)

        // With isNeedUpdate false the record is only stored: neither the user's weight update nor
        // the overwrite flags run.
        if (isNeedUpdate) {
            updateUserWeight(scaleMeasuredData.user_id)
            // A state-0 record with source category 11 and a non-blank MAC is marked as applied
            // for that MAC and timestamp; every other record makes the user's flags be refreshed
            // instead.
            if (scaleMeasuredData.dataState == 0 &&
                scaleMeasuredData.source_category == 11 && !scaleMeasuredData.mac.isNullOrBlank()
            ) {
                EightResOverwriter.markScaleDataApplied(
                    scaleMeasuredData.user_id,
                    scaleMeasuredData.mac,
                    scaleMeasuredData.timestamp
                )
            } else {
                EightResOverwriter.refreshOverwriteFlags(scaleMeasuredData.user_id)
            }
        }
    }

    /**
     * 更新多条测量数据
     * @param list 测量数据列表
     */
    fun updateList(list: List<ScaleMeasuredDataBean>) {
        // Each bean is converted and updated by primary key; a bean whose key matches no row
        // changes nothing.
        list.map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredData(p) }.forEach {
            mMeasuredDataDao.update(it)
        }
        // Flags are refreshed once per distinct user after all updates.
        val userIds = list.map { p -> p.userId }.distinct()
        userIds.forEach { uId -> EightResOverwriter.refreshOverwriteFlags(uId) }
    }

    /**
     * 更新测量数据
     *
     * @param scaleMeasuredData 测量数据
     */
    fun updateScaleMeasureData(scaleMeasuredData: ScaleMeasuredData) {
        // Replace-or-insert by primary key, then the user's flags are refreshed.
        mMeasuredDataDao.insertOrReplace(scaleMeasuredData)
        EightResOverwriter.refreshOverwriteFlags(scaleMeasuredData.user_id)
    }

    /**
     * 更新用户体重
     *
     * @param userId 用户id
     */
    fun updateUserWeight(userId: String) {
        // Only the master user is handled; for anyone else this method does nothing.
        if (UserManager.isMasterUser(userId)) {
            val measureDataBean = latestMeasuredDataWithUserId(userId)
            // No record, or a latest weight under 20, stops here, so the master user and wrist
            // band data are left as they were.
            if (measureDataBean == null || measureDataBean.weight < 20) {
                return
            }
            // The master user is re-initialised before the wrist user is built, since the wrist
            // user is built after it.
            UserManager.initMasterUser()

            // 更新手环用户数据
            val wristbandBindInfo = WristRepositoryImpl.fetchBindWrist(userId)
            val mac = wristbandBindInfo?.mac ?: ""
            // The wrist user from BandConfigUtils is sent through WristSendManager using the
            // application context.
            val wristbandUser = BandConfigUtils.initWristUser()
            WristSendManager.getInstance(BaseApplication.getInstance().applicationContext)
                .syncUserInfo(wristbandUser)
        }
    }

    /**
     * 获取指定的用户数据的多种指标
     *
     * @param endTime 结束时间
     * @param startTime 开始时间
     * @param weight 体重
     * @param resistance50 50 频阻抗
     * @param resistance500 500 频阻抗
     * @param maxCount 最多取的条数
     * @return 测量数据
     */
    fun getMeasureDataWithTimestampRange(
        endTime: Long,
        startTime: Long,
        weight: Double,
        resistance50: Int,
        resistance500: Int,
        maxCount: Int = 0
    ): List<ScaleMeasuredDataBean> {
        val timestampFieldName = ScaleMeasuredDataDao.Properties.Timestamp
        // Matches exact weight, resistance and second resistance, state 0, within the inclusive
        // range, oldest first; the double weight is compared for exact equality.
        val results =
            mMeasuredDataDao
                .queryBuilder()
                .where(
                    ScaleMeasuredDataDao.Properties.Weight.eq(weight),
                    ScaleMeasuredDataDao.Properties.Resistance.eq(resistance50),
                    ScaleMeasuredDataDao.Properties.Sec_resistance.eq(resistance500),
                    ScaleMeasuredDataDao.Properties.DataState.eq(0),
                    timestampFieldName.ge(startTime),
                    timestampFieldName.le(endTime)
                )
                .orderAsc(timestampFieldName)
                .list()
                .map { p -> ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(p) }
        // 0 means no cap; otherwise the earliest maxCount matches are kept.
        return when {
            maxCount == 0 -> results
            results.size > maxCount -> results.take(maxCount)
            else -> results
        }
    }

    /**
     * 保存异常数据
     * @param scaleMeasuredDataBean         测量数据
     * @param abnormalType                  异常类型
     */
    private fun saveAbnormalScaleMeasuredData(
        scaleMeasuredDataBean: ScaleMeasuredDataBean,
        abnormalType: Int
    ) {
        // The Gson round trip copies the bean into the abnormal entity by serialized field names;
        // names the entity lacks are dropped.
        val mAbnormalScaleMeasuredData = mGson.fromJson(
            mGson.toJson(scaleMeasuredDataBean),
            AbnormalScaleMeasuredData::class.java
        )
        // An existing abnormal row for the same user and timestamp is looked up so it is replaced,
        // not duplicated.
        val unique = mAbnormalMeasuredDataDao
            .queryBuilder()
            .where(
                AbnormalScaleMeasuredDataDao.Properties.User_id.eq(mAbnormalScaleMeasuredData.user_id),
                AbnormalScaleMeasuredDataDao.Properties.Timestamp.eq(mAbnormalScaleMeasuredData.timestamp)
            )
            .limit(1)
            .unique()
        // A null id when no row exists makes insertOrReplace insert a new row.
        mAbnormalScaleMeasuredData.id = unique?.id

        mAbnormalScaleMeasuredData.abnormal_type = abnormalType

        // The abnormal type is set last so it overrides any value carried over by the JSON copy.
        mAbnormalMeasuredDataDao.insertOrReplace(mAbnormalScaleMeasuredData)
    }

}
