/*
 * Builds the measurement payload for an H5 page. getByUserId takes the caller's date range object
 * and, when given a non-negative count, calls setMaxCount on it. It then asks IndicatorUtils which
 * indicators to show for the user. For each indicator that maps to a ScaleMeasuredDataDao column,
 * it stores that indicator's history result from MeasureDataRepositoryImpl under the indicator's
 * type string in one JsonObject. The returned bean carries the same range object, the type strings
 * of all shown indicators, and that JsonObject.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.google.gson.JsonObject
import com.yolanda.health.dbutils.scale.dao.ScaleMeasuredDataDao
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl

/**
 * @Description H5 测量数据的数据结构
 */
class H5MeasureDataBean {

    /**
     * Holds the very object passed to getByUserId, not a copy.
     */
    var measure_date: MeasureDataRangeBean? = null

    /**
     * Set only by getByUserId, and it includes indicators that have no mapped column and therefore
     * no entry in measure_extremum.
     */
    private var indicators: List<String>? = null

    /**
     * Starts empty and is replaced whole by getByUserId, keyed by indicator type string.
     */
    var measure_extremum: JsonObject = JsonObject()

    companion object {

        /**
         * @desc 获取参数对应的指标数据
         */
        fun getByUserId(
            userId: String,
            measure_date: MeasureDataRangeBean,
            maxDataCount: Int = -1,
            startTime: Long = 0,
            endTime: Long = 0
        ): H5MeasureDataBean {
            val bean = H5MeasureDataBean()
            val object_measure_extremum = JsonObject()
            // The default of -1 or any other negative count leaves the lists whole. Zero or more
            // trims each list of the caller's own object to that many records.
            if (maxDataCount >= 0) {
                measure_date.setMaxCount(maxDataCount)
            }
            val showIndicators = IndicatorUtils.getH5ShowIndicator(userId)
            showIndicators.forEach {
                // Elements may be null, and a null element falls to else like any unmapped type,
                // so it is skipped. For example, a show list of weight, BMI and one unmapped type
                // yields two JSON keys but three indicator strings.
                val typeProperty = when (it) {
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
                if (typeProperty != null) {
                    // JsonObject.add replaces an existing key, so if the same type is listed
                    // twice, only the last history result is kept.
                    object_measure_extremum.add(
                        it?.typeString ?: "",
                        MeasureDataRepositoryImpl.getHistoryDataOneIndicator(
                            userId,
                            typeProperty,
                            startTime,
                            endTime,
                            true
                        )
                    )
                }
            }
            bean.measure_date = measure_date
            // Null entries become empty strings here, so the list keeps the same length and order
            // as showIndicators.
            bean.indicators = showIndicators.map { it?.typeString ?: "" }
            bean.measure_extremum = object_measure_extremum
            return bean
        }

    }

}
