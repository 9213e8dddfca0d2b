/*
 * Converts stored records into the beans that H5 pages read: a baby growth record, the heart rate,
 * sleep and sport parts of a wristband day record, and a scale measurement (either a
 * four-electrode report or a detail bean), plus a list of scale measurements turned into growth
 * entries. Most methods copy fields across, turn nulls into zero or empty strings, and derive a
 * few values, such as month age and growth levels through BabyGrowthUtils, fat mass, BMI and
 * category type. The only shared state is two lazily created user repositories, used to look up
 * nickname, avatar and goal weight. The wristband converters also rewrite the record string on the
 * bean passed in.
 */
package com.yolanda.health.qingniuplus.h5.transform

import android.text.TextUtils
import com.yolanda.health.qingniuplus.h5.bean.H5BandHeartRateBean
import com.yolanda.health.qingniuplus.h5.bean.H5BandSleepBean
import com.yolanda.health.qingniuplus.h5.bean.H5BandSportBean
import com.yolanda.health.qingniuplus.h5.bean.H5MeasureDetailBean
import com.yolanda.health.qingniuplus.h5.bean.H5UserGrowthBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.util.BabyGrowthUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataUtils
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.report.bean.BodyShapeCalc
import com.yolanda.health.qingniuplus.report.bean.FourElecReportDataBean
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.wristband.bean.WristDataBean
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

object H5Transform {

    /**
     * Created on first use; only toH5MeasureDetail reads it, to look up a single user by id.
     */
    private val mUserInfoRepository by lazy { UserInfoRepositoryImpl() }

    /**
     * A second, separate instance created on first use; only toH5BuildFourElecPdfReportData reads
     * it, to load the full user list.
     */
    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * In-place quicksort of data[left..right] that uses data[left] as the pivot; isDesc selects
     * descending order. The right index scans first, so the slot where the two scans meet holds a
     * value that may move into the pivot's place. Ascending [3,1,2]: j stays at 2 and i walks to
     * 2, so 2 and 3 trade places, giving [2,1,3]; the recursion on 0..1 then gives [1,2,3].
     */
    private fun sort(data: LongArray, left: Int, right: Int, isDesc: Boolean) {
        // Covers empty ranges such as i - 1 < left after the pivot lands at the left edge; a
        // one-element range passes through the loop unchanged.
        if (left > right)
            return
        val base: Long = data[left]
        var i = left
        var j: Int = right
        while (i < j) {
            if (isDesc) {
                // Values equal to the pivot are skipped on both sides, so duplicates stay where
                // they are and never cause a swap.
                while (base >= data[j] && i < j) j--
                while (base <= data[i] && i < j) i++
            } else {
                while (base <= data[j] && i < j) j--
                while (base >= data[i] && i < j) i++
            }
            if (i < j) {
                val temp = data[j]
                data[j] = data[i]
                data[i] = temp
            }
        }
        // Once i == j, the pivot moves into slot i: everything left of i is on the pivot's side of
        // the order and everything right of i is on the other side.
        data[left] = data[i]
        data[i] = base
        sort(data, left, i - 1, isDesc)
        sort(data, i + 1, right, isDesc)
    }

    /** The same for a baby from the baby table: only its birthday and gender are read. */
    fun toH5BabyGrowthBean(
        dataBean: GrowthRecordsBean,
        babyUserInfo: BabyUserInfoBean,
        type: Int = 0
    ): H5UserGrowthBean = toH5BabyGrowthBean(dataBean, UserInfoBean().apply {
        // The delegate multiplies birthday by 1000 before building a Date, so the baby's birthday
        // is taken to be in seconds.
        birthday = babyUserInfo.birthday
        gender = babyUserInfo.gender
    }, type)

