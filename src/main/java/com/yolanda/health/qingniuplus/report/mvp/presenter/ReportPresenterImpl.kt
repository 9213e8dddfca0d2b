/*
 * Turns one stored scale measurement into the ordered list of typed rows that a report screen
 * renders, and also supplies that screen's overflow menu and a JSON payload for a PDF report.
 * initData picks the measurement and branches on pregnancy, age at measurement, and manual versus
 * device input to append rows. It hands the list to the view through resetData and sets two menu
 * flags as a side effect. showRightMenuPpw and getOnlyShare read those flags, so they reflect the
 * last initData call that found a measurement. buildFourElecPdfReportData works apart from that
 * path: it reads the passed measurement and the stored user list and serializes a report bean with
 * Gson.
 */
package com.yolanda.health.qingniuplus.report.mvp.presenter

import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.adapter.holder.DistanceToTargetWeightViewHolder
import com.yolanda.health.qingniuplus.report.bean.Cp10cBean
import com.yolanda.health.qingniuplus.report.bean.FourElecReportDataBean
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.bean.ReportData
import com.yolanda.health.qingniuplus.report.bean.ReportInterpretationBean
import com.yolanda.health.qingniuplus.report.bean.ReportItemData
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.mvp.view.ReportView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.MenuItem
import com.yolanda.health.qingniuplus.widget.MenuUtils
import com.yolanda.health.qingniuplus.widget.OnClickListenerShare

import java.util.Date

/**
 * Presenter bound to a ReportView; the view is reached through getView() with null-safe calls, so
 * results are dropped when no view is attached.
 */
class ReportPresenterImpl constructor(view: ReportView) : BasePresenter<ReportView>(view) {

