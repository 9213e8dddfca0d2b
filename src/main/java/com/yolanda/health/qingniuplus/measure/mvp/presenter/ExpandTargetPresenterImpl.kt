/*
 * Works out the master user's weight-goal status and hands ready-made, coloured text to an
 * ExpandTargetView. convertData is the entry point: it reads the master user, picks one of four
 * outcomes (no goal set, goal reached, goal date passed without success, still in progress), and
 * calls the matching private builder. The reached and passed outcomes first go through
 * saveH5Field, which writes the reach date and weight to config, the user record and the server.
 * Stored dates on the user bean are in seconds and are multiplied by 1000 before becoming Date
 * objects.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ScaleContact
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandTargetView
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils

import java.util.Date
import kotlin.math.abs

/**
 * Presenter whose results reach the screen only through the view callbacks; each call to
 * convertData recomputes everything from the current master user.
 */
class ExpandTargetPresenterImpl(mView: ExpandTargetView) : BasePresenter<ExpandTargetView>(mView) {

    /**
     * Created on first use, which happens only when saveH5Field persists the updated master user.
     */
    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * 查询目标体重达成及进度信息
     * context
     * scalePresenter
     * masterUser 主用户Bean
     * weightGoal：目标体重
     * latestWeight：用户最新的体重数据
     * isLossWeight : (目标体重小于初始体重时true) 是否是目标为减重 false 目标增重
     */
    fun convertData(context: Context, scalePresenter: ScaleContact) {
        // An initial weight above the goal means a loss goal; an equal or lower one, including a
        // goal equal to the start, counts as a gain goal.
        val masterUser: UserInfoBean = UserManager.getMasterUser()
        val weightGoal: Double = masterUser.weightGoal
        val currentWeight: Double = masterUser.currentWeight
        val isLossWeight: Boolean = (currentWeight > weightGoal)
        // A goal of exactly 0.0 means none is set, so a recommended weight is built from height
        // instead. For example, height 170 with gender 0 gives (170 - 70) * 0.6 = 60 before unit
        // formatting.
        if (weightGoal == 0.0) {
            val weight = if (masterUser.gender == 0) {
                UnitUtils.getWeightShow((masterUser.height - 70) * 0.6f)
            } else {
                UnitUtils.getWeightShow((masterUser.height - 80) * 0.7f)
            }
            val recGoalStr = String.format(
                context.getString(R.string.rec_weight_target), weight + UnitUtils.weightUnit
            ) //没有目标体重的描述
            // Only the number inside the sentence is coloured, so the recommended weight stands
            // out from the template text.
            val weightSpan = QNSpanUtils.colorSpan(recGoalStr, arrayOf(weight), context.resources.getColor(R.color.color2), 21)
            view?.noWeightGoalSet(weightSpan)
        } else {
            //             视图回调方法
            view?.onGoalWeight(weightGoal)
            val reachGoalDate: Long = masterUser.reachGoalDate
            val reachGoalWeight: Double = masterUser.reachGoalWeight
            val weightGoalDate: Long = masterUser.weightGoalDate
            var days: Int //目标日期距离达成日期间隔
            // Without a recorded reach date, days compares the goal date with today. Later code
            // reads days > 0 as the goal date having passed.
            if (reachGoalDate == 0L) { //reachGoalDate值为0表示根据目标日期与今天算天数
                val weightGoalZeroTimestamp =
                    DateUtils.getZeroTimestamp(Date(weightGoalDate * 1000))
                val todayZeroTimestamp = DateUtils.getZeroTimestamp(Date())
                days = DateUtils.getDaysDiff(
                    Date(
                        weightGoalZeroTimestamp
                    ), Date(todayZeroTimestamp)
                )
            } else {
                val weightGoalZeroTimestamp = DateUtils.getZeroTimestamp(
                    Date(weightGoalDate * 1000)
                )
                val realGoalZeroTimestamp =
                    DateUtils.getZeroTimestamp(Date(reachGoalDate * 1000))
                days = DateUtils.getDaysDiff(
                    Date(weightGoalZeroTimestamp), Date(realGoalZeroTimestamp)
                )
                // Clamping to 1 makes every user with a recorded reach date skip the in-progress
                // branch and land in the success or overdue handling.
                if (days <= 0) {
                    //天数至少为1
                    days = 1
                }
            }
            // The search window runs from midnight of the initial-weight day to 23:59:59 of the
            // goal day. Both bounds go to the repository in seconds, end first.
            val zeroTimestamp = DateUtils.getZeroTimestamp(Date(masterUser.currentWeightDate * 1000)) //初始体重日期的零点
            val endTime = DateUtils.getAssignDate(Date(weightGoalDate * 1000), 23, 59, 59)
            val measureList: List<ScaleMeasuredDataBean> = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(
                masterUser.userId,
                endTime / 1000,
                zeroTimestamp / 1000
            )
            val goalSuccess: Boolean
            var latestMeasuredDataBean: ScaleMeasuredDataBean? = null
            val latestWeight: Double = if (reachGoalWeight == 0.0) {
                if (measureList.isNotEmpty()) {
                    // Index 0 is taken as the newest measurement in the window; its bean is kept
                    // so its timestamp can serve as the reach date.
                    latestMeasuredDataBean = measureList[0]
                    measureList[0].weight
                } else {
                    0.0
                }
            } else {
                //已记录达成体重时直接使用
                reachGoalWeight
            }
            // A weight of 0.0 means nothing was measured in the window and nothing was recorded,
            // so the goal cannot count as reached.
            if (latestWeight == 0.0) {
                //如果距离目标日期之前用户没有体重数据 不算达成目标
                goalSuccess = false
            } else {
                // The goal is met when the weight is at or beyond the goal on the target side.
                // With goal 70 on a loss goal, 69.5 gives 0.5 >= 0, which is success, while 70.2
                // is not.
                goalSuccess = if(isLossWeight){
                    weightGoal - latestWeight >= 0
                }else{
                    latestWeight - weightGoal >= 0
                }
            }
            if (goalSuccess) {
                if (reachGoalWeight == 0.0) { //最新体重数据是测量得到的
                    // The non-null assertion holds because success needs a non-zero latestWeight.
                    // When no reach weight is recorded, that weight can only come from
                    // measureList[0], which also sets latestMeasuredDataBean.
                    targetOnSuccess(context,scalePresenter,masterUser, currentWeight, isLossWeight, latestMeasuredDataBean!!.timestamp, latestWeight)
                } else { //使用已记录的达成日期与体重
                    targetOnSuccess(context,scalePresenter,masterUser, currentWeight, isLossWeight, reachGoalDate, reachGoalWeight)
                }
            } else {
                // The not-yet-due branch only runs when nothing is recorded and days <= 0.
                if (days > 0) {
                    if (reachGoalWeight == 0.0) {
                        //目标日期已过且未达成
                        targetOnTime(
                            context,
                            scalePresenter,
                            masterUser,
                            weightGoal,
                            currentWeight,
                            isLossWeight,
                            weightGoalDate,
                            latestWeight,
                            DateUtils.getZeroTimestamp(Date()) / 1000
                        )
                    } else {
                        // When a reach weight is recorded, that weight drives the overdue display
                        // in place of a fresh measurement.
                        targetOnTime(
                            context,
                            scalePresenter,
                            masterUser,
                            weightGoal,
                            currentWeight,
                            isLossWeight,
                            weightGoalDate,
                            reachGoalWeight,
                            DateUtils.getZeroTimestamp(Date(reachGoalDate * 1000)) / 1000
                        )
                    }
                } else {
                    //目标日期未到且未达成，显示进度
                    targetOnProgress(
                        context,
                        masterUser,
                        weightGoal,
                        currentWeight,
                        isLossWeight,
                        weightGoalDate,
                        latestWeight
                    )
                }
            }
        }
    }