    /**
     * 后台数据 -> H5BabyGrowthBean
     *
     * @param type     0全月龄，体重身高，头围，1 体重，2身高，3头围
     */
    fun toH5BabyGrowthBean(
        dataBean: GrowthRecordsBean,
        babyUserInfo: UserInfoBean,
        type: Int = 0
    ): H5UserGrowthBean {
        // An empty recordDate gives month age 0. Otherwise the age counts from the birthday
        // (seconds converted to milliseconds) to the parsed record date, and that age selects the
        // reference band for every level below.
        val monthAge = when {
            TextUtils.isEmpty(dataBean.recordDate) -> 0
            else -> DateUtils.getMonthByAge(
                Date(babyUserInfo.birthday * 1000L),
                DateUtils.stringToDate(dataBean.recordDate)
            )
        }
        val implicitGivenHeight = H5UserGrowthBean()
        // Each type fills only its own measurements and their levels. Fields that are not filled
        // keep the H5UserGrowthBean defaults, and any type outside 0–3 fills no measurement but
        // still sets the dates, id and description below.
        when (type) {
            0 -> {
                implicitGivenHeight.weight = dataBean.weight
                implicitGivenHeight.weightLevel = BabyGrowthUtils.getBaByWeightLevel(
                    babyUserInfo.gender,
                    monthAge,
                    dataBean.weight
                )
                implicitGivenHeight.height = dataBean.height
                implicitGivenHeight.heightLevel = BabyGrowthUtils.getBaByHeightLevel(
                    babyUserInfo.gender,
                    monthAge,
                    dataBean.height
                )
                implicitGivenHeight.head = dataBean.headline
                implicitGivenHeight.headLevel = BabyGrowthUtils.getBaByHeadLevel(
                    babyUserInfo.gender,
                    monthAge,
                    dataBean.headline
                )
            }
            1 -> {
                implicitGivenHeight.weight = dataBean.weight
                implicitGivenHeight.weightLevel = BabyGrowthUtils.getBaByWeightLevel(
                    babyUserInfo.gender,
                    monthAge,
                    dataBean.weight
                )
            }
            2 -> {
                implicitGivenHeight.height = dataBean.height
                implicitGivenHeight.heightLevel = BabyGrowthUtils.getBaByHeightLevel(
                    babyUserInfo.gender,
                    monthAge,
                    dataBean.height
                )
            }
            3 -> {
                implicitGivenHeight.head = dataBean.headline
                implicitGivenHeight.headLevel = BabyGrowthUtils.getBaByHeadLevel(
                    babyUserInfo.gender,
                    monthAge,
                    dataBean.headline
                )
            }
        }
        // Unlike the month age above, an empty recordDate here falls back to the current date, so
        // the label is measured up to today rather than shown as age 0.
        implicitGivenHeight.dateFormat = DateUtils.getGrowthString(
            Date(babyUserInfo.birthday * 1000L),
            if (TextUtils.isEmpty(dataBean.recordDate)) Date() else DateUtils.stringToDate(
                dataBean.recordDate,
                "yyyy-MM-dd"
            )
        )
        implicitGivenHeight.date = dataBean.recordDate
        implicitGivenHeight.growthRecordId = dataBean.growthRecordId
        implicitGivenHeight.picture = dataBean.picture
        // Joins the change strings with a full-width comma and no trailing separator, so ["A","B"]
        // becomes "A，B". A null or empty list leaves des empty.
        val userChanges = BabyGrowthUtils.generateChangeStr(dataBean)
        val des: StringBuilder = StringBuilder()
        userChanges?.forEachIndexed { index, s ->
            if (index == userChanges.size - 1) {
                des.append(s)
            } else {
                des.append("$s，")
            }
        }
        // The literal prefix is added only when at least one change string exists; otherwise the
        // description is the empty string, never null.
        implicitGivenHeight.userChangesDes = if (TextUtils.isEmpty(des)) {
            ""
        } else {
            "宝宝$des"
        }
        // Every bean built here is flagged as manual input with category 1, whatever the type
        // argument.
        implicitGivenHeight.setManualInput(true)
        implicitGivenHeight.categoryType = 1
        return implicitGivenHeight
    }


