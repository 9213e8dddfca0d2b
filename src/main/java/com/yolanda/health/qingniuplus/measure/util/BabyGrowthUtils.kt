/*
 * Turns a baby's growth record into display text: weight, height and head circumference go into
 * value TextViews with units, and each is compared with an earlier record to build change
 * sentences. The level-tool results label and colour the description views. initBabyValueInfo
 * fills the value views and then hands the same record to generateChangeStr. initBabyInfoIndicator
 * separately fills the description views, using the baby's age in months at the record date.
 * getGrowthIndicatorChangeStr does a similar comparison from measure data and returns one
 * sentence. The object keeps no state, so every comparison queries the repositories again on each
 * call.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.bean.H5UserGrowthBean
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

import java.util.Date

import kotlin.math.abs

import unnamed.BodyHeadLevelTool
import unnamed.BodyHeightLevelTool
import unnamed.BodyWeightLevelTool

object BabyGrowthUtils {
    /**
     * Returns the level enum's ordinal, so the numeric cases in initBabyInfoIndicator depend on
     * the enum's declaration order; the tools take month first and gender last, unlike these
     * wrappers.
     */
    fun getBaByWeightLevel(gender: Int,month: Int,weight: Double)  :Int = BodyWeightLevelTool.getWeightLevel(month,weight,gender).ordinal
    fun getBaByHeightLevel(gender: Int,month: Int,height: Double) :Int  =  BodyHeightLevelTool.getHeightLevel(month,height,gender).ordinal
    fun getBaByHeadLevel(gender: Int,month: Int,head: Double)  :Int = BodyHeadLevelTool.getHeadLevel(month,head,gender).ordinal

    fun initBabyValueInfo(
        context: Context,
        t: GrowthRecordsBean,
        weight_desc_tv: TextView,
        weight_value_tv: TextView,
        height_desc_tv: TextView,
        height_value_tv: TextView,
        head_line_desc_tv: TextView,
        head_line_value_tv: TextView
    ): ArrayList<String> {
        // A weight of exactly 0.0 counts as not recorded and shows "--". Otherwise the value is
        // converted to the user's weight unit with ACCURACY_FLAG2 and paired with that unit's
        // name.
        weight_value_tv.text =
            QNSpanUtils.scaleStrAndUnit(
                if (t.weight != 0.0) {
                    UnitUtils.getWeightShow(
                        t.weight,
                        accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                    )
                } else "--", UnitUtils.getUserWeightUnit().showName, 24, 10
            )

        // Height is shown as the raw Double string in centimetres with no rounding, so 75.5 shows
        // as "75.5"; 0.0 shows "--".
        height_value_tv.text =
            QNSpanUtils.scaleStrAndUnit(
                if (t.height != 0.0) t.height.toString().plus(
                    ""
                )
                else "--",
                context.getString(R.string.unit_cm),
                24,
                10
            )
        // Head circumference follows the same rule as height: the raw value in cm, or "--" for
        // 0.0.
        head_line_value_tv.text =
            QNSpanUtils.scaleStrAndUnit(
                if (t.headline != 0.0) t.headline.toString().plus(
                    ""
                )
                else "--",
                context.getString(R.string.unit_cm),
                24,
                10
            )

        // The change sentences come from generateChangeStr for the same record, so callers get
        // both the view text and the comparison list from one call.
        return generateChangeStr(t)
    }

    /**
     * 生成变化信息描述
     */
    fun generateChangeStr(t: GrowthRecordsBean): ArrayList<String> {
        // Each string stays empty unless its comparison produces text, and empty strings are left
        // out of the returned list.
        var weightStr = ""
        var hightStr = ""
        var headStr = ""

        //获取之前体重数据
        val weightRecord = BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecordByRecordDate(t.babyId,t.recordDate, BabyConst.TYPE_WEIGHT)
        // For each type, the repository is asked for the latest record for this baby relative to
        // t.recordDate; null means there is nothing to compare, and that type's block below is
        // skipped.
        val heightRecord = BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecordByRecordDate(t.babyId,t.recordDate, BabyConst.TYPE_HEIGHT)
        val hearLineRecord = BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecordByRecordDate(t.babyId,t.recordDate, BabyConst.TYPE_HEAD_LINE)

        //今日更新的体重信息、最新的上一次数据，进行对比显示 没有上一次操作或者都为0不不显示同比信息
        if (weightRecord != null && t.weight != 0.0) {
            // Gain and loss both show the absolute difference converted to the user's unit. For
            // example, 8.2 now against 7.9 before gives the heavier text with 0.3 formatted by
            // getWeightShow. Equal values give the no-change text.
            if (t.weight > weightRecord.weight) {//重了
                weightStr = "体重重了" + UnitUtils.getWeightShow(
                    abs(t.weight - weightRecord.weight),
                    accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                ) + UnitUtils.getUserWeightUnit().showName
            } else if (t.weight < weightRecord.weight) {//轻了
                weightStr = "体重轻了" + UnitUtils.getWeightShow(
                    abs(
                        t.weight - weightRecord.weight
                    ),
                    accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                ) + UnitUtils.getUserWeightUnit().showName
            } else {
                weightStr = "体重没有变化"
            }
        }
        // Height only reports an increase, passed to getPrecision with one decimal and suffixed
        // "cm". A lower or equal height leaves the string empty, so nothing is added.
        if (heightRecord != null && t.height != 0.0) {
            if (t.height > heightRecord.height) {
                hightStr =
                    "长高了" + NumberUtils.getPrecision(t.height - heightRecord.height, 1) + "cm"

            }
        }
        // Head circumference has the same increase-only rule as height.
        if (hearLineRecord != null && t.headline != 0.0) {
            if (t.headline > hearLineRecord.headline) {
                headStr =
                    "头围增加了" + NumberUtils.getPrecision(t.headline - hearLineRecord.headline, 1) + "cm"
            }
        }
        val isWeightEmpty = TextUtils.isEmpty(weightStr)
        val isHightEmpty = TextUtils.isEmpty(hightStr)
        val isHeadEmpty = TextUtils.isEmpty(headStr)
        // The list order is always weight, height, head. It is empty when no earlier records exist
        // or all current values are 0.0.
        val changeList = ArrayList<String>()
        if (!isWeightEmpty) {
            changeList.add(weightStr)
        }
        if (!isHightEmpty) {
            changeList.add(hightStr)
        }
        if (!isHeadEmpty) {
            changeList.add(headStr)
        }
        return changeList
    }


    /**
     * Reads measure data, not growth records. Both queries end at nowBean.timestamp minus 1, so a
     * record with the current measurement's own timestamp cannot be picked, and element 0 of each
     * result is used as the previous value.
     */
    fun getGrowthIndicatorChangeStr(userInfoBean:UserInfoBean,nowBean:H5UserGrowthBean):String{
        var weightStr = ""
        var hightStr = ""
        //取得上一次数据但需要早于这一次数据
        //获取之前体重数据

        val weightRecord = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeOrder(
            userId = userInfoBean.userId,
            endTime = nowBean.timestamp - 1,
            startTime = 0L,
            isNotZeroWeight = true
        )

        // The height query filters on hasStature instead of isNotZeroWeight, so height and weight
        // may be compared against different earlier records; the record's stature field is what
        // nowBean.height is checked against.
        val heightRecord = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeOrder(userId = userInfoBean.userId,
            endTime = nowBean.timestamp -1,
            startTime = 0L,
            hasStature = true)


        //今日更新的体重信息、最新的上一次数据，进行对比显示
        if (!weightRecord.isNullOrEmpty()&&nowBean.weight!=0.0) {
            // The wording matches generateChangeStr; only the source of the previous weight
            // differs.
            val bean = weightRecord[0]
            if (nowBean.weight > bean.weight) {//重了
                weightStr = "体重重了" + UnitUtils.getWeightShow(
                    abs(nowBean.weight - bean.weight),
                    accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                ) + UnitUtils.getUserWeightUnit().showName
            } else if (nowBean.weight < bean.weight) {//轻了
                weightStr = "体重轻了" + UnitUtils.getWeightShow(
                    abs(
                        nowBean.weight - bean.weight
                    ),
                    accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                ) + UnitUtils.getUserWeightUnit().showName
            } else {
                weightStr = "体重没有变化"
            }
        }

        if (!heightRecord.isNullOrEmpty()&&nowBean.height!=0.0) {
            val bean = heightRecord[0]
            // Only growth is reported. For example, 120.0 against 118.4 passes a difference of
            // about 1.6 to getPrecision with one decimal.
            if (nowBean.height > bean.stature) {
                hightStr =
                    "长高了" + NumberUtils.getPrecision(nowBean.height - bean.stature, 1) + "cm"

            }
        }

        val isWeightEmpty = TextUtils.isEmpty(weightStr)
        val isHightEmpty = TextUtils.isEmpty(hightStr)
        val stringBuilder = StringBuilder()
        if (!isWeightEmpty) {
            // Each part ends with a full-width comma, which the return statement trims from the
            // end.
            stringBuilder.append("$weightStr，")
        }
        if (!isHightEmpty) {
            stringBuilder.append("$hightStr，")
        }

        // groupType 2 and 3 each get their own prefix word for a child; any other group type gets
        // an empty prefix.
        val userTag = when(userInfoBean.groupType){
            2->{
                "小朋友"
            }
            3->{
                "孩子"
            }
            else->{
               ""
            }
        }

        // Removes the final comma: parts "A，B，" become "A，B" after the prefix. With no parts the
        // result is empty, and the prefix is dropped too.
        return if (stringBuilder.isNotEmpty()){
            userTag+stringBuilder.substring(0, stringBuilder.length - 1)
        }else{
            ""
        }
    }



    /**
     * 填充宝宝指标展示信息
     */
    fun initBabyInfoIndicator(
        context: Context,
        babyDate: Date,
        babyBean: BabyUserInfoBean,
        t: GrowthRecordsBean,
        weight_desc_tv: TextView,
        height_desc_tv: TextView,
        head_line_desc_tv: TextView
    ) {
        //记录日期时的月龄
        val su = DateUtils.stringToDate(t.recordDate)
        // Age in months at the record date, not today, is what all three level lookups use.
        val currentMonth = DateUtils.getMonthByAge(babyDate, su)

        //体重（按等级序号取文案和背景，序号0不显示）
        val weightLevel = getBaByWeightLevel(babyBean.gender, currentMonth, t.weight)
        val weightLevelStr : String
        var weightLevelDrawable = 0
        // Ordinal 0 sets the standard text but no drawable, so the view is hidden below; ordinals
        // outside 0–5 fall back to standard with its background.
        when (weightLevel) {
            4 -> {
                weightLevelStr = context.getString(R.string.level_over)
                weightLevelDrawable = R.drawable.baby_detail_over
            }
            3 -> {
                weightLevelStr = context.getString(R.string.level_lean)
                weightLevelDrawable = R.drawable.baby_detail_lean
            }
            2 -> {
                weightLevelStr = context.getString(R.string.level_fatty)
                weightLevelDrawable = R.drawable.baby_detail_fat
            }
            5 -> {
                weightLevelStr = context.getString(R.string.level_thin)
                weightLevelDrawable = R.drawable.baby_detail_thin
            }
            1 -> {
                weightLevelStr = context.getString(R.string.level_standard)
                weightLevelDrawable = R.drawable.baby_detail_standard
            }
            0 -> {
                weightLevelStr = context.getString(R.string.level_standard)
            }
            else -> {
                weightLevelStr = context.getString(R.string.level_standard)
                weightLevelDrawable = R.drawable.baby_detail_standard
            }
        }
        // The drawable id doubles as the visibility flag: 0 means there is no level to show, so
        // the view is set to GONE.
        if (weightLevelDrawable!=0) {
            weight_desc_tv.visibility = View.VISIBLE
            weight_desc_tv.text = weightLevelStr
            weight_desc_tv.background = context.resources.getDrawable(weightLevelDrawable)
        } else {
            weight_desc_tv.visibility = View.GONE
        }

        //身高
        val heightLevel = getBaByHeightLevel(babyBean.gender, currentMonth, t.height)
        val heightLevelStr : String
        var heightLevelDrawable = 0
        // Height only tells apart high (2) and low (3), which reuse the fat and lean backgrounds
        // from the weight levels; 0 hides the view, and other values show standard.
        when (heightLevel) {
            2 -> {
                heightLevelStr = context.getString(R.string.level_high)
                heightLevelDrawable = R.drawable.baby_detail_fat
            }
            3 -> {
                heightLevelStr = context.getString(R.string.level_low)
                heightLevelDrawable = R.drawable.baby_detail_lean
            }
            1 -> {
                heightLevelStr = context.getString(R.string.level_standard)
                heightLevelDrawable = R.drawable.baby_detail_standard
            }
            0 -> {
                heightLevelStr = context.getString(R.string.level_standard)
            }
            else -> {
                heightLevelStr = context.getString(R.string.level_standard)
                heightLevelDrawable = R.drawable.baby_detail_standard
            }
        }

        if (heightLevelDrawable!=0) {
            height_desc_tv.visibility = View.VISIBLE
            height_desc_tv.text = heightLevelStr
            height_desc_tv.background = context.resources.getDrawable(heightLevelDrawable)
        } else {
            height_desc_tv.visibility = View.GONE
        }

        //头围
        val headlineLevel = getBaByHeadLevel(babyBean.gender, currentMonth, t.headline)
        val headLineLevelStr: String
        var headLineLevelDrawable = 0
        // Head circumference follows the height scheme: 2 is large, 3 is small, 0 hides the view.
        when (headlineLevel) {
            2 -> {
                headLineLevelStr = context.getString(R.string.level_large)
                headLineLevelDrawable = R.drawable.baby_detail_fat
            }
            3 -> {
                headLineLevelStr = context.getString(R.string.level_small)
                headLineLevelDrawable = R.drawable.baby_detail_lean
            }
            1 -> {
                headLineLevelStr = context.getString(R.string.level_standard)
                headLineLevelDrawable = R.drawable.baby_detail_standard
            }
            0 -> {
                headLineLevelStr = context.getString(R.string.level_standard)
            }
            else -> {
                headLineLevelStr = context.getString(R.string.level_standard)
                headLineLevelDrawable = R.drawable.baby_detail_standard
            }
        }
        if (headLineLevelDrawable!=0) {
            head_line_desc_tv.visibility = View.VISIBLE
            head_line_desc_tv.text = headLineLevelStr
            head_line_desc_tv.background = context.resources.getDrawable(headLineLevelDrawable)
        } else {
            head_line_desc_tv.visibility = View.GONE
        }
    }
}
