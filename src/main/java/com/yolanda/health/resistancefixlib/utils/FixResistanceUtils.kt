/*
 * Corrects a new resistance reading against earlier ones, for the primary channel (res/trueRes)
 * and the second channel (secRes/trueSecRes). buildFixData is the entry point. A zero-adjust
 * record first borrows a same-day history value plus a small random offset. avgAdjust then
 * compares the measured value with the first history entry and picks one of four outcomes: keep
 * it, copy the previous value, average it with same-day records, or flag a measure error.
 * calcUsualAvg computes the averages, and qnCalcAvg refines them by trimming outliers. Every step
 * changes the bean that was passed in.
 */
package com.yolanda.health.resistancefixlib.utils

import com.yolanda.health.resistancefixlib.bean.ResistanceBean
import java.util.ArrayList

/**
 * 电阻修调方案补充修调
 */
object FixResistanceUtils {

    private val TAG = "FixResistanceUtils"
    private const val ZERO_RESISTANCE_RANDOM_RANGE = 10
    private const val REFER_RESISTANCE_NUM = 10
    private const val REFER_RESISTANCE_DAY = 30

    /**
     * A deviation at or above this value makes a reading inconsistent in avgAdjust and an outlier
     * in qnCalcAvg.
     */
    private const val QN_AVG_DIF_LIMIT = 60

    private const val TYPE_THIS_TIME_VALUE = 0x0
    private const val TYPE_LAST_TIME_VALUE = 0x1
    private const val TYPE_THIS_TIME_AVERAGE = 0x2
    private const val TYPE_MEASURE_ERROR = 0x3