    /**
     * 将表示层的WristDataBean转化为数据层的H5BandHeartRateBean
     *
     * @param bean
     * @return
     */
    fun toH5BandHeartRateBean(
        bean: WristDataBean,
        needDetails: Boolean = true
    ): H5BandHeartRateBean {
        val implicitGivenHeartRateBean = H5BandHeartRateBean()
        // A null create_date falls back to a fixed literal date. The resulting Int from DateUtils
        // is widened to Long.
        implicitGivenHeartRateBean.day_time_stamp =
            DateUtils.getTensPlaceTimeStamp(DateUtils.stringToDate(bean.create_date ?: "1991-01-01"))
                .toLong()
        // A missing heart rate becomes 0; the Long is narrowed to Int.
        implicitGivenHeartRateBean.current_heart_rate =
            (bean.current_heart_rate ?: 0L).toInt()
        // When needDetails is false, the record field is left at the bean's default and the input
        // bean stays untouched.
        if (needDetails) {
            if (bean.heart_rate_record != null) {
                // Removes at most one leading and one trailing ';', so ";72;75;" becomes "72;75"
                // but ";;72" only becomes ";72". The trimmed string is written back to the input
                // bean, which means the caller's WristDataBean changes too.
                if (bean.heart_rate_record.startsWith(";")) {
                    bean.heart_rate_record = bean.heart_rate_record.substring(1)
                }
                if (bean.heart_rate_record.endsWith(";")) {
                    bean.heart_rate_record = bean.heart_rate_record.substring(
                        0,
                        bean.heart_rate_record.length - 1
                    )
                }
                implicitGivenHeartRateBean.heart_rate_record = bean.heart_rate_record
            } else {
                implicitGivenHeartRateBean.heart_rate_record = ""
            }
        }
        return implicitGivenHeartRateBean
    }

    /**
     * 将表示层的WristDataBean转化为数据层的H5BandSleepBean
     *
     * @param bean
     * @return
     */
    fun toH5BandSleepBean(bean: WristDataBean, needDetails: Boolean = true): H5BandSleepBean {
        val implicitGivenSleepBean = H5BandSleepBean()
        // Same date handling as the heart-rate converter; the null fallbacks below turn every
        // missing time into 0.
        implicitGivenSleepBean.day_time_stamp =
            DateUtils.getTensPlaceTimeStamp(DateUtils.stringToDate(bean.create_date ?: "1991-01-01"))
                .toLong()
        implicitGivenSleepBean.sleep_start_time = bean.sleep_start_time ?: 0L
        implicitGivenSleepBean.sleep_end_time = bean.sleep_end_time ?: 0L
        implicitGivenSleepBean.deep_sleep_time = (bean.deep_sleep_time ?: 0L).toInt()
        implicitGivenSleepBean.light_sleep_time = (bean.light_sleep_time ?: 0L).toInt()
        implicitGivenSleepBean.conscious_sleep_time = (bean.conscious_sleep_time ?: 0L).toInt()
        if (needDetails) {
            if (bean.sleep_record != null) {
                // Same single-separator trim as the heart-rate record, also written back into the
                // caller's bean.
                if (bean.sleep_record.startsWith(";")) {
                    bean.sleep_record = bean.sleep_record.substring(1)
                }
                if (bean.sleep_record.endsWith(";")) {
                    bean.sleep_record =
                        bean.sleep_record.substring(0, bean.sleep_record.length - 1)
                }
                implicitGivenSleepBean.sleep_record = bean.sleep_record
            } else {
                implicitGivenSleepBean.sleep_record = ""
            }
        }
        return implicitGivenSleepBean
    }