    /**
     * 保存目标达成时的值并同步给服务器
     */
    private fun saveH5Field(presenter: ScaleContact,masterUser: UserInfoBean, date: Long, latestWeight: Double) {
        // Both values are keyed by the user id. The date is stored in the same seconds unit it was
        // received in.
        SystemConfigRepositoryImpl.saveValue(
            "key_h5_target_complete_date",
            date,
            masterUser.userId,
            1
        )
        SystemConfigRepositoryImpl.saveValue(
            "key_h5_target_complete_weight",
            latestWeight,
            masterUser.userId,
            1
        )
        //记录达成日期与体重
        masterUser.reachGoalDate = date
        // The bean fields are set before saving, so the database row and the rebuilt master user
        // both carry the new reach values. On the next convertData call, the recorded reach weight
        // is used directly whenever it is non-zero.
        masterUser.reachGoalWeight = latestWeight
        //数据库保存
        mUserInfoRepositoryImpl.saveMainUserInfo(masterUser)
        //用新的数据重新生成主用户的属性
        UserManager.initMasterUser()
        //切换到主用户
        UserManager.switchLocalUser(masterUser.userId)
        //强制体重同步给服务器
        presenter.onUploadTargetData(masterUser.userId,latestWeight,date)
    }

    /**
     * 进行中（显示剩余体重、剩余天数及进度）
     */
    private fun targetOnProgress(
        context: Context,
        masterUser: UserInfoBean,
        weightGoal: Double,
        currentWeight: Double,
        isLossWeight: Boolean,
        weightGoalDate: Long,
        latestWeight: Double
    ) {
        // The remaining gap is measured from the latest weight, or from the initial weight if
        // nothing was measured.
        var gap = abs(latestWeight - weightGoal)
        if(latestWeight == 0.0){
            //从没有体重数据，使用初始体重
            gap = abs(currentWeight - weightGoal)
        }
        val todayZeroTimestamp = DateUtils.getZeroTimestamp(Date())
        val today = Date(todayZeroTimestamp)
        val weightGoalZeroTimestamp = DateUtils.getZeroTimestamp(Date(weightGoalDate * 1000))
        // Today is passed first here, the reverse of the argument order used for days in
        // convertData. The result fills the day slot in the sentence.
        val diffDays = DateUtils.getDaysDiff(today, Date(weightGoalZeroTimestamp))
        val content = String.format(
            context.resources.getString(R.string.target_in_progress_desc),
            if (isLossWeight)
                "减"
            else
                "增",
            UnitUtils.getWeightShow(gap) + UnitUtils.getUnit(ReportCalc.TYPE_WEIGHT), diffDays
        )
        // Colours the gap number and the day count inside the sentence; the unit and surrounding
        // words keep the default colour.
        val contentSpan = QNSpanUtils.colorSpan(
            content, arrayOf(UnitUtils.getWeightShow(gap), diffDays.toString()),
            context.resources.getColor(
                R.color.color2
            ), 21
        )
        val startKg = context.resources.getString(R.string.start_weight)
        val startWeightStr = String.format(startKg, UnitUtils.getWeightShow(currentWeight) + UnitUtils.getUnit(ReportCalc.TYPE_WEIGHT))
        val targetKg = context.resources.getString(R.string.target_weight)
        val targetWeightStr = String.format(targetKg, UnitUtils.getWeightShow(weightGoal) + UnitUtils.getUnit(ReportCalc.TYPE_WEIGHT))
        // The bar's full length is the planned change. For example, initial 80 and goal 70 give
        // 10.
        val allProgress = abs(currentWeight - weightGoal).toFloat()
        var currentProgress = 0f
        if (isLossWeight) {
            //初始体重判断 latestWeight == 0 认为是没有记录 -> 没有进度
            currentProgress = if (latestWeight == 0.0 || latestWeight >= currentWeight) {
                0f//最新体重未低于初始体重
            } else {
                abs(latestWeight - currentWeight).toFloat()
            }
        } else {
            currentProgress = if (latestWeight == 0.0 || latestWeight <= currentWeight) {
                0f
            } else {
                abs(latestWeight - currentWeight).toFloat()
            }
        }
        view?.onWeightGoalProgress(contentSpan, startWeightStr, targetWeightStr, currentProgress, allProgress)
    }

