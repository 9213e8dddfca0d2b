/*
 * Builds per-indicator chart series of body measurements from raw records whose timestamps are in
 * seconds. covertFromDay keeps one record per calendar day, while convertFromYear keeps the latest
 * record per day and then, for each month, up to three representative records. Both entry points
 * hand the chosen records to convertFrom, which fills only the selected indicator's list, and then
 * to sort, which orders by timestamp. Passing the same bean as preBean lets several indicators
 * collect in one object. setMaxCount is meant to run after sorting, because it keeps the leading
 * entries of each list.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.util.date.DateSplitUtil
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * 测量数据的范围
 *
 * 测量体重等指标的范围
 *
 */
class MeasureDataRangeBean {

    /**
     * Each list holds one indicator's points and stays null until convertFrom is called for that
     * indicator, which swaps in a fresh list. Because sort and setMaxCount skip null lists,
     * indicators that were never filled stay null.
     */
    private var weight: MutableList<DetailDoubleBean>? = null
    private var bmi: MutableList<DetailDoubleBean>? = null
    private var bodyfat: MutableList<DetailDoubleBean>? = null
    private var subfat: MutableList<DetailDoubleBean>? = null
    /**
     * visfat, bmr, bodyage and heart_rate use DetailIntBean because their source values are
     * compared and summed as integers elsewhere in this class.
     */
    private var visfat: MutableList<DetailIntBean>? = null
    private var water: MutableList<DetailDoubleBean>? = null
    private var muscle: MutableList<DetailDoubleBean>? = null
    private var bone: MutableList<DetailDoubleBean>? = null
    private var bmr: MutableList<DetailIntBean>? = null
    private var protein: MutableList<DetailDoubleBean>? = null
    private var fat_free_weight: MutableList<DetailDoubleBean>? = null
    private var sinew: MutableList<DetailDoubleBean>? = null
    private var bodyage: MutableList<DetailIntBean>? = null
    private var heart_rate: MutableList<DetailIntBean>? = null
    private var cardiac_index: MutableList<DetailDoubleBean>? = null

    /**
     * timestamp is copied unchanged from the source record, so it stays in seconds. convertFrom
     * copies accuracy_flag only for weight, protein, water, sinew, fat_free_weight and bone. For
     * the other double indicators it stays at its default 0.
     */
    internal data class DetailDoubleBean(var timestamp: Long = 0, var value: Double = 0.0, var accuracy_flag: Int = 0)

    /**
     * convertFrom never passes accuracy_flag for the integer indicators, so it is always 0 on
     * beans built here.
     */
    internal data class DetailIntBean(var timestamp: Long = 0, var value: Int = 0, var accuracy_flag: Int = 0)