    /**
     * 将表示层的WristDataBean转化为数据层的H5BandSportBean
     *
     * @param bean
     * @return
     */
    fun toH5BandSportBean(bean: WristDataBean, needDetails: Boolean = true): H5BandSportBean {
        val implicitGivenSportBean = H5BandSportBean()
        implicitGivenSportBean.day_time_stamp =
            DateUtils.getTensPlaceTimeStamp(DateUtils.stringToDate(bean.create_date ?: "1991-01-01"))
                .toLong()
        implicitGivenSportBean.walk_step = (bean.walk_step ?: 0L).toInt()
        implicitGivenSportBean.burn_calories = (bean.burn_calories ?: 0L).toInt()
        // The distance Double is truncated toward zero, so 3.9 becomes 3.
        implicitGivenSportBean.distance = (bean.distance ?: 0.0).toInt()
        if (needDetails) {
            if (bean.sport_record != null) {
                // Same one-character trim on each end, mutating the input bean's sport_record.
                if (bean.sport_record.startsWith(";")) {
                    bean.sport_record = bean.sport_record.substring(1)
                }
                if (bean.sport_record.endsWith(";")) {
                    bean.sport_record = bean.sport_record.substring(0, bean.sport_record.length - 1)
                }
                implicitGivenSportBean.sport_record = bean.sport_record
            } else {
                implicitGivenSportBean.sport_record = ""
            }
        }
        return implicitGivenSportBean
    }

    /**
     * Returns null only for null input; any non-null measurement yields a filled report after
     * init().
     */
    fun toH5BuildFourElecPdfReportData(
        measuredDataBean: ScaleMeasuredDataBean?
    ): FourElecReportDataBean? {
        if (measuredDataBean == null) {
            return null
        }
        val data = FourElecReportDataBean()
        // 读取用户信息
        val userList = mUserInfoRepositoryImpl.getUserInfoList()
        val userInfo = userList.filter {
            // Elvis binds tighter than &&, so this reads as (userId non-empty, or false when null)
            // && ids equal.
            measuredDataBean.userId?.isNotEmpty() ?: false && it.userId == measuredDataBean.userId
        }

        data.userInfo = FourElecReportDataBean.UserInfo().apply {
            // Age comes from the measurement's own birthday in seconds, not from the matched user
            // record.
            age = DateUtils.getAgePreciseDay(Date(measuredDataBean.birthday * 1000))
            gender = measuredDataBean.gender
            name = if (measuredDataBean.nickName?.isNotEmpty() == true)
                // Prefers the measurement's nickname, then the first matched user's nickname, then
                // an empty string.
                measuredDataBean.nickName else if (userInfo.isEmpty()) "" else userInfo[0].nickName
            height = measuredDataBean.height
            createdAt = measuredDataBean.timestamp

        }
        data.bodyCompositionAnalysis = FourElecReportDataBean.BodyCompositionAnalysis().apply {
            bone = FourElecReportDataBean.ReportDataType(measuredDataBean.bone)
            // Fat mass is body fat percent times weight: 25 % of 60.0 gives 25 * 60.0 / 100 =
            // 15.0. The same value is computed again for the muscle-fat section.
            fatMass = FourElecReportDataBean.ReportDataType(
                measuredDataBean.bodyfat * measuredDataBean.weight / 100
            )
            weight = FourElecReportDataBean.ReportDataType(measuredDataBean.weight)
            proteinMass = FourElecReportDataBean.ReportDataType(measuredDataBean.protein)
            waterMass = FourElecReportDataBean.ReportDataType(measuredDataBean.water)
        }
        data.muscleFatAnalysis = FourElecReportDataBean.MuscleFatAnalysis().apply {
            fatMass =
                FourElecReportDataBean.ReportDataType(
                    measuredDataBean.bodyfat * measuredDataBean.weight / 100
                )
            weight = FourElecReportDataBean.ReportDataType(measuredDataBean.weight)
            muscleRate = FourElecReportDataBean.ReportDataType(measuredDataBean.muscle)
        }
        data.obesityAnalysis = FourElecReportDataBean.ObesityAnalysis().apply {
            bmi = FourElecReportDataBean.ReportDataType(measuredDataBean.bmi)
            bodyfat = FourElecReportDataBean.ReportDataType(measuredDataBean.bodyfat)
        }
        data.additionalData = FourElecReportDataBean.AdditionalData().apply {
            bmr = FourElecReportDataBean.ReportDataType(measuredDataBean.bmr.toDouble())
            bodyAge = FourElecReportDataBean.ReportDataType(measuredDataBean.bodyage.toDouble())
            subfat = FourElecReportDataBean.ReportDataType(measuredDataBean.subfat)
            visfat = FourElecReportDataBean.ReportDataType(measuredDataBean.visfat.toDouble())
        }
        data.weightControl = FourElecReportDataBean.WeightControl().apply {
            // The goal weight of the first matched user, or 0.0 when no user matched.
            targetWeight = if (userInfo.isEmpty()) 0.0 else userInfo[0].weightGoal
        }
        data.score = measuredDataBean.score
        data.bodyShape = measuredDataBean.getBodyShape()
        data.accuracyFlag = measuredDataBean.getAccuracyFlag()
        // Called last, after every section and the score, shape and flag fields are set.
        data.init()
        return data
    }