    /**
     * 超时（将天数直接显示在界面上）
     */
    private fun targetOnTime(
        context: Context,
        presenter: ScaleContact,
        masterUser: UserInfoBean,
        weightGoal: Double,
        currentWeight: Double,
        isLossWeight: Boolean,
        weightGoalDate: Long,
        latestWeight: Double,
        overDate: Long
    ) {
        // The goal date itself is recorded as the reach date, together with the weight used here,
        // before the failure display is built.
        saveH5Field(presenter,masterUser, weightGoalDate, latestWeight)
        // The failure view shows how far short the user stayed. With goal 70 and latest 73, that
        // is 3.
        var weight = if(latestWeight == 0.0){
            //没有最新体重时使用初始体重
            abs(currentWeight - weightGoal)
        } else{
            abs(latestWeight - weightGoal)
        }
        val kgAndUnit = fetchTargetDetail(
            UnitUtils.getWeightShow(weight),
            UnitUtils.getUnit(ReportCalc.TYPE_WEIGHT),
            21,
            11
        )
        val currentZeroTimestamp = DateUtils.getZeroTimestamp(
            Date(masterUser.currentWeightDate * 1000)
        )
        val zeroTimestamp = Date(currentZeroTimestamp)
        val weightGoalZeroTimestamp = DateUtils.getZeroTimestamp(Date(weightGoalDate * 1000))
        // This day count spans from the initial-weight day to the goal day, meaning the planned
        // period, not the time elapsed until today.
        val diff =
            DateUtils.getDaysDiff(zeroTimestamp, Date(weightGoalZeroTimestamp)).toString()
        val date = fetchTargetDetail(diff, context.getString(R.string.tian), 21, 11)
        view?.onWeightGoalFailure(isLossWeight, kgAndUnit, date)
    }