    /**
     * Handles one channel per call, as chosen by secondR, and returns the same bean after changing
     * it.
     */
    private fun avgAdjust(historys: ArrayList<ResistanceBean>, currentBean: ResistanceBean, secondR: Boolean): ResistanceBean {
        val currentTrueRes = if (secondR) currentBean.trueSecRes else currentBean.trueRes
        // 默认取本次值
        var fixType = TYPE_THIS_TIME_VALUE
        // Becomes true only when the reading is at least 60 from the previous adjusted value and
        // also outside 300..1000. For example, previous 1100 and now 1200 gives true, while
        // previous 500 and now 580 stays false because 580 is in range. A true flag keeps the
        // reading out of the average.
        var weightEvalFlag = false
        // With no history or a zero reading, no comparison runs and fixType stays
        // TYPE_THIS_TIME_VALUE.
        if (historys.isNotEmpty() && currentTrueRes != 0) {
            //符合取平均条件
            val lastBean = historys.first()
            //与上次数据的时间差
            val dif = TimeUtils.getDifMills(lastBean.measureTime, currentBean.measureTime)
            // 上次修调后的电阻
            val avgEvalRes = lastBean.run { if (secondR) secRes else res }
            // 上次实测的电阻
            val avgRefRes = if (secondR) lastBean.trueSecRes else lastBean.trueRes

            // 两次测量电阻的差值
            val difEvalRes = Math.abs(avgEvalRes - currentTrueRes)
            val difRefRes = Math.abs(avgRefRes - currentTrueRes)
            // 判断当前数据的合理性
            weightEvalFlag = if (difEvalRes < QN_AVG_DIF_LIMIT || currentTrueRes <= 1000 && currentTrueRes >= 300) {
                //本次值有效
                false
            } else {
                //本次值无效
                true
            }
            when {
                //与上次时间差 < 30分钟
                dif < 30 * 60 * 1000 -> {
                    // Within 30 minutes, a reading close to either previous value reuses the old
                    // result. For example, previous res 500, trueRes 520 and now 540 give
                    // difEvalRes 40 but difRefRes 20, so the last value is copied.
                    fixType = when {
                        difEvalRes < 30 || difRefRes < 30 -> TYPE_LAST_TIME_VALUE
                        difEvalRes in 30..59 || difRefRes in 30..59 -> TYPE_THIS_TIME_AVERAGE
                        weightEvalFlag -> TYPE_THIS_TIME_AVERAGE
                        else -> TYPE_MEASURE_ERROR
                    }
                }
                //与上次时间差 >= 30分钟
                else -> {
                    // After 30 minutes, only the adjusted difference counts. A close reading
                    // stands on its own, averaging uses the wider band 30..99, and without
                    // same-day records the reading is flagged.
                    val sameDayList = FilterUtils.filterOtherTime(historys, currentBean)
                    fixType = when {
                        difEvalRes < 30 -> TYPE_THIS_TIME_VALUE
                        sameDayList.isEmpty() -> TYPE_MEASURE_ERROR
                        difEvalRes in 30..99 -> TYPE_THIS_TIME_AVERAGE
                        weightEvalFlag -> TYPE_THIS_TIME_AVERAGE
                        else -> TYPE_MEASURE_ERROR
                    }
                }
            }
        }

        when (fixType) {
            TYPE_THIS_TIME_VALUE -> {
                if (secondR) {
                    currentBean.secRes = currentBean.trueSecRes
                } else {
                    currentBean.res = currentBean.trueRes
                    // A zero primary reading is marked with alertFlag 2.
                    if (currentBean.res == 0) {
                        currentBean.alertFlag = 2
                    }
                }
            }
            //上次最后一次记录数据
            TYPE_LAST_TIME_VALUE -> {
                if (historys.isEmpty() || historys.first() == null) {
                    FixLogUtils.error(TAG, "电阻调整方案取上次值异常")
                } else {
                    // Copies the adjusted value of the first history entry, the same entry
                    // compared above.
                    val lastBean = historys.first()
                    if (secondR) {
                        currentBean.secRes = lastBean.secRes
                    } else {
                        currentBean.res = lastBean.res
                    }
                }
            }
            //本次和上次差值进行判断，再取平均值的
            TYPE_THIS_TIME_AVERAGE -> {
                val sameDayList = FilterUtils.filterOtherTime(historys, currentBean)
                if (sameDayList.isNullOrEmpty()) {
                    //同时间段记录数目为0
                    FixLogUtils.error(TAG, "取平均值调整时同时间段数据为空")
                } else {
                    // filterOtherTime builds an ArrayList, so this cast holds, and adding to it
                    // leaves historys unchanged.
                    val averageList = sameDayList as ArrayList<ResistanceBean>
                    if (!weightEvalFlag) {
                        //当前值比较有效,将当前电阻添加到同时间段列表
                        if (secondR) {
                            currentBean.secRes = currentBean.trueSecRes
                        } else {
                            currentBean.res = currentBean.trueRes
                        }
                        // A consistent reading joins the average at the head, which keeps it
                        // inside the 10-entry window. An inconsistent reading is left out, and its
                        // value is replaced by the history average.
                        averageList.add(0, currentBean)
                    }

                    //计算平均值并进行qn平均
                    val avgRes = calcUsualAvg(averageList, secondR, true)
                    FixLogUtils.log(TAG, "取平均值调整之后的电阻：$avgRes")
                    if (secondR) {
                        currentBean.secRes = avgRes
                    } else {
                        currentBean.res = avgRes
                    }
                }

            }
            TYPE_MEASURE_ERROR -> {
                if (secondR) {
                    currentBean.secRes = currentBean.trueSecRes
                } else {
                    // Keeps the measured value but marks the primary channel with alertFlag 1.
                    currentBean.alertFlag = 1
                    currentBean.res = currentBean.trueRes
                }
            }
        }
        return currentBean
    }

    /**
     * Computes the integer mean of the chosen channel over the first 10 entries and skips values
     * of zero or below. For example, 500, 520, 0 and 540 give 1560 / 3 = 520. It returns 0 when no
     * entry is usable. With needQNAvg set, the mean goes through qnCalcAvg, which calls back here
     * with the flag off, so only one round runs.
     */
    private fun calcUsualAvg(data: ArrayList<ResistanceBean>, secondEngker: Boolean, needQNAvg: Boolean): Int {
        var avgInt = 0
        if (data.isNotEmpty()) {
            val pageCount = if (data.size >= REFER_RESISTANCE_NUM) REFER_RESISTANCE_NUM else data.size
            var index = 0
            var totalRes = 0
            val avgData = ArrayList<ResistanceBean>()
            for (resData in data) {
                if (index < pageCount) {
                    val value = if (secondEngker) resData.secRes else resData.res
                    if (value > 0) {
                        totalRes += value
                        avgData.add(resData)
                    } else {
                        FixLogUtils.error(TAG, "计算体脂率平均值中，参考数据值为0")
                    }
                }
                index++
            }

            if (avgData.isEmpty()) {
                FixLogUtils.error(TAG, "计算体脂率平均值中，能使用的数据数量为0且当前数据异常")
            } else {
                avgInt = totalRes / avgData.size
            }
            FixLogUtils.log(TAG, "calcUsualAvg--calcUsualAvg:${avgInt};totalValue:${totalRes};size:${avgData.size}")
            if (needQNAvg) {
                avgInt = qnCalcAvg(avgInt, avgData, secondEngker)
            }
        } else {
            FixLogUtils.error(TAG, "calcUsualAvg--获取历史数据为空")
        }
        return avgInt
    }