    fun toH5MeasureDetail(scaleMeasuredData: ScaleMeasuredDataBean): H5MeasureDetailBean {
        val bean = H5MeasureDetailBean()
        // A null userInfoBean leaves avatar and name null; the name has its newlines removed.
        val userInfoBean = mUserInfoRepository.getUserInfoByUserId(scaleMeasuredData.userId)
        bean.avatar = userInfoBean?.avatar
        bean.name = userInfoBean?.nickName?.replace("\n", "")

        bean.birthday = scaleMeasuredData.birthday
        bean.bmi = scaleMeasuredData.bmi
        bean.bmr = scaleMeasuredData.bmr.toDouble()
        bean.bodyAge = scaleMeasuredData.bodyage
        // Body shape is derived from the whole measurement through BodyShapeCalc, while the
        // four-electrode report reads it from the bean itself.
        bean.bodyShape = BodyShapeCalc.initBodyShape(scaleMeasuredData)
        bean.bodyfat = scaleMeasuredData.bodyfat
        bean.bone = scaleMeasuredData.bone
        bean.height = scaleMeasuredData.height
        bean.gender = scaleMeasuredData.gender
        bean.id = scaleMeasuredData.measurementId
        // Renamed mappings: lbm takes the fat-free weight and muscleMass takes sinew, while muscle
        // stays the percentage field.
        bean.lbm = scaleMeasuredData.fatFreeWeight
        bean.muscleMass = scaleMeasuredData.sinew
        bean.muscle = scaleMeasuredData.muscle
        bean.protein = scaleMeasuredData.protein
        bean.score = scaleMeasuredData.score
        bean.angle_score = scaleMeasuredData.angle_score
        bean.subfat = scaleMeasuredData.subfat
        bean.user_id = scaleMeasuredData.userId
        bean.visfat = scaleMeasuredData.visfat.toDouble()
        bean.water = scaleMeasuredData.water
        bean.weight = scaleMeasuredData.weight
        bean.parameter = scaleMeasuredData.parameter
        bean.algorithmType = scaleMeasuredData.algorithmType
        bean.heart_rate = scaleMeasuredData.heartRate
        bean.cardiac_index = scaleMeasuredData.cardiacIndex

        bean.timestamp = scaleMeasuredData.timestamp
        // The per-segment values (muscle, fat, and resistances at two frequencies) are copied one
        // to one for both arms, both legs and the trunk.
        bean.sinewLeftArm = scaleMeasuredData.sinewLeftArm
        bean.sinewRightArm = scaleMeasuredData.sinewRightArm
        bean.sinewLeftLeg = scaleMeasuredData.sinewLeftLeg
        bean.sinewRightLeg = scaleMeasuredData.sinewRightLeg
        bean.sinewTrunk = scaleMeasuredData.sinewTrunk

        bean.bodyfatLeftArm = scaleMeasuredData.bodyfatLeftArm
        bean.bodyfatRightArm = scaleMeasuredData.bodyfatRightArm
        bean.bodyfatLeftLeg = scaleMeasuredData.bodyfatLeftLeg
        bean.bodyfatRightLeg = scaleMeasuredData.bodyfatRightLeg
        bean.bodyfatTrunk = scaleMeasuredData.bodyfatTrunk

        bean.resistance20LeftArm = scaleMeasuredData.resistance20LeftArm
        bean.resistance20LeftLeg = scaleMeasuredData.resistance20LeftLeg
        bean.resistance20RightArm = scaleMeasuredData.resistance20RightArm
        bean.resistance20RightLeg = scaleMeasuredData.resistance20RightLeg
        bean.resistance20Trunk = scaleMeasuredData.resistance20Trunk

        bean.resistance100LeftArm = scaleMeasuredData.resistance100LeftArm
        bean.resistance100LeftLeg = scaleMeasuredData.resistance100LeftLeg
        bean.resistance100RightArm = scaleMeasuredData.resistance100RightArm
        bean.resistance100RightLeg = scaleMeasuredData.resistance100RightLeg
        bean.resistance100Trunk = scaleMeasuredData.resistance100Trunk
        bean.accuracyFlag = scaleMeasuredData.accuracyFlag

        return bean
    }