    /**
     * 成功（将天数直接显示在界面上）
     */
    private fun targetOnSuccess(
        context: Context,
        presenter: ScaleContact,
        masterUser: UserInfoBean,
        currentWeight: Double,
        isLossWeight: Boolean,
        reachGoalDate: Long,
        reachGoalWeight: Double
    ) {
        // Runs on every call that reaches this method, so the reach values are saved and uploaded
        // again even when they were already recorded.
        saveH5Field(presenter,masterUser, reachGoalDate, reachGoalWeight)
        // The success view shows the total change achieved. For example, a start of 80 and a reach
        // weight of 69.5 give 10.5.
        val weight = abs(reachGoalWeight - currentWeight)
        val kgAndUnit = fetchTargetDetail(
            UnitUtils.getWeightShow(weight),
            UnitUtils.getUnit(ReportCalc.TYPE_WEIGHT),
            21,
            11
        )
        val currentZeroTimestamp = DateUtils.getZeroTimestamp(
            Date(masterUser.currentWeightDate * 1000)
        )
        val currentZeroDate = Date(currentZeroTimestamp)
        val reachGoalZeroTimestamp = DateUtils.getZeroTimestamp(Date(reachGoalDate * 1000))
        // abs keeps the count non-negative whatever order getDaysDiff expects between the start
        // day and the reach day.
        val diff = abs(DateUtils.getDaysDiff(currentZeroDate, Date(reachGoalZeroTimestamp))).toString()
        val date = fetchTargetDetail(diff, context.getString(R.string.tian), 21, 11)
        view?.onWeightGoalSuccess(isLossWeight, kgAndUnit, date)
    }

    /**
     * 拼接数值与单位，分别设置字的大小，并给数值着色
     * @param src	第一个字符串
     * @param unit	第二个字符串
     * @param srcScale src字符串大小
     * @param unitScale unit字符串大小
     *
     * @return	拼接好的字符串
     */
    fun fetchTargetDetail(
        src: String, unit: String,
        srcScale: Int, unitScale: Int
    ): SpannableStringBuilder {
        // The number and unit go into one builder, each at its own size.
        val stringBuilder = QNSpanUtils.scaleStrAndUnit(src, unit, srcScale, unitScale)
        // view!! throws if the view has been released, so this method must only run while a view
        // is attached.
        val color = view!!.mContext.resources.getColor(R.color.color2)
        // Colours the first src.length characters, which covers the number when the builder starts
        // with src. Inclusive flags let text inserted at either edge take the colour too.
        stringBuilder.setSpan(
            ForegroundColorSpan(color), 0, src.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return stringBuilder
    }
}