    /**
     * Whether the PDF menu entry is offered. It is written only in the device-measurement branch
     * of initData (body fat present and age at measurement 18 or over), so the other branches keep
     * whatever value an earlier call left.
     */
    private var mIsShowPdfMenu = false
    /**
     * Whether the weight-record export entry is offered; recomputed on every initData call that
     * finds a measurement.
     */
    private var mIsShowWeightRecordExportMenu = false
    /**
     * Created on first use, which happens in buildFourElecPdfReportData.
     */
    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }
    /**
     * Holds the noShare argument of the latest initData call; it is 0 unless the caller passes
     * another value.
     */
    private var noShare = 0

    /**
     * Loads one measurement, builds its report rows and passes them to the view, then reports
     * through callback whether the PDF menu should show. The callback runs even when no
     * measurement is found, with the flag's previous value. The return value is the loaded
     * measurement or null.
     */
    fun initData(userId: String, timestamp: Long, dateId: String="", noShare: Int= 0,callback: (showPdfMenu: Boolean) -> Unit): ScaleMeasuredDataBean? {
        // A userId equal to this fixed value sets addDemo, which keeps the VAI card out of the
        // report below.
        var addDemo = userId == "8888888888888888888"
        // initUser runs on every call, including one with an empty userId; its result supplies
        // groupType and relationCategory for the export-menu rule and relationCategory for the VAI
        // card.
        val userInfoBean = UserManager.initUser(userId)
        this.noShare = noShare
        // Selection order: a non-empty userId with a non-zero timestamp loads that exact record,
        // and with timestamp 0 it loads that user's latest record. An empty userId falls back to
        // the latest record for dateId, and if dateId is also empty, to the master user's latest
        // record.
        val measureData = if (!TextUtils.isEmpty(userId)) {
            if (timestamp != 0L) {
                MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(userId, timestamp)
            } else {
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId)
            }
        }else{
            if(!TextUtils.isEmpty(dateId)){
                MeasureDataRepositoryImpl.latestMeasuredDataWithDataId(dateId)
            }else{
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.masterUser.userId)
            }

        }



        // Nothing below runs when no record was found, so the view is not reset and both menu
        // flags keep their earlier values.
        measureData?.let {
            // Algorithm types 8 and 12 are treated alike: they add a footer note at the end and
            // suppress the no-body-fat warning.
            var isAICalc = measureData.algorithmType == 8 || measureData.algorithmType == 12
            // The !! means a context must be attached at this point; buildReportData turns the
            // measurement into the indicator items that each branch below filters.
            val reportData = ReportData().buildReportData(it, this.getContext()!!)
            val list = reportData.list

            val reportList = arrayListOf<MeasureDataWithType>()
            // birthday and timestamp are in seconds and are scaled to milliseconds, so every age
            // test below uses the age on the measurement day, not the current age.
            val age = DateUtils.getAgePreciseDay(Date(it.birthday * 1000), Date(it.timestamp * 1000))

            //区分是否显示体重记录导出功能：本人-渠道0、家人-渠道2 显示
            mIsShowWeightRecordExportMenu = userInfoBean.groupType == 0 && (userInfoBean.relationCategory==0 || userInfoBean.relationCategory==2)

            // Pregnancy takes precedence over all age and device checks. The report shows only the
            // date row, the weight and BMI items and a pregnancy footer, each carrying
            // pregnantFlag.
            if (it.isPregnant) {
                //孕妇
                val measureDataWithType = MeasureDataWithType()
                measureDataWithType.dataType = ReportConst.VIEW_TYPE_MEASURE_DATE
                measureDataWithType.measureDate = it.timestamp
                measureDataWithType.pregnantFlag = it.pregnantFlag
                reportList.add(measureDataWithType)

                //主要指标
                val listMain = arrayListOf<ReportItemData>()
                list.forEach { item ->
                    if (item.type == IndicatorEnum.TYPE_WEIGHT.typeInt || item.type == IndicatorEnum.TYPE_BMI.typeInt) {
                        listMain.add(item)
                    }
                }
                listMain.forEach { item ->
                    val measureDataWithType = MeasureDataWithType()
                    measureDataWithType.dataType = ReportConst.VIEW_TYPE_CONTENT
                    measureDataWithType.content = item
                    measureDataWithType.pregnantFlag = it.pregnantFlag
                    reportList.add(measureDataWithType)
                }

                // The pregnancy footer is appended last in this branch, even when neither a weight
                // nor a BMI item was found.
                val measureDataWithTypePregnant = MeasureDataWithType()
                measureDataWithTypePregnant.dataType = ReportConst.VIEW_TYPE_FOOT_PREGNANT
                measureDataWithTypePregnant.pregnantFlag = it.pregnantFlag
                reportList.add(measureDataWithTypePregnant)
            } else {
                 // Under 7 at measurement, every item with a positive value is listed, whatever
                 // the device, followed by a tip card. No score head, limb data or PDF flag is set
                 // in this branch.
                 if (age < 7) {
                     //婴幼儿
                     val measureDataWithType = MeasureDataWithType()
                     measureDataWithType.dataType = ReportConst.VIEW_TYPE_MEASURE_DATE
                     measureDataWithType.measureDate = it.timestamp
                     // Only categoryType 1 gets a preformatted yyyy-MM-dd date string; other young
                     // users get only the raw timestamp.
                     if (it.categoryType==1) {
                         //婴幼儿显示测量日期
                         measureDataWithType.measureDateStr = DateUtils.dateToString(Date(it.timestamp*1000),"yyyy-MM-dd")
                     }
                     reportList.add(measureDataWithType)

                     //主要指标
                     val listMain = arrayListOf<ReportItemData>()
                     list.forEach { item ->
                             if(item.value>0){
                                 listMain.add(item)
                             }
                     }
                     listMain.forEach { item ->
                         val measureDataWithType = MeasureDataWithType()
                         measureDataWithType.dataType = ReportConst.VIEW_TYPE_CONTENT
                         measureDataWithType.content = item
                         measureDataWithType.measureDate = it.timestamp
                         if(item.type == IndicatorEnum.TYPE_BMI.typeInt){
                             //婴幼儿BMI不显示评估图标
                             measureDataWithType.content.showLabel = false
                         }else{
                             measureDataWithType.content.showLabel = true
                         }
                         // isNotAdult is set on every content row of this branch and on no row of
                         // any other branch.
                         measureDataWithType.isNotAdult = true
                         reportList.add(measureDataWithType)
                     }

                     //婴幼儿卡片
                     val measureDataWithTypeTip = MeasureDataWithType()
                     measureDataWithTypeTip.dataType = ReportConst.VIEW_TYPE_FOOT_MANUAL
                     // categoryType 1 selects the baby tip text, and any other value selects the
                     // text for children and teenagers; a null context leaves desc null.
                     var noReportRes = if (it.categoryType==1) {
                         //婴幼儿
                         this.getContext()?.resources?.getString(R.string.no_report_baby)
                     }else{
                         //青少年、儿童
                         this.getContext()?.resources?.getString(R.string.no_report_teenager_children)
                     }
                     measureDataWithTypeTip.desc = noReportRes
                     reportList.add(measureDataWithTypeTip)
                } else {
                    //非孕妇,且不是普通称手动添加的测量记录
                    if (!(it.scaleName == "MANUALINPUT" && it.internalModel == "0000")) {
                        // 普通测量（有设备）
                        val measureDataWithType = MeasureDataWithType()
                        measureDataWithType.dataType = ReportConst.VIEW_TYPE_HEAD

                        //分数和体型
                        val head = arrayListOf<ReportItemData>()
                        list.forEach { item ->
                            if (item.type == IndicatorEnum.TYPE_SCORE.typeInt || item.type == IndicatorEnum.TYPE_BODYSHAPE.typeInt) {
                                head.add(item)
                            }
                        }
                        head.forEach { item ->
                            if (item.type == IndicatorEnum.TYPE_SCORE.typeInt && item.value > 0) {
                                measureDataWithType.measureScore = item
                            }
                            if (item.type == IndicatorEnum.TYPE_BODYSHAPE.typeInt && item.level >= 0) {
                                measureDataWithType.measureShape = item
                            }
                        }

                        if (measureDataWithType.measureScore != null || measureDataWithType.measureShape != null) {
                            reportList.add(measureDataWithType)
                        }

                        //查找是否存在体脂
                        val item = list.firstOrNull { item ->
                            item.type == IndicatorEnum.TYPE_BODYFAT.typeInt && item.value > 0
                        }
                        // Example: body fat 22.5 at age 30 sets the flag to true, while the same
                        // record at age 17, or one with body fat 0, sets it to false.
                        mIsShowPdfMenu = item != null && age >= 18

                        val internalModel = it.internalModel
                        val scaleName = it.scaleName
                        // Looks the device up by model and name; when no device record exists the
                        // result is true, which keeps the VAI card out.
                        val isDeviceHasAllParameter = isDeviceHasAllParameter(internalModel,scaleName)
                        QNLoggerUtils.d("判断秤端指标是否包含所有增值指标, isDeviceHasAllParameter = $isDeviceHasAllParameter")

                        // All six conditions must hold for the VAI card, which then sits after the
                        // head row and before the date row.
                        if (!addDemo &&//不是DEMO数据
                            !UserManager.isVerifyUser() &&//不是认证用户
                            age >= 18 &&// 18岁以上
                            item != null &&//有体脂
                            !isDeviceHasAllParameter && //设备没有所有增值指标
                            userInfoBean.relationCategory == 0//切换用户时的是本人用户
                        ) {
                            val measureDataWithTypeCheck = MeasureDataWithType()
                            measureDataWithTypeCheck.dataType = ReportConst.VIEW_TYPE_VAI
                            reportList.add(measureDataWithTypeCheck)
                        }

                        // The device branch always adds the date row, after the optional head and
                        // VAI rows.
                        val measureDataWithTime = MeasureDataWithType()
                        measureDataWithTime.dataType = ReportConst.VIEW_TYPE_MEASURE_DATE
                        measureDataWithTime.measureDate = it.timestamp
                        reportList.add(measureDataWithTime)

                        // 指标异常报告解读，有体脂时展示
                        item?.let {
                            // getReportInterpretationData returns a bean on every path, so
                            // whenever body fat is present the interpretation row follows, with
                            // the measurement timestamp copied onto it.
                            val reportInterpretationData = getReportInterpretationData(list)
                            reportInterpretationData?.let {
                                reportInterpretationData.timestamp = measureData.timestamp
                                val measureDataWithTypeInterpretation = MeasureDataWithType()
                                measureDataWithTypeInterpretation.dataType = ReportConst.VIEW_TYPE_REPORT_INTERPRETATION
                                measureDataWithTypeInterpretation.interpretationBean = reportInterpretationData
                                reportList.add(measureDataWithTypeInterpretation)
                            }
                        }

                        //距离目标体重
                        if (measureData.userId == UserManager.masterUser.mainUserId &&
                            !TextUtils.isEmpty(
                                DistanceToTargetWeightViewHolder.getDiffValueStr(
                                    measureData
                                )
                            )
                        ) {
                            // Added only for the main user's own record, and only when the holder
                            // produces a non-empty difference string; the row is created with only
                            // its type set.
                            val measureDataWithTypeCheck = MeasureDataWithType()
                            measureDataWithTypeCheck.dataType = ReportConst.DISTANCE_TO_TARGET_WEIGHT
                            reportList.add(measureDataWithTypeCheck)
                        }

                        // isHasFat repeats the body-fat lookup above as a Boolean for the
                        // detailed-weight rule.
                        val isHasFat = item != null
                        val isAlgorithmOne = measureData.algorithmType == 1

                        //详细秤重提醒
                        if (measureData.userId == UserManager.masterUser.mainUserId) {
                            // The detailed-weight row is considered only for the main user's
                            // record, and only when the elaborate_weight_flag setting equals 1.
                            val detailedWeight = UserSettingManager.fetchUserSetting()
                            if (detailedWeight.elaborate_weight_flag == 1) {
                                // Both cases add the same row type, so the row appears when body
                                // fat is present or algorithmType is 1. For example, algorithm 8
                                // without body fat adds nothing, while algorithm 1 without body
                                // fat adds the row.
                                when{
                                    isAICalc && isHasFat  -> {
                                        val measureDataWithTypeDetailedWeight = MeasureDataWithType()
                                        measureDataWithTypeDetailedWeight.dataType = ReportConst.VIEW_TYPE_ELABORATE_WEIGHT
                                        reportList.add(measureDataWithTypeDetailedWeight)
                                    }
                                    isHasFat || isAlgorithmOne -> {
                                        val measureDataWithTypeDetailedWeight =
                                                MeasureDataWithType()
                                        measureDataWithTypeDetailedWeight.dataType = ReportConst.VIEW_TYPE_ELABORATE_WEIGHT
                                        reportList.add(measureDataWithTypeDetailedWeight)
                                    }
                                }
                            }
                        }

                        //详细的体成分数值部分
                        val contentItems = arrayListOf<ReportItemData>()
                        // The detail rows take every item with a positive value except score and
                        // body shape, which are reserved for the head row.
                        list.forEach { item ->
                            if (item.value > 0 && item.type != IndicatorEnum.TYPE_SCORE.typeInt && item.type != IndicatorEnum.TYPE_BODYSHAPE.typeInt) {
                                contentItems.add(item)
                            }
                        }
                        contentItems.forEach { item ->
                            val measureDataWithTypeContent = MeasureDataWithType()
                            measureDataWithTypeContent.dataType = ReportConst.VIEW_TYPE_CONTENT
                            measureDataWithTypeContent.content = item
                            reportList.add(measureDataWithTypeContent)
                        }

                        // 孕妇没有体脂不显示，儿童没有体脂不显示，算法1不显示
                        if (item == null && age >= 10 && measureData.algorithmType != 1 && measureData.algorithmType != 8  && measureData.algorithmType != 12) {
                            // 没体脂
                            val measureDataWithTypeWarn = MeasureDataWithType()
                            // This warning appears only when there is no body fat, the age is 10
                            // or more, and the algorithm is not 1, 8 or 12.
                            measureDataWithTypeWarn.dataType = ReportConst.VIEW_TYPE_FOOT_NO_BODYFAT
                            measureDataWithTypeWarn.desc = this.getContext()?.resources?.getString(R.string.user_measure_data_warn)
                            reportList.add(measureDataWithTypeWarn)
                        } else {

                            // 十电极数据
                            if (measureData.bodyfatLeftArm != 0.0) {
                                // The bean copies the five body-fat and five muscle segment values
                                // plus accuracyFlag from the record.
                                val cp10cBean = Cp10cBean()
                                cp10cBean.userId = measureData.userId
                                cp10cBean.leftArmBodyFat = measureData.bodyfatLeftArm
                                cp10cBean.leftArmMuscle = measureData.sinewLeftArm
                                cp10cBean.rightArmBodyFat = measureData.bodyfatRightArm
                                cp10cBean.rightArmMuscle = measureData.sinewRightArm
                                cp10cBean.bodyBodyFat = measureData.bodyfatTrunk
                                cp10cBean.bodyMuscle = measureData.sinewTrunk
                                cp10cBean.leftFootBodyFat = measureData.bodyfatLeftLeg
                                cp10cBean.leftFootMuscle = measureData.sinewLeftLeg
                                cp10cBean.rightFootBodyFat = measureData.bodyfatRightLeg
                                cp10cBean.rightFootMuscle = measureData.sinewRightLeg
                                cp10cBean.accuracyFlag = measureData.accuracyFlag

                                val measureDataWithTypeCp10 = MeasureDataWithType()
                                measureDataWithTypeCp10.dataType = ReportConst.VIEW_TYPE_LIMB_DATA
                                measureDataWithTypeCp10.cp10cBean = cp10cBean

                                // One zero among the five segments makes the whole set count as
                                // missing. For example, trunk fat 0.0 with the other four non-zero
                                // gives isFatNull true, and the limb row is dropped.
                                val isFatNull = (measureData.bodyfatLeftArm == 0.0) ||
                                        (measureData.bodyfatRightArm == 0.0) ||
                                        (measureData.bodyfatTrunk == 0.0) ||
                                        (measureData.bodyfatLeftLeg == 0.0) ||
                                        (measureData.bodyfatRightLeg == 0.0)
                                val isMuncleNull = (measureData.sinewLeftArm == 0.0) ||
                                        (measureData.sinewRightArm == 0.0) ||
                                        (measureData.sinewTrunk == 0.0) ||
                                        (measureData.sinewLeftLeg == 0.0) ||
                                        (measureData.sinewRightLeg == 0.0)

                                // Under 10 the limb row is never added. From 10 to 17 the muscle
                                // values are zeroed in the bean before it is added, so only
                                // complete fat data is required. From 18 up, both fat and muscle
                                // must be complete.
                                if (age >= 10) {
                                    if (age in 10..17) {
                                        //不显示肌肉
                                        if (!isFatNull) {
                                            measureDataWithTypeCp10.cp10cBean.leftArmMuscle = 0.0
                                            measureDataWithTypeCp10.cp10cBean.rightArmMuscle = 0.0
                                            measureDataWithTypeCp10.cp10cBean.bodyMuscle = 0.0
                                            measureDataWithTypeCp10.cp10cBean.leftFootMuscle = 0.0
                                            measureDataWithTypeCp10.cp10cBean.rightFootMuscle = 0.0
                                            reportList.add(measureDataWithTypeCp10)
                                        }
                                    } else {
                                        //显示肌肉
                                        if (!isFatNull && !isMuncleNull) {
                                            reportList.add(measureDataWithTypeCp10)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //手动输入
                        val measureDataWithType = MeasureDataWithType()
                        measureDataWithType.dataType = ReportConst.VIEW_TYPE_MEASURE_DATE
                        measureDataWithType.measureDate = it.timestamp
                        reportList.add(measureDataWithType)

                        //距离目标体重
                        if (it.userId == UserManager.masterUser.mainUserId &&
                            !TextUtils.isEmpty(
                                DistanceToTargetWeightViewHolder.getDiffValueStr(
                                    it
                                )
                            )
                        ) {
                            val measureDataWithTypeCheck = MeasureDataWithType()
                            measureDataWithTypeCheck.dataType = ReportConst.DISTANCE_TO_TARGET_WEIGHT
                            reportList.add(measureDataWithTypeCheck)
                        }

                        //有效增值指标
                        val validItems = list.filter { it.value > 0 }
                        validItems.forEach { item ->
                            val measureDataWithTypeContent = MeasureDataWithType()
                            measureDataWithTypeContent.dataType = ReportConst.VIEW_TYPE_CONTENT
                            measureDataWithTypeContent.content = item
                            measureDataWithTypeContent.measureDate = it.timestamp
                            reportList.add(measureDataWithTypeContent)
                        }

                        //手动输入提示
                        val measureDataWithTypeTip = MeasureDataWithType()
                        measureDataWithTypeTip.dataType = ReportConst.VIEW_TYPE_FOOT_MANUAL
                        measureDataWithTypeTip.desc = this.getContext()?.resources?.getString(R.string.report_manual)
                        reportList.add(measureDataWithTypeTip)
                    }

                }
            }
            // This applies to every non-pregnant branch, including the under-7 and manual ones,
            // and is appended last. The text choice uses the record's calcAge() rather than the
            // age computed above.
            if (isAICalc && !it.isPregnant) {
                // 算法8、12显示底部文字说明
                val measureDataWithTypeDesc = MeasureDataWithType()
                measureDataWithTypeDesc.dataType = ReportConst.VIEW_TYPE_FOOT_DESC
                measureDataWithTypeDesc.desc = if (it.calcAge() >= 18)
                    "注：当前体成分测量结果由云帆AI大模型\n根据个人身体参数推算得出"
                else
                    "注：由于未成年生长发育迅速，身体成分变化较快，\n云帆AI大模型暂不适用，建议您仅关注以上指标。"
                reportList.add(measureDataWithTypeDesc)
            }

            // The full list replaces the view's data in one call; if no view is attached, the list
            // is discarded.
            this.getView()?.resetData(reportList, it)
        }

        callback(mIsShowPdfMenu)
        return measureData
    }

    /**
     * Counts abnormal indicators for the interpretation card. Items with non-positive values and
     * the score and body-shape items are skipped. Only attentionCount is set on the returned bean,
     * which is never null.
     */
    private fun getReportInterpretationData(list: List<ReportItemData>): ReportInterpretationBean? {
        var count = 0

        list.forEach { info ->
            if (info.value <= 0) return@forEach

            // 跳过分数/体型
            if (info.type == IndicatorEnum.TYPE_SCORE.typeInt || info.type == IndicatorEnum.TYPE_BODYSHAPE.typeInt) return@forEach

            var isStandard = info.isStand

            // 骨骼肌/肌肉率/水分/肌肉量/蛋白质/骨量 等级为2时算标准
            if ((info.type == IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeInt && info.level == 2) || (info.type == IndicatorEnum.TYPE_MUSCLE_RATE.typeInt && info.level == 2)
                || (info.type == IndicatorEnum.TYPE_WATER.typeInt && info.level == 2) || (info.type == IndicatorEnum.TYPE_MUSCLE.typeInt && info.level == 2)
                || (info.type == IndicatorEnum.TYPE_PROTEIN.typeInt && info.level == 2) || (info.type == IndicatorEnum.TYPE_BONE.typeInt && info.level == 2)
            ) {
                isStandard = true
            }

            // 体重/BMI 低于标准和高于标准都算异常
            if ((info.type == IndicatorEnum.TYPE_WEIGHT.typeInt && (info.level != info.standIndex))
                || (info.type == IndicatorEnum.TYPE_BMI.typeInt && (info.level != info.standIndex))
            ) {
                // Weight and BMI count as abnormal whenever level differs from standIndex, in
                // either direction. For example, level 3 with standIndex 2 adds one, and the
                // return skips the later checks for that item.
                count++
                return@forEach
            }

            // 体脂/内脏脂/皮下脂 大于标准算异常
            if (info.type == IndicatorEnum.TYPE_BODYFAT.typeInt && (info.level > info.standIndex)
                        || info.type == IndicatorEnum.TYPE_VISFAT.typeInt && (info.level > info.standIndex)
                        || (info.type == IndicatorEnum.TYPE_SUBFAT.typeInt && (info.level > info.standIndex))
            ) {
                // Fat-type items count only above the standard: body fat at level 3 with
                // standIndex 2 adds one, while level 1 adds nothing.
                count++
            }
            // 水分/肌肉量/蛋白质/骨量 低于标准算异常
            else if (info.type == IndicatorEnum.TYPE_WATER.typeInt && (info.level < info.standIndex)
                || info.type == IndicatorEnum.TYPE_MUSCLE.typeInt && (info.level < info.standIndex)
                || info.type == IndicatorEnum.TYPE_PROTEIN.typeInt && (info.level < info.standIndex)
                || info.type == IndicatorEnum.TYPE_BONE.typeInt && (info.level < info.standIndex)
            ) {
                // Water, muscle mass, protein and bone count only below the standard; for example,
                // water at level 1 with standIndex 2 adds one. Types not named in any of these
                // rules are never counted.
                count++
            }
        }

        val reportInterpretationBean = ReportInterpretationBean()
        reportInterpretationBean.attentionCount = count

        return reportInterpretationBean
    }

    /**
     * Builds the overflow menu from the flags set by initData; the PDF entry also needs
     * isVerifyUser() to be false.
     */
    fun showRightMenuPpw(view: View, onClickListenerShare: OnClickListenerShare) {
        val list = mutableListOf<MenuItem>()

        if (!UserManager.isVerifyUser() && mIsShowPdfMenu) {
            list.add(
                MenuItem(
                    getContext()?.getString(R.string.report_produce_pdf) ?: "生成PDF",
                    R.drawable.icon_create_four_pdf,
                    R.drawable.icon_four_elec_report_vip
                )
            )
        }

        if (mIsShowWeightRecordExportMenu){
            list.add(
                MenuItem(
                    getContext()?.getString(R.string.report_weight_record_export) ?: "体重记录导出",
                    R.drawable.weight_record_export,
                    R.drawable.icon_four_elec_report_vip
                )
            )
        }

        // The popup is shown only while a context is available; when neither entry qualifies, an
        // empty list is passed.
        getContext()?.let {
            MenuUtils.showShareMenuPpw(it, list, view, onClickListenerShare)
        }
    }

    /**
     * Returns true when both menu flags are false, so its answer depends on the last initData call
     * that found a measurement.
     */
    fun getOnlyShare(): Boolean {
        return (!mIsShowPdfMenu && !mIsShowWeightRecordExportMenu)
    }

    fun updateVipFlag() {
        // Only posts this event string; any refresh it causes is done by the event's subscribers.
        EventBusHelper.post("action_check_member_record")
    }


    /**
     * Serializes the given measurement into report JSON; a null argument returns the empty object
     * "{}" without reading the repository.
     */
    fun buildFourElecPdfReportData(measuredDataBean: ScaleMeasuredDataBean?): String {
        measuredDataBean ?: return "{}"

        val fourElecReportDataBean = FourElecReportDataBean()

        // Collects the stored users whose userId equals the record's; an empty record userId
        // matches nobody, which leaves the list empty.
        val userInfoList = mUserInfoRepositoryImpl.userInfoList
        val userList = ArrayList<UserInfoBean>()
        userInfoList.forEach { userInfoBean ->
            if (!TextUtils.isEmpty(measuredDataBean.userId)) {
                if (userInfoBean.userId == measuredDataBean.userId) {
                    userList.add(userInfoBean)
                }
            }
        }

        // 用户基本信息
        val userInfo = FourElecReportDataBean.UserInfo()
        // Unlike initData, this age is measured against the current date, not the measurement
        // time.
        userInfo.age = DateUtils.getAgePreciseDay(Date(measuredDataBean.birthday * 1000))
        userInfo.gender = measuredDataBean.gender
        // Name priority: the record's own nickname, then the first matching stored user's
        // nickname, and otherwise an empty string.
        userInfo.name = when {
            !TextUtils.isEmpty(measuredDataBean.nickName) -> measuredDataBean.nickName
            userList.isEmpty() -> ""
            else -> userList[0].nickName
        }
        userInfo.height = measuredDataBean.height
        userInfo.createdAt = measuredDataBean.timestamp
        fourElecReportDataBean.userInfo = userInfo

        // 身体成分分析
        val bodyComposition = FourElecReportDataBean.BodyCompositionAnalysis()
        bodyComposition.bone = FourElecReportDataBean.ReportDataType(measuredDataBean.bone)
        // 计算脂肪重量 体重*脂肪/100
        bodyComposition.fatMass =
                FourElecReportDataBean.ReportDataType(measuredDataBean.weight * measuredDataBean.bodyfat / 100.0)
        bodyComposition.weight = FourElecReportDataBean.ReportDataType(measuredDataBean.weight)
        bodyComposition.proteinMass = FourElecReportDataBean.ReportDataType(measuredDataBean.protein)
        bodyComposition.waterMass = FourElecReportDataBean.ReportDataType(measuredDataBean.water)
        fourElecReportDataBean.bodyCompositionAnalysis = bodyComposition

        // 肌肉脂肪分析(3项)
        val muscleFatAnalysis = FourElecReportDataBean.MuscleFatAnalysis()
        // Uses the same fat-mass formula as the body-composition section; for example, 70.0 kg at
        // 20.0 % body fat gives 14.0 in both sections.
        muscleFatAnalysis.fatMass =
                FourElecReportDataBean.ReportDataType(measuredDataBean.weight * measuredDataBean.bodyfat / 100.0)
        muscleFatAnalysis.weight = FourElecReportDataBean.ReportDataType(measuredDataBean.weight)
        muscleFatAnalysis.muscleRate = FourElecReportDataBean.ReportDataType(measuredDataBean.muscle)
        fourElecReportDataBean.muscleFatAnalysis = muscleFatAnalysis

        // 肥胖分析(2项)
        val obesityAnalysis = FourElecReportDataBean.ObesityAnalysis()
        obesityAnalysis.bmi = FourElecReportDataBean.ReportDataType(measuredDataBean.bmi)
        obesityAnalysis.bodyfat = FourElecReportDataBean.ReportDataType(measuredDataBean.bodyfat)
        fourElecReportDataBean.obesityAnalysis = obesityAnalysis

        // 附加数据(4项)
        val additionalData = FourElecReportDataBean.AdditionalData()
        additionalData.bmr = FourElecReportDataBean.ReportDataType(measuredDataBean.bmr.toDouble())
        additionalData.bodyAge = FourElecReportDataBean.ReportDataType(measuredDataBean.bodyage.toDouble())
        additionalData.subfat = FourElecReportDataBean.ReportDataType(measuredDataBean.subfat)
        additionalData.visfat = FourElecReportDataBean.ReportDataType(measuredDataBean.visfat.toDouble())
        fourElecReportDataBean.additionalData = additionalData

        // 体重控制
        val weightControl = FourElecReportDataBean.WeightControl()
        // Target weight comes from the first matching stored user's weightGoal, or is 0.0 when no
        // user matched.
        weightControl.targetWeight = if(userList.isNullOrEmpty()) 0.0 else userList[0].weightGoal
        fourElecReportDataBean.weightControl = weightControl

        // 其他数据
        fourElecReportDataBean.score = measuredDataBean.score
        fourElecReportDataBean.bodyShape = measuredDataBean.bodyShape

        // init() runs after every section is assigned and before serialization, so the JSON
        // reflects whatever it sets.
        fourElecReportDataBean.init()

        val reportData = Gson().toJson(fourElecReportDataBean)

        return reportData
    }

    /**
     * 判断设备是否包含所有指标
     * @param internalModel 内部型号
     * @param scaleName 设备名称
     */
    private fun isDeviceHasAllParameter(internalModel: String, scaleName: String): Boolean {
        // The check stops at the first indicator the device cannot show; the labeled return leaves
        // only the run block, so control still reaches the final return.
        QNLoggerUtils.d("判断设备是否含有所有增值指标, internalModel = $internalModel  scaleName = $scaleName")
        // When no device record matches, hasAll keeps its initial value of true.
        val fetchDevicesBean = ScaleRepositoryImpl.fetchDevicesBean(internalModel, scaleName)
        var hasAll = true
        fetchDevicesBean?.let {
            val parameter = it.parameter
            run outside@{
                // Type 0 is checked first, then ten named indicator types; a device counts as
                // complete only if isNeedShow accepts all eleven for its parameter value.
                if (!IndicatorUtils.isNeedShow(parameter, 0)) {
                    hasAll = false
                    return@outside
                }
                //皮下脂肪
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_SUBFAT.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //瘦体重
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_FFM.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //内脏脂肪
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_VISFAT.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //肌肉量
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_MUSCLE.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //骨骼肌
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //蛋白质
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_PROTEIN.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //基础代谢
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_BMR.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //体型
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_BODYSHAPE.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //骨量
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_BONE.typeInt)) {
                    hasAll = false
                    return@outside
                }
                //体年龄
                if (!IndicatorUtils.isNeedShow(parameter, IndicatorEnum.TYPE_BODYAGE.typeInt)) {
                    hasAll = false
                    return@outside
                }
            }
        }
        return hasAll
    }
}