    companion object {
        //静态方法，根据数据类型，传入数据bean(MeasureDataRangeBean),构造完毕
        fun convertFromYear(dataList: MutableList<MeasuredDataDetailBean>, indicator: IndicatorEnum, preTimestamp: Long, lastTimestamp: Long, isDesc: Boolean, preBean: MeasureDataRangeBean? = null): MeasureDataRangeBean {
            // When preBean is given, only the list for the current indicator is replaced, so other
            // indicators filled by earlier calls survive.
            var dataRangeBean = preBean;
            if (dataRangeBean == null) {
                dataRangeBean = MeasureDataRangeBean()
            }

            var dayDataList: MutableList<MeasuredDataDetailBean> = mutableListOf()
            var monthAverageList = mutableListOf<MeasuredDataDetailBean>()

            // Groups records by calendar day, formatted in the default time zone; multiplying by
            // 1000 turns the seconds timestamp into the milliseconds SimpleDateFormat expects. A
            // new formatter is made per record, so none is shared.
            var map = dataList.groupBy { value: MeasuredDataDetailBean ->
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                formatter.format(value.timestamp * 1000)
            }

            for (list in map) {
                // Picks the latest record of the day without looking at the indicator's value. If
                // a day has weight 60 at 08:00 and 0 at 20:00, the 20:00 record wins and is later
                // dropped by getAverageList's positive filter, so that day adds nothing.
                list.value.maxByOrNull { it.timestamp }?.let { dayDataList.add(it) }
            }

            // Month bounds come back in milliseconds and are divided back to seconds with integer
            // division. For example, an end of 1700000000999 ms becomes 1700000000 s. Both bounds
            // are inclusive.
            DateSplitUtil.splitByMounth(preTimestamp * (1000L),lastTimestamp * (1000L)).forEach {
                var listByMonth = dayDataList.filter {data ->  data.timestamp >= (it.startTimeStamp / 1000L) && data.timestamp <= (it.endTimeStamp / 1000L)}

                // Months with no day records are skipped, so getAverageList only sees non-empty
                // input here.
                if (listByMonth.isNotEmpty()) {
                    monthAverageList.addAll(getAverageList(listByMonth,indicator))
                }
            }

            // The month records come from HashSets with no defined order, so the sort that follows
            // is what gives the series its time order.
            convertFrom(monthAverageList, indicator, dataRangeBean)
            dataRangeBean.sort(isDesc)


            return dataRangeBean
        }
        /**
         * Produces one point per calendar day, using getEffectiveIndicatorInOneDay to choose each
         * day's record. When isDesc is null no sort runs, and the days keep the order in which
         * they first appear in dataList.
         */
        fun covertFromDay(dataList: MutableList<MeasuredDataDetailBean>,indicator: IndicatorEnum,isDesc:Boolean? = null ,preBean: MeasureDataRangeBean? = null) : MeasureDataRangeBean {
            var dataRangeBean = preBean;
            if (dataRangeBean == null) {
                dataRangeBean = MeasureDataRangeBean()
            }

            var dayDataList:MutableList<MeasuredDataDetailBean> = mutableListOf()

            // Same day grouping as convertFromYear: default time zone, seconds converted to
            // milliseconds.
            var map = dataList.groupBy { value: MeasuredDataDetailBean ->
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                formatter.format(value.timestamp * 1000)
            }

            for (list in map) {
                // Every group from groupBy is non-empty, and the chooser falls back to the latest
                // record, so each day adds exactly one record.
                getEffectiveIndicatorInOneDay(list.value,indicator)?.let { dayDataList.add(it) }
            }

            convertFrom(dayDataList, indicator, dataRangeBean)
            if (isDesc != null ) dataRangeBean.sort(isDesc)

            return dataRangeBean
        }

        /**
         * Returns the latest record whose value for the indicator is positive, otherwise the
         * latest record of the day. For example, with weight 0 at 09:00 and 61 at 07:00,
         * TYPE_WEIGHT returns the 07:00 record. If every value is 0, the 09:00 record comes back.
         * It is null only for an empty list.
         */
        private fun getEffectiveIndicatorInOneDay(list: List<MeasuredDataDetailBean>,indicator: IndicatorEnum): MeasuredDataDetailBean? {
            var effectData:MeasuredDataDetailBean? = null
            when (indicator) {
                IndicatorEnum.TYPE_WEIGHT -> {
                    effectData = list.filter { it.weight > 0.0 }.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_BMI -> {
                    effectData = list.filter { it.bmi > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_PROTEIN -> {
                    effectData = list.filter { it.protein > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_WATER -> {
                    effectData = list.filter { it.water > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_SUBFAT -> {
                    effectData = list.filter { it.subfat > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_SKELETAL_MUSCLE -> {
                    effectData = list.filter { it.sinew > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_MUSCLE -> {
                    effectData = list.filter { it.muscle > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_FFM -> {
                    effectData = list.filter { it.fat_free_weight > 0.0 }.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_BONE -> {
                    effectData = list.filter { it.bone > 0.0 }.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_BMR -> {
                    effectData = list.filter { it.bmr > 0.0 }.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_VISFAT -> {
                    effectData = list.filter { it.visfat > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_BODYAGE -> {
                    effectData = list.filter { it.bodyage > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_HEART_RATE -> {
                    effectData = list.filter { it.heart_rate > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_BODYFAT -> {
                    effectData = list.filter { it.bodyfat > 0.0}.maxByOrNull { it.timestamp }
                }
                IndicatorEnum.TYPE_HEART_INDEX -> {
                    effectData = list.filter { it.cardiac_index > 0.0 }.maxByOrNull { it.timestamp }
                }
                else -> {}
            }
            // When no record in the day has a positive value, the fallback still returns a record.
            // For weight, that record's zero value reaches the series, since convertFrom adds
            // weight unconditionally.
            if (effectData == null) {
                effectData = list.maxByOrNull { it.timestamp }
            }
            return effectData
        }

        /**
         * Maps each record to a point in the indicator's list, keeping the input order. The list
         * is reset first, so calling this twice for one indicator on the same bean keeps only the
         * second batch. For indicators not listed, the bean is returned unchanged.
         */
        private fun convertFrom(dataList: MutableList<MeasuredDataDetailBean>, indicator: IndicatorEnum, rangeBean: MeasureDataRangeBean?): MeasureDataRangeBean {
            var rangeBean = rangeBean;
            // The callers shown always pass a bean. A null rangeBean gets a new one, which is
            // returned but not attached to any caller.
            if (rangeBean == null) {
                rangeBean = MeasureDataRangeBean()
            }

            when (indicator) {
                IndicatorEnum.TYPE_WEIGHT -> {
                    // Weight is the only indicator added without an IndicatorUtils.isNeedShow
                    // check, so every record passed in becomes a point.
                    rangeBean.weight = arrayListOf()

                    for (bean in dataList) {
                        rangeBean.weight?.add(DetailDoubleBean(bean.timestamp, bean.weight, bean.accuracy_flag))
                    }
                }
                IndicatorEnum.TYPE_BMI -> {
                    rangeBean.bmi = arrayListOf()
                    for (bean in dataList) {
                        // A record is added only when IndicatorUtils.isNeedShow returns true for
                        // its parameter and this indicator's typeInt. Otherwise that day or month
                        // simply has no point.
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_BMI.typeInt))
                            rangeBean.bmi?.add(DetailDoubleBean(bean.timestamp, bean.bmi))
                    }
                }
                IndicatorEnum.TYPE_BODYFAT -> {
                    rangeBean.bodyfat = arrayListOf()
                    for (bean in dataList) {
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_BODYFAT.typeInt))
                            rangeBean.bodyfat?.add(DetailDoubleBean(bean.timestamp, bean.bodyfat))
                    }
                }
                IndicatorEnum.TYPE_PROTEIN -> {
                    rangeBean.protein = arrayListOf()
                    for (bean in dataList) {
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_PROTEIN.typeInt))
                            rangeBean.protein?.add(DetailDoubleBean(bean.timestamp, bean.protein, bean.accuracy_flag))
                    }
                }
                IndicatorEnum.TYPE_WATER -> {
                    rangeBean.water = arrayListOf()
                    for (bean in dataList) {
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_WATER.typeInt))
                            rangeBean.water?.add(DetailDoubleBean(bean.timestamp, bean.water, bean.accuracy_flag))
                    }
                }
                IndicatorEnum.TYPE_SUBFAT -> {
                    rangeBean.subfat = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_SUBFAT.typeInt))
                            rangeBean.subfat?.add(DetailDoubleBean(bean.timestamp, bean.subfat))
                    }
                }
                IndicatorEnum.TYPE_SKELETAL_MUSCLE -> {
                    rangeBean.sinew = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeInt))
                            rangeBean.sinew?.add(DetailDoubleBean(bean.timestamp, bean.sinew, bean.accuracy_flag))
                    }
                }
                IndicatorEnum.TYPE_MUSCLE -> {
                    rangeBean.muscle = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_MUSCLE.typeInt))
                            rangeBean.muscle?.add(DetailDoubleBean(bean.timestamp, bean.muscle))
                    }
                }
                IndicatorEnum.TYPE_FFM -> {
                    rangeBean.fat_free_weight = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_FFM.typeInt))
                            rangeBean.fat_free_weight?.add(DetailDoubleBean(bean.timestamp, bean.fat_free_weight, bean.accuracy_flag))
                    }
                }
                IndicatorEnum.TYPE_BONE -> {
                    rangeBean.bone = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_BONE.typeInt))
                            rangeBean.bone?.add(DetailDoubleBean(bean.timestamp, bean.bone, bean.accuracy_flag))
                    }
                }
                IndicatorEnum.TYPE_BMR -> {
                    rangeBean.bmr = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_BMR.typeInt))
                            // The integer indicators build DetailIntBean from the timestamp and
                            // value only.
                            rangeBean.bmr?.add(DetailIntBean(bean.timestamp, bean.bmr))
                    }
                }
                IndicatorEnum.TYPE_VISFAT -> {
                    rangeBean.visfat = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_VISFAT.typeInt))
                            rangeBean.visfat?.add(DetailIntBean(bean.timestamp, bean.visfat))
                    }
                }
                IndicatorEnum.TYPE_BODYAGE -> {
                    rangeBean.bodyage = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_BODYAGE.typeInt))
                            rangeBean.bodyage?.add(DetailIntBean(bean.timestamp, bean.bodyage))
                    }
                }
                IndicatorEnum.TYPE_HEART_RATE -> {
                    rangeBean.heart_rate = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_HEART_RATE.typeInt))
                            rangeBean.heart_rate?.add(DetailIntBean(bean.timestamp, bean.heart_rate))
                    }
                }
                IndicatorEnum.TYPE_HEART_INDEX -> {
                    rangeBean.cardiac_index = arrayListOf()
                    for (bean in dataList){
                        if (IndicatorUtils.isNeedShow(bean.parameter, IndicatorEnum.TYPE_HEART_INDEX.typeInt))
                            rangeBean.cardiac_index?.add(DetailDoubleBean(bean.timestamp, bean.cardiac_index))
                    }
                }
                else -> {}
            }
            return rangeBean
        }

        /**
         * 每月取最接近平均值的数据，以及最小值和最大值的数据
         */
        private fun getAverageList(listByMonth: List<MeasuredDataDetailBean>, indicator: IndicatorEnum): MutableList<MeasuredDataDetailBean> {
            // A HashSet, so a record that is both closest to the mean and an extreme is stored
            // once, as judged by MeasuredDataDetailBean's equals and hashCode.
            var setData = HashSet<MeasuredDataDetailBean>()
            var dateList: MutableList<MeasuredDataDetailBean> = mutableListOf()
            // When the filtered list is empty, the mean is 0.0 / 0, which is NaN. It is never
            // used, because the size guard and firstOrNull skip it.
            var allValueSum = 0.0
            when (indicator) {
                IndicatorEnum.TYPE_WEIGHT -> {
                    dateList = listByMonth.filter { it.weight > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.weight
                    }
                    var weightAvg = allValueSum / dateList.size
                    // sortBy is stable, so when two records are equally close to the mean the one
                    // earlier in listByMonth is chosen.
                    if (dateList.size>1) dateList.sortBy { abs(it.weight - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    // This second sort, ascending by value, makes the first and last entries the
                    // minimum and maximum that are added after the when block.
                    if (dateList.size>1) dateList.sortBy { it.weight }
                }
                IndicatorEnum.TYPE_BMI -> {
                    dateList = listByMonth.filter { it.bmi > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.bmi
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.bmi - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.bmi }
                }
                IndicatorEnum.TYPE_BODYFAT -> {
                    dateList = listByMonth.filter { it.bodyfat > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.bodyfat
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.bodyfat - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.bodyfat }
                }
                IndicatorEnum.TYPE_SUBFAT -> {
                    dateList = listByMonth.filter { it.subfat > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.subfat
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.subfat - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.subfat }
                }
                IndicatorEnum.TYPE_VISFAT -> {
                    // The integer indicators are summed into the double total, so the mean keeps
                    // fractions. For example, 7, 8 and 8 give 23 / 3 ≈ 7.67, and an 8 is picked.
                    dateList = listByMonth.filter { it.visfat > 0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.visfat
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.visfat - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.visfat }
                }
                IndicatorEnum.TYPE_WATER -> {
                    dateList = listByMonth.filter { it.water > 0.0  }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.water
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.water - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.water }
                }
                IndicatorEnum.TYPE_MUSCLE -> {
                    dateList = listByMonth.filter { it.muscle > 0.0  }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.muscle
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.muscle - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.muscle }
                }
                IndicatorEnum.TYPE_BONE -> {
                    dateList = listByMonth.filter { it.bone > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.bone
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.bone - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.bone }
                }
                IndicatorEnum.TYPE_BMR -> {
                    dateList = listByMonth.filter { it.bmr > 0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.bmr
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.bmr - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.bmr }
                }
                IndicatorEnum.TYPE_PROTEIN -> {
                    dateList = listByMonth.filter { it.protein > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.protein
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.protein - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.protein }
                }
                IndicatorEnum.TYPE_FFM -> {
                    dateList = listByMonth.filter { it.fat_free_weight > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.fat_free_weight
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.fat_free_weight - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.fat_free_weight }
                }
                IndicatorEnum.TYPE_SKELETAL_MUSCLE -> {
                    dateList = listByMonth.filter { it.sinew > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.sinew
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.sinew - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.sinew }
                }
                IndicatorEnum.TYPE_BODYAGE -> {
                    dateList = listByMonth.filter { it.bodyage > 0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.bodyage
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.bodyage - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.bodyage }
                }
                IndicatorEnum.TYPE_HEART_RATE -> {
                    dateList = listByMonth.filter { it.heart_rate > 0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.heart_rate
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.heart_rate - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.heart_rate }
                }
                IndicatorEnum.TYPE_HEART_INDEX -> {
                    dateList = listByMonth.filter { it.cardiac_index > 0.0 }.toMutableList()
                    dateList.forEach {
                        allValueSum += it.cardiac_index
                    }
                    var weightAvg = allValueSum / dateList.size
                    if (dateList.size>1) dateList.sortBy { abs(it.cardiac_index - weightAvg) }
                    dateList.firstOrNull()?.let { setData.add(it) }
                    if (dateList.size>1) dateList.sortBy { it.cardiac_index }
                }
                else -> {}
            }
            // These rely on the ascending value sort in each branch. With a single record, the
            // same record is added three times and kept once.
            dateList.firstOrNull()?.let { setData.add(it) }
            dateList.lastOrNull()?.let { setData.add(it) }
            // HashSet order is undefined, so callers must sort the converted points by time.
            return setData.toMutableList()
        }
    }

    /**
     * 排序
     *
     * 时间先后顺序
     */
    private fun sort(isDesc:Boolean){

        weight?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        bmi?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        bodyfat?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        subfat?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        visfat?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        water?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        muscle?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        bone?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        bmr?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        protein?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        fat_free_weight?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        sinew?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        bodyage?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        heart_rate?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }
        cardiac_index?.let {
            if (it.size>1) it.sortBy { bean -> bean.timestamp }
        }

        // Reversing the ascending lists in place puts the newest first. Entries with equal
        // timestamps come out in the reverse of their original order.
        if(isDesc){
            weight?.reverse()
            bmi?.reverse()
            bodyfat?.reverse()
            subfat?.reverse()
            visfat?.reverse()
            water?.reverse()
            muscle?.reverse()
            bone?.reverse()
            bmr?.reverse()
            protein?.reverse()
            fat_free_weight?.reverse()
            sinew?.reverse()
            bodyage?.reverse()
            heart_rate?.reverse()
            cardiac_index?.reverse()
        }
    }

    /**
     * 选择数据
     *
     * 限制最大数量
     */
    fun setMaxCount(maxCount:Int){
        weight = weight?.take(maxCount)?.toMutableList()
        bmi = bmi?.take(maxCount)?.toMutableList()
        bodyfat = bodyfat?.take(maxCount)?.toMutableList()
        subfat = subfat?.take(maxCount)?.toMutableList()
        visfat = visfat?.take(maxCount)?.toMutableList()
        water = water?.take(maxCount)?.toMutableList()
        muscle = muscle?.take(maxCount)?.toMutableList()
        bone = bone?.take(maxCount)?.toMutableList()
        bmr = bmr?.take(maxCount)?.toMutableList()
        protein = protein?.take(maxCount)?.toMutableList()
        fat_free_weight = fat_free_weight?.take(maxCount)?.toMutableList()
        sinew = sinew?.take(maxCount)?.toMutableList()
        bodyage = bodyage?.take(maxCount)?.toMutableList()
        heart_rate = heart_rate?.take(maxCount)?.toMutableList()
        cardiac_index = cardiac_index?.take(maxCount)?.toMutableList()
    }
}
