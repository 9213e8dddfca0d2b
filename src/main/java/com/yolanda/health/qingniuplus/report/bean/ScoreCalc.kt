/*
 * Builds the overall score item: the measurement's score as the value, a unit string, and a
 * description chosen from the score band and a three-way body-shape class. It supplies no logo,
 * colors or text resource. So ReportData skips the color step and keeps the description set here.
 * alwaysValid returns true.
 */
package com.yolanda.health.qingniuplus.report.bean

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 综合评分
 */
class ScoreCalc(context: Context) : ReportCalc(context) {
    override fun calcReportItemData(scaleMeasuredDataBean: ScaleMeasuredDataBean): ReportItemData {
        val itemData = ReportItemData()
        itemData.unit = initStringDesc(R.string.score_unit)
        itemData.value = scaleMeasuredDataBean.score
        itemData.type = type
        // Example: score 75 with bodyShape 6 gives class 1 and score_80_fat; bodyShape 4 gives
        // score_80_stand; bodyShape 2 gives score_80_thin.
        val shapeType = initShapeType(scaleMeasuredDataBean.bodyShape)
        val textInfo = initScoreInfoByShape(itemData.value, shapeType)
        itemData.textInfo = textInfo
        itemData.initValueShow()
        return itemData
    }

    override val nameResId: Int
        get() = R.string.score

    override val logoResId: Int
        get() = 0

    override val levelNames: Array<String>
        get() = arrayOf("")

    override val barColors: IntArray
        get() = IntArray(0)

    override val textInfoResId: Int
        get() = 0

    override fun alwaysValid(): Boolean {
        return true
    }

    override val type: Int
        get() = IndicatorEnum.TYPE_SCORE.typeInt


    /**
     * 体型分类：1 偏胖，0 标准，-1 其他
     */
    private fun initShapeType(bodyShape: Int): Int {
        // Any code not listed, including 0 or a negative one, falls to -1.
        return when (bodyShape) {
            1, 6, 7 -> 1
            4, 8, 9 -> 0
            else -> -1
        }
    }

    /**
     * 根据分数和体型获取综合评分描述
     */
    private fun initScoreInfoByShape(score: Double, bodyShapeType: Int): String {
        // Bands exclude their upper edge: 60.0 lands in the under-70 band and 95.0 in the top one.
        // Below 70 only class 1 differs, since classes 0 and -1 both get the thin text; from 80 up
        // the shape is ignored.
        return if (score < 60.0) {
            if (bodyShapeType == 1) {
                initStringDesc(R.string.score_60_fat)
            } else {
                initStringDesc(R.string.score_60_thin)
            }
        } else if (score < 70.0) {
            if (bodyShapeType == 1) {
                initStringDesc(R.string.score_70_fat)
            } else {
                initStringDesc(R.string.score_70_thin)
            }
        } else if (score < 80.0) {
            when (bodyShapeType) {
                0 -> {
                    initStringDesc(R.string.score_80_stand)
                }
                1 -> {
                    initStringDesc(R.string.score_80_fat)
                }
                else -> {
                    initStringDesc(R.string.score_80_thin)
                }
            }
        } else if (score < 90.0) {
            initStringDesc(R.string.score_90_stand)
        } else if (score < 95.0) {
            initStringDesc(R.string.score_95_stand)
        } else {
            initStringDesc(R.string.score_100_stand)
        }
    }

    private fun initStringDesc(redId: Int): String {
        return mContext.getResources().getString(redId)
    }
}