    /**
     * 数据库的body体重数据 -> 展示层的
     */
    fun toH5UserGrowthBeanList(
        weightDataList: List<ScaleMeasuredDataBean>,
        userInfo: UserInfoBean,
        isDesc: Boolean = false
    ): MutableList<H5UserGrowthBean> {
        // Entries keep the input order; nothing in this method reorders them.
        val baByWeightList = CopyOnWriteArrayList<H5UserGrowthBean>()
        if (!weightDataList.isEmpty()) {
            for (iogDao in weightDataList) {
                //将每条数据库数据转换成页面显示的实体，并存入列表
                val wd = DateUtils.dateToString(Date(iogDao.timestamp * 1000L))
                val bean = H5UserGrowthBean().apply {
                    weight = iogDao.weight
                    // Height comes from stature, and the height level below reads this same value.
                    height = iogDao.stature
                    bodyFat = iogDao.bodyfat

                    timestamp = iogDao.timestamp
                    measureId = iogDao.measurementId
                    // Only a scale name exactly equal to "MANUALINPUT" marks the entry as manual.
                    setManualInput(iogDao.scaleName == "MANUALINPUT")
                    // The month age at the moment of this measurement selects the reference band
                    // for the weight and height levels.
                    val monthAge =
                        DateUtils.getMonthByAge(
                            Date(userInfo.birthday * 1000L),
                            Date(iogDao.timestamp * 1000L)
                        )
                    weightLevel =
                        BabyGrowthUtils.getBaByWeightLevel(userInfo.gender, monthAge, iogDao.weight)
                    heightLevel =
                        BabyGrowthUtils.getBaByHeightLevel(userInfo.gender, monthAge, height)
                    date = wd
                    dateFormat = DateUtils.getGrowthString(
                        Date(userInfo.birthday * 1000L),
                        DateUtils.stringToDate(wd, "yyyy-MM-dd")
                    )
                    categoryType = iogDao.categoryType
                }
                baByWeightList.add(bean)
            }
        }
        // Second pass over the finished list. BMI is filled only when it is missing and both
        // weight and height are positive, and it is forced to 0 whenever either one is exactly
        // zero.
        baByWeightList.forEachIndexed { index, it ->
            if (it.bmi <= 0 && it.weight > 0 && it.height > 0) {
                it.bmi = MeasureDataUtils.calcBmi(it.weight, it.height)
            }
            if (it.height == 0.0 || it.weight == 0.0) {
                it.bmi = 0.0
            }
            // 修复0，年龄阶段为成人
            if (it.categoryType == -1 && it.timestamp > 0) {
                val monthAge =
                    DateUtils.getAgePreciseDay(
                        Date(userInfo.birthday.times(1000)),
                        Date(it.timestamp.times(1000))
                    )
                it.categoryType = if (monthAge in 0..2) {
                    1
                } else if (monthAge in 3..11) {
                    2
                } else if (monthAge in 12..17) {
                    3
                } else {
                    0
                }
            }
            // Every entry except the last in input order gets a change description from
            // BabyGrowthUtils; the last keeps the bean's default.
            if (index != baByWeightList.size - 1) {
                val desList: String? = BabyGrowthUtils.getGrowthIndicatorChangeStr(userInfo, it)
                it.userChangesDes = desList
            }
        }
        return baByWeightList
    }
}