    /**
     * qn计算电阻的方法
     */
    private fun qnCalcAvg(avgValue: Int, sameTimeData: List<ResistanceBean>, secondEngker: Boolean): Int {
        // Splits entries by their distance from avgValue at the 60 limit. With three or more
        // outliers, the lowest and highest are dropped and the rest are kept; with one or two, all
        // outliers are dropped. For example, an average of 500 over 400, 480, 510, 620 and 700
        // gives outliers 400, 620 and 700. Dropping 400 and 700 leaves 480, 510 and 620, which
        // gives 536. If there are no inliers and at most two outliers, the list is empty and the
        // result is 0.
        val correctList: ArrayList<ResistanceBean> = ArrayList()
        val wrongList: ArrayList<ResistanceBean> = ArrayList()
        sameTimeData.forEach {
            val resValue = if (secondEngker) it.secRes else it.res
            if (Math.abs(resValue - avgValue) >= QN_AVG_DIF_LIMIT) {
                wrongList.add(it)
            } else {
                correctList.add(it)
            }
        }

        if (wrongList.isNotEmpty() && wrongList.size > 2) {
            FilterUtils.sortWithRes(wrongList, secondEngker)
            wrongList.remove(wrongList.first())
            wrongList.remove(wrongList.last())
            correctList.addAll(wrongList)
        }

        return calcUsualAvg(correctList, secondEngker, false)
    }

    /**
     * Replaces the reading with the adjusted value of the first same-day history record plus an
     * offset in -10..9, so 500 and -3 give 497. Without same-day history the value stays
     * unchanged, and only the primary channel gets alertFlag 2.
     */
    private fun zeroAdjust(historys: ArrayList<ResistanceBean>, currentBean: ResistanceBean, secondR: Boolean): ResistanceBean {
        if (historys.isNotEmpty()) {
            val sameDayList = FilterUtils.filterOtherTime(historys, currentBean)
            if (sameDayList.isNotEmpty()) {
                val lastBean = sameDayList.first()
                val fixValue = if (secondR) lastBean.secRes else lastBean.res
                FixLogUtils.error(TAG, "zeroAdjust--fixValue:$fixValue")
                val random = FilterUtils.getRangeRandom(ZERO_RESISTANCE_RANDOM_RANGE)
                FixLogUtils.error(TAG, "zeroAdjust--random:$random")
                if (secondR) {
                    currentBean.secRes = fixValue + random
                } else {
                    currentBean.res = fixValue + random
                }
            } else {
                if (!secondR) {
                    currentBean.alertFlag = 2
                }
            }
        } else {
            if (!secondR) {
                currentBean.alertFlag = 2
            }
        }
        return currentBean
    }

    fun buildFixData(historys: ArrayList<ResistanceBean>, bean: ResistanceBean) {
        if (bean.zeroAdjust == 1) {
            zeroAdjust(historys, bean, false)
            zeroAdjust(historys, bean, true)
            FixLogUtils.log(TAG, "进行0电阻调整之后的数据为：$bean")
            // Moves the estimates into the measured fields and clears the adjusted ones, so that
            // avgAdjust below treats them as measured values.
            bean.trueRes = bean.res
            bean.trueSecRes = bean.secRes
            bean.res = 0
            bean.secRes = 0

        }
        // A zero measured primary value is flagged, and neither channel is adjusted.
        if (bean.trueRes == 0) {
            bean.alertFlag = 2
        } else {
            avgAdjust(historys, bean, false)
            avgAdjust(historys, bean, true)
        }
    }
}
