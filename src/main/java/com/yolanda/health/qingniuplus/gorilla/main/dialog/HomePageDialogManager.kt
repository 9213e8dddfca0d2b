/*
 * Decides which dialogs the main screen shows and when, keeping their pending state in one
 * process-wide object. The main activity drives it through onMainActivityCreate,
 * onMainActivityResume and onMainActivityDestory, and other callers invoke the individual check
 * and show methods directly. Each check reads flags, timestamps or stored text from
 * SystemConfigRepositoryImpl and the user from UserManager, and most hand the built dialog to
 * DispatcherShowDialog instead of calling show() themselves. Several checks write their flag back
 * so the dialog appears once. Fields hold what must survive between calls, such as association
 * requests waiting for the home page and the eight-electrode tip schedule, and
 * onMainActivityDestory must run when the activity goes away so held dialogs and delayed work tied
 * to it are dropped.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.tencent.bugly.crashreport.CrashReport
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerDisplayUtils
import com.yolanda.health.qingniuplus.banner.api.impl.BannerApiStore
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.EightScaleBindTipDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.SharePosterDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.StoreDataUploadingDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.TargetWeightKeepDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.UserRetentionGuideDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.WeightTargetRemindDialog
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindScale
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.main.utils.GuideHelper
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.dialog.WSPOtaUpdateDialog
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.measure.util.isOpenTarget
import com.yolanda.health.qingniuplus.measure.widget.EightElectrodesHomeTipsDialog
import com.yolanda.health.qingniuplus.measure.widget.TakePrizeDialog
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.widget.dialog.ProtocolAndPrivicyDialog
import com.yolanda.health.qingniuplus.util.AppCommentUtils
import com.yolanda.health.qingniuplus.util.EightScaleBindTipHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wear.MiWearHelper
import com.yolanda.health.qingniuplus.widget.AiDietitianDialog
import com.yolanda.health.qingniuplus.widget.AssociationDialog
import com.yolanda.health.qingniuplus.widget.BindEightElecGiveVipDialog
import com.yolanda.health.qingniuplus.widget.DiscountCouponExpiredDialog
import com.yolanda.health.qingniuplus.widget.GoalReachDialog
import com.yolanda.health.qingniuplus.widget.LossWeightScaleGuideDialog
import com.yolanda.health.qingniuplus.widget.ScoringGuidanceDialog
import com.yolanda.health.qingniuplus.widget.ScreenShotListenManager
import com.yolanda.health.qingniuplus.widget.ScreenShotWindowManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.TargetDialog
import com.yolanda.health.qingniuplus.widget.TargetReachConfirmDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.widget.UseHelpDialog
import com.yolanda.health.qingniuplus.widget.VipDiscountExpireDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.dialog.WristDfuActivityDialog
import java.util.Date

object HomePageDialogManager {

    /**
     * Pending association request arguments: empty strings until checkIsNeedShowAssociationDialog
     * stores a request, and reset to empty once the matching dialog has been dispatched.
     */
    private var associatedThroughId: String = ""
    private var relationApplicationId: String = ""
    private var relationUserId: String = ""

    /**
     * Held so checkNeedShowUseHelpDialog can hide the dialog when the home page is left and show
     * it again on return, and so onMainActivityDestory can dismiss it.
     */
    private var mUseHelpDialog: UseHelpDialog? = null
    /**
     * Kept so isHomeTipsDialogShowing can report its state and showHomeTipsdialog can skip
     * building a second one while it is on screen.
     */
    private var mHomeTipsDialog: EightElectrodesHomeTipsDialog? = null
    private var mStoreDataUploadingDialog: StoreDataUploadingDialog? = null

    /** 有人申请关联 */
    private var isNeedShowApplyDialog = false

    /** 关联弹窗 */
    private var isNeedShowAssociationDialog = false

    /**
     * The object outlives any single activity yet holds a window manager built from an activity
     * context, so it is dropped in onMainActivityDestory.
     */
    @SuppressLint("StaticFieldLeak")
    private var mScreenShotManager: ScreenShotWindowManager? = null

    /**
     * Created from the first context passed to initScreenShotWindow and kept until
     * releaseScreenShotWindow clears it; onMainActivityDestory leaves it in place.
     */
    @SuppressLint("StaticFieldLeak")
    private var mScreenListenManager: ScreenShotListenManager? = null

    /** 需要展示操作指导弹窗 */
    private var mNeedShowUseHelpDialog = false

    /** 是否跳转目标详情页面 */
    private var mIsJumpToTargetDetailPage = false

    /** 已排队等待显示八电极提示弹窗的设备 mac */
    private var scheduledEightScaleTipMac: String? = null

    /** 八电极提示弹窗的调度版本，用于让过期的延时任务失效 */
    private var eightScaleTipScheduleVersion: Long = 0


    // 检查是否显示过Ai营养师弹窗
    private fun checkAndShowAiDietitianDialog(context: Activity) {
        // 检查是否显示过Ai营养师弹窗
        val aiDialogShowed = SystemConfigRepositoryImpl.getBooleanValue(
            "IS_SHOWED_AI_DIETITIAN_DIALOG", false
        )
        // Shown only when isVerifyUser is false and the stored shown-flag is still false; nothing
        // in this method sets that flag.
        if (!UserManager.isVerifyUser() && !aiDialogShowed) {
            DispatcherShowDialog(
                context,
                AiDietitianDialog(
                    context
                )
            )
        }
    }

    /**
     * Uploads the reached goal and, only inside the upload callback, records it on the user, saves
     * the user, refreshes the weight target card and dispatches GoalReachDialog, so no local
     * change happens unless that callback runs. The callers pass currentWeight as startWeight,
     * weightGoal as targetWeight and the goal date in seconds as timestamp.
     */
    private fun doWhenTargetSuccess(user: UserInfoBean, history: List<ScaleMeasuredDataBean>, latestWeight: Double, context1: Activity, startWeight: Double, targetWeight: Double, accuracyFlag: Int, timestamp: Long) {
        val tempDate: Long
        val tempWeight: Double
        // With no recorded reach yet, the newest measurement's timestamp and latestWeight become
        // the reached values; history[0] exists on the callers' path because this case only gets
        // here with a non-zero latestWeight, which needs a non-empty history. Otherwise the values
        // already stored on the user are sent again.
        if (user.reachGoalWeight <= 0) {
            tempDate = history[0].timestamp
            tempWeight = latestWeight
        } else {
            tempDate = user.reachGoalDate
            tempWeight = user.reachGoalWeight
        }

        HomePageNetRequest.uploadTarget(tempWeight, tempDate) {
            user.reachGoalDate = tempDate //记录本地达成日期
            user.reachGoalWeight = tempWeight
            UserInfoRepositoryImpl().updateUserInfo(user)
            YLHealthDataCardBarManager.refreshWeightTargetData()
            val builder = GoalReachDialog.Builder(context1)
                .userInfo(user)
                .weights(startWeight, targetWeight, tempWeight, accuracyFlag)
                .dates(user.currentWeightDate, timestamp, tempDate)
            DispatcherShowDialog(context1, builder.build())
        }
    }

    // 检查并显示用户回访，指导弹窗
    private fun checkAndShowUserRetentionGuideDialog(context: AppCompatActivity) {
        // 注册时间
        val createdAt = UserManager.masterUser.createdAt
        val mainUserId = UserManager.masterUser.userId
        val measurDataWithUserId =
            MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(mainUserId)
        // 注册今日内
        val registerToday = DateUtils.isSameDay(Date(createdAt * 1000L), Date())
        // 用户回访，指导弹窗：是否显示过了
        val showedUserRetentionGuideDialog = SystemConfigRepositoryImpl.getBooleanValue(
            "SHOWED_USER_RETENTION_GUIDE_DIALOG", false, UserManager.masterUser.userId
        )
        // 是否绑定秤
        val bindScale = isBindScale()
        // The retention guide needs all four: not seen before, not registered today, no bound
        // scale and no measurement at all; createdAt is in seconds, which is why it was multiplied
        // by 1000 for Date.
        if (!showedUserRetentionGuideDialog && !registerToday && !bindScale && measurDataWithUserId == null) {
            DispatcherShowDialog(
                context,
                UserRetentionGuideDialog(
                    context
                )
            )
        }
    }

    /**
     * Puts the given text into a BindEightElecGiveVipDialog before dispatching it.
     */
    private fun showBindEightElecGiveVipDialog(context: Activity, msg: String) {
        val adialog = BindEightElecGiveVipDialog(context)
        adialog.setMsg(msg)
        DispatcherShowDialog(context, adialog)
    }


    /**
     * 检测对应事情显示八电极-会员的弹窗
     */
    fun checkAndShowBindEightElecMemberDialog(context: Activity) {
        // One-shot: the show flag is cleared before the message is checked, so a set flag with an
        // empty message is consumed without any dialog.
        val isShow =
            SystemConfigRepositoryImpl.getBooleanValue("KEY_SHOW_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG", false)
        if (isShow) {
            val msg = SystemConfigRepositoryImpl.getStringValue(
                "KEY_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG_MSG", ""
            )
            SystemConfigRepositoryImpl.saveValue(
                "KEY_SHOW_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG", false
            )
            if (!TextUtils.isEmpty(msg)) {
                showBindEightElecGiveVipDialog(context, msg)
            }
        }
    }

    /**
     * Public entry point that forwards to showEightScaleBindTipDialog with the same activity.
     */
    fun checkAndShowEightDialog(context: Activity) {
        showEightScaleBindTipDialog(context)
    }

    fun checkAndShowBrivoLioDialog(context: MainComposeActivity) {
        // If the loss-weight guide is already the dispatcher's current dialog it is refreshed in
        // place; the check for a new dialog below still runs either way.
        val dialog = context.dialogDispatcher.mCurDialog
        if (dialog is LossWeightScaleGuideDialog) dialog.freshStatus()

        val flag = SystemConfigRepositoryImpl.getBooleanValue(
            "key_show_loss_weight_scale_guide_flag", false, UserManager.masterUser.userId
        )
        val list = ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.userId)
        // Among devices with productCategory 29, the most recently bound one. An empty match
        // leaves brivoLio null and no dialog is shown.
        val brivoLio = list.filter { it.devicesBean?.productCategory == 29 }.maxByOrNull { it.bindsBean.bindTimestamp }

        // Needs both the per-user flag set true and at least one matching device.
        if (flag && brivoLio != null) {
            val dialog = LossWeightScaleGuideDialog(context, brivoLio)
            DispatcherShowDialog(context, dialog)
        }
    }

    /**
     * Evaluates the weight goal and dispatches at most one dialog per path: a reach dialog, a
     * confirmation dialog, a keep-range dialog or an expired-goal dialog. The whole check is
     * skipped once the per-user key_is_show_target_state flag is false, which the failure paths
     * write.
     */
    fun checkAndShowTargetDialog(context: Activity) {
        val mainUserId = UserManager.masterUser.mainUserId
        if (SystemConfigRepositoryImpl.getBooleanValue(
                "key_is_show_target_state",
                true,
                mainUserId
            )
        ) {
            val tempUser = UserManager.masterUser
            val startWeight = tempUser.weightGoal
            val endWeight = tempUser.currentWeight
            val target = tempUser.weightGoalDate
            // weightGoalDate is in seconds; both it and now pass through getZeroTimestamp before
            // getDaysDiff compares them, so daysDiff counts in whole days.
            val end = DateUtils.getZeroTimestamp(Date(target * 1000))
            val endDate = Date(end)
            val current = DateUtils.getZeroTimestamp(Date())
            val currentDate = Date(current)
            val daysDiff = DateUtils.getDaysDiff(endDate, currentDate)
            // True when currentWeight is above weightGoal, so the goal is met by going down to
            // weightGoal; for example weightGoal 60 and currentWeight 70 give true, and a latest
            // weight of 59.5 gives 60 - 59.5 = 0.5 >= 0, a success.
            val lowerThanStart = endWeight > startWeight
            val userId = UserManager.masterUser.userId
            val history = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(
                userId, target, tempUser.currentWeightDate
            )
            // Index 0 supplies latestWeight, timestamp and accuracyFlag; with an empty result they
            // fall back to 0.0, 0 and 1.
            val latestWeight = if (history.isNotEmpty()) history[0].weight else 0.0
            val timestamp = if (history.isNotEmpty()) history[0].timestamp else 0L
            val accuracyFlag = if (history.isNotEmpty()) history[0].accuracyFlag else 1
            // Limited to two rows; the second entry, when present, is the previous weight used
            // below to test for a change of at least 2 between the last two readings.
            val latestTwo = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(
                UserManager.masterUser.userId, target, 0, 2
            )
            var secondLatestWeight: Double? = null
            if (latestTwo.isNotEmpty() && latestTwo.count() > 1) {
                secondLatestWeight = latestTwo[1].weight
            }
            // The goalType 3 branch judges by the range minWeight to maxWeight instead of by
            // crossing weightGoal, and acts only once daysDiff is positive.
            if (tempUser.goalType == 3) {
                // 保持体重增加了条件，用结束时最新数据判断，没有数据使用基础信息的体重判断
                val lastWeight = if (latestWeight > 0) latestWeight else tempUser.weight
                // For example minWeight 58, maxWeight 62, no measurement and a profile weight of
                // 60 give lastWeight 60 and keepSuccess true; a lastWeight of 0 always fails.
                val hasWeight = lastWeight > 0
                val keepSuccess =
                    hasWeight && lastWeight >= tempUser.minWeight && lastWeight <= tempUser.maxWeight
                if (daysDiff > 0) {
                    // The last weight is uploaded with the goal date whether or not the range was
                    // kept; the outcome only decides what happens inside the callback.
                    HomePageNetRequest.uploadTarget(lastWeight, target) {
                        if (keepSuccess) {
                            // 成功
                            QNLoggerUtils.recordLog(
                                QNLogConstant.TAG_OTHER,
                                "获取目标状态: 目标完成了"
                            )
                            tempUser.reachGoalDate = target //记录本地达成日期
                            tempUser.reachGoalWeight = lastWeight
                            UserInfoRepositoryImpl().updateUserInfo(tempUser)
                            YLHealthDataCardBarManager.refreshWeightTargetData()
                            val builder = GoalReachDialog.Builder(context)
                                .userInfo(tempUser)
                                .weights(endWeight, startWeight, lastWeight, accuracyFlag)
                                .dates(tempUser.currentWeightDate, target, target)
                                .keeps(tempUser.minWeight, tempUser.maxWeight, accuracyFlag)
                            DispatcherShowDialog(context, builder.build())
                        } else {
                            // Turning key_is_show_target_state off makes later resumes skip this
                            // whole check; the success path leaves the flag as it is.
                            SystemConfigRepositoryImpl.saveValue(
                                "key_is_show_target_state", false, mainUserId, 1
                            )
                            QNLoggerUtils.recordLog(
                                QNLogConstant.TAG_OTHER,
                                "获取目标状态: 目标到期了"
                            )
                            DispatcherShowDialog(context, TargetWeightKeepDialog(context, true))
                        }
                    }
                }
            } else {
                // Goals with no weightGoal or no goal date are ignored.
                if (startWeight != 0.0 && target != 0L) {
                    var isSuccess: Boolean
                    if (lowerThanStart) {
                        isSuccess = (startWeight - latestWeight >= 0)
                    } else {
                        isSuccess = (latestWeight - startWeight >= 0)
                    }
                    // 达标不再次达标
                    if ((tempUser.reachGoalWeight <= 0)) {
                        // latestWeight 0 means an empty history, which never counts as reached
                        // even though a downward test such as 60 - 0 >= 0 would pass above.
                        if (latestWeight != 0.0) {
                            if (tempUser.isOpenProService) {
                                QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "首页判断目标是否完成: 此次为专业服务目标")
                                // 专业服务目标 达成判断
                                isSuccess = isSuccess && daysDiff > 0
                            }
                        } else { // 没有数据，不能达成
                            isSuccess = false
                        }
                    } else {
                        // Once a reach is recorded, the stored reachGoalWeight is judged instead
                        // of the latest measurement, so later readings cannot undo a reached goal.
                        if (lowerThanStart) {
                            isSuccess =
                                (startWeight - tempUser.reachGoalWeight >= 0)
                        } else {
                            isSuccess =
                                (tempUser.reachGoalWeight - startWeight >= 0)
                        }
                    }
                    // Both reach paths end in doWhenTargetSuccess; they differ only in whether a
                    // confirmation dialog comes first.
                    if (isSuccess) {
                        // Timestamp of the last confirmed reading; a confirmation dialog appears
                        // only for a newer reading.
                        val saveLatestWeightTimeStamp =
                            SystemConfigRepositoryImpl.getLongValue(
                                "key_last_target_success_confirm_time",
                                0,
                                tempUser.mainUserId
                            )
                        // A change of at least 2 between the last two readings in the goal
                        // direction requires confirmation: for a downward goal, 63 then 60.5 gives
                        // 2.5 and asks, while 61 then 60.5 gives 0.5 and goes straight to
                        // doWhenTargetSuccess. With fewer than two readings secondLatestWeight is
                        // null and nothing is asked.
                        val shouldCheck =
                            secondLatestWeight != null && if (lowerThanStart) (secondLatestWeight - latestWeight >= 2) else (latestWeight - secondLatestWeight >= 2)
                        QNLoggerUtils.recordLog(
                            QNLogConstant.TAG_OTHER,
                            "判断是否要显示目标确认弹窗: 【latestWeight: ${latestWeight}】【secondLatestWeight: ${secondLatestWeight}】【shouldCheck: ${shouldCheck}】"
                        )
                        if (shouldCheck) {
                            // If the reading is not newer than the saved time, nothing is shown
                            // and doWhenTargetSuccess is not called on this pass.
                            val shouldShow = timestamp > saveLatestWeightTimeStamp
                            QNLoggerUtils.recordLog(
                                QNLogConstant.TAG_OTHER,
                                "判断是否要显示目标确认弹窗: 【saveLatestWeightTimeStamp: ${saveLatestWeightTimeStamp}】【latestWeightTimeStamp: ${timestamp}】【shouldShow: ${shouldShow}】"
                            )
                            if (shouldShow) {
                                // doWhenTargetSuccess runs only when the dialog invokes the lambda
                                // given to weights, so the goal is recorded through the dialog and
                                // not here.
                                val dialog =
                                    TargetReachConfirmDialog.Builder(context)
                                        .weights(
                                            startWeight,
                                            latestWeight,
                                            timestamp,
                                            accuracyFlag
                                        ) {
                                            doWhenTargetSuccess(
                                                tempUser,
                                                history,
                                                latestWeight,
                                                context,
                                                endWeight,
                                                startWeight,
                                                accuracyFlag,
                                                target
                                            )
                                        }
                                        .build()
                                DispatcherShowDialog(context, dialog)
                            }
                        } else {
                            doWhenTargetSuccess(
                                tempUser,
                                history,
                                latestWeight,
                                context,
                                endWeight,
                                startWeight,
                                accuracyFlag,
                                target
                            )
                        }
                    } else {
                        // 到达目标日期当天不结束
                        if (daysDiff > 0) {
                            // As in the keep branch, expiry turns the state flag off before the
                            // failure dialog is dispatched.
                            SystemConfigRepositoryImpl.saveValue(
                                "key_is_show_target_state", false, mainUserId, 1
                            )
                            val builder =
                                TargetDialog.Builder(context).setIsTargetSuccess(false).build()
                            DispatcherShowDialog(context, builder)
                        }
                    }
                }
            }
        }
    }

    /*检查和显示五星好评引导弹窗*/
    fun checkAndshowScoringGuidanceDialog(context: Activity) {
        // 检查是否支持跳转应用商店评价
        if (AppCommentUtils.isSupportJumpToAppStoreCommentPage().not()) {
            return
        }

        // Shown on first use (no stored time) or after 90 days: 90 * 24 * 3600 = 7,776,000 fits in
        // Int, and the 1000L factor makes the product a Long of milliseconds before the
        // comparison. This method stores no new time.
        var timestamp = SystemConfigRepositoryImpl.getLongValue("LAST_TIME_SCORING_GUIDE_DIALOG_SHOW", 0L)
        // 是否首次显示 或者 三个月限制
        if ((timestamp > 0).not() || (System.currentTimeMillis() - timestamp) >= 90 * 24 * 3600 * 1000L) {
            val ctx = context

            val title = ctx.getString(R.string.scoring_guidance_title)
            val msg = ctx.getString(R.string.scoring_guidance_desc)
            // Cancel only dismisses; the positive button records an analytics event, dismisses and
            // opens the store review page through AppCommentUtils.
            val dialog = ScoringGuidanceDialog(
                ctx, R.drawable.icon_scoring_guidance_good,
                title, msg, object : ScoringGuidanceDialog.OnClickListener {
                    // 取消
                    override fun onCancelBtnClick(dialog: ScoringGuidanceDialog) {
                        dialog.dismiss()
                    }

                    // 好评
                    override fun onOkBtnClick(dialog: ScoringGuidanceDialog) {
                        ThirdSdkUtil.mobclickAgentOnEvent(ctx, "goal_congratulation_click_good")
                        dialog.dismiss()
                        // 跳转应用商店评论页面
                        AppCommentUtils.jumpToAppStoreCommentPage(ctx)
                    }
                })
            // The appearance event is recorded at dispatch time, independent of what the user
            // later taps.
            ThirdSdkUtil.mobclickAgentOnEvent(ctx, "goal_congratulation_appear")
            DispatcherShowDialog(ctx, dialog)
        }
    }


    /**
     *  检测当前页面显示申请关联弹窗和关联弹窗
     *  @param context context
     *  @param isHomeFragmentShow 是否首页
     *  @param isNeedShowApplyDialog 是否需要展示申请关联弹窗
     *  @param isNeedShowAssociationDialog 是否需要展示关联弹窗
     */
    fun checkIsNeedShowAssociationDialog(
        context: Activity,
        isHomeFragmentShow: Boolean,
        isNeedShowApplyDialog: Boolean = false,
        isNeedShowAssociationDialog: Boolean = false,
        relationApplicationId: String = "",
        associatedThroughId: String = "",
        relationUserId: String = "",
        isFromNetShow: Boolean = false
    ) {
        // Network requests are first copied into the fields, each kind only when its flag is true,
        // so a false flag never wipes an earlier pending request.
        if (isFromNetShow) {
            if (isNeedShowApplyDialog) {
                this@HomePageDialogManager.isNeedShowApplyDialog = isNeedShowApplyDialog
                this@HomePageDialogManager.relationApplicationId = relationApplicationId
            }
            if (isNeedShowAssociationDialog) {
                this@HomePageDialogManager.isNeedShowAssociationDialog = isNeedShowAssociationDialog
                this@HomePageDialogManager.associatedThroughId = associatedThroughId
                this@HomePageDialogManager.relationUserId = relationUserId
            }
        }
        // Stored requests are dispatched when the home page shows or the call came from the
        // network, so a network call with isHomeFragmentShow false still dispatches at once; after
        // dispatch each kind's flag and ids are reset, so a request is shown once.
        if (isHomeFragmentShow || isFromNetShow) {

            // When both are pending, the apply dialog is dispatched before the association dialog.
            if (this@HomePageDialogManager.isNeedShowApplyDialog) {
                DispatcherShowDialog(context, AssociationDialog(context, true, this@HomePageDialogManager.relationApplicationId))
                this@HomePageDialogManager.isNeedShowApplyDialog = false
                this@HomePageDialogManager.relationApplicationId = ""
            }
            if (this@HomePageDialogManager.isNeedShowAssociationDialog) {
                DispatcherShowDialog(
                    context, AssociationDialog(
                        context, false, this@HomePageDialogManager.associatedThroughId,
                        this@HomePageDialogManager.relationUserId
                    )
                )
                this@HomePageDialogManager.isNeedShowAssociationDialog = false
                this@HomePageDialogManager.associatedThroughId = ""
                this@HomePageDialogManager.relationUserId = ""
            }
        } else {
            // Off the home page, local requests are only remembered; the next call with
            // isHomeFragmentShow true dispatches them.
            if (isNeedShowApplyDialog) {
                this@HomePageDialogManager.isNeedShowApplyDialog = isNeedShowApplyDialog
                this@HomePageDialogManager.relationApplicationId = relationApplicationId
            }
            if (isNeedShowAssociationDialog) {
                this@HomePageDialogManager.isNeedShowAssociationDialog = isNeedShowAssociationDialog
                this@HomePageDialogManager.associatedThroughId = associatedThroughId
                this@HomePageDialogManager.relationUserId = relationUserId
            }
        }
    }


    /**
     * 检测是否需要展示优惠券过期弹窗
     */
    @SuppressLint("CheckResult")
    fun checkIsNeedShowDiscountCouponExpiredDialog(mContext: Activity) {
        // 超过指定时间，再显示
        val settingInfo = SystemConfigRepositoryImpl.getLongValue(
            "discount_coupon_expired_dialog_time",
            0,
            UserManager.masterUser.userId
        )
        // 2592000 seconds is 30 days, and 1000L turns it into milliseconds to match
        // currentTimeMillis; with no stored time the difference is the whole current time, so the
        // first check always passes.
        val delayTime = System.currentTimeMillis() - settingInfo
        val isNeedShowDialog = delayTime > 2592000L * 1000L
        QNLogUtils.logAndWrite("优惠卷过期弹窗：距离上次弹出是否大于30天：${isNeedShowDialog}")
        if (isNeedShowDialog) {
            val bannerApiStore = BannerApiStore()
            // The result arrives asynchronously; a failure is only logged, and this method stores
            // no new time.
            bannerApiStore.listNearlyExpiredCoupon()
                .subscribe({
                    // Only a non-null, non-empty coupon list leads to a dialog.
                    if (it.coupons != null && it.coupons.size > 0) {
                        DispatcherShowDialog(
                            mContext,
                            DiscountCouponExpiredDialog(
                                mContext,
                                it.coupons
                            )
                        )
                    }
                }, {
                    QNLogUtils.logAndWrite("获取即将过期优惠券,接口获取失败：${it}")
                })
        }
    }

    // 检查并显示存储数据上传loading dialog
    fun checkIsNeedShowStoreDataUploadingDialog(context: Activity) {
        // The stored text acts as a one-shot request, because showStoreDataUploadingDialog clears
        // it after dispatching.
        val dialogContent =
            SystemConfigRepositoryImpl.getStringValue(
                "STORE_DATA_UPLOAD_DIALOG_SHOW_CONTENT",
                ""
            )
        QNLogUtils.logAndWrite(
            "qqzzxx",
            "判断是否需要显示存储数据上传loading dialog，文案： $dialogContent"
        )
        // The top activity comes through a weak reference; a cleared reference yields null and
        // fails the is-check.
        if (TextUtils.isEmpty(dialogContent).not() && QNUtils.getInstance().topActivityWeakRef.get() is MainComposeActivity
            && MainComposeActivity.curPage == NavigationItem.HOME
        ) {
            QNLogUtils.logAndWrite(
                "qqzzxx",
                "判断是否需要显示存储数据上传loading dialog，在首页并且文案不为空"
            )
            showStoreDataUploadingDialog(context, dialogContent)
        } else {
            QNLogUtils.logAndWrite(
                "qqzzxx",
                "判断是否需要显示存储数据上传loading dialog，不在在首页或者文案为空"
            )
        }
    }

    /**
     * 检测是否需要显示会员急降价弹窗
     */
    fun checkIsNeedShowVipDiscountExpireDialog(context: Activity) {
        // 截止时间
        val dialogExpireTimeStr = "2023-11-12"
        // The cutoff is parsed on each call; the dialog is offered only before it, to users for
        // whom isVerifyUser is false and whose shown flag is not set.
        val dialogExpireTimeL = DateUtils.stringToDate(dialogExpireTimeStr, "yyyy-MM-dd").time
        // 弹窗是否显示过
        val isDialogShowed = SystemConfigRepositoryImpl.getBooleanValue(
            "IS_SHOWED_VIP_DISCOUNT_EXPIRE_DIALOG",
            false
        )
        if (UserManager.isVerifyUser().not() && System.currentTimeMillis() < dialogExpireTimeL && !isDialogShowed) {
            DispatcherShowDialog(
                context,
                VipDiscountExpireDialog(
                    context
                )
            )
        }
    }


    // 首页显示或不显示时，是否需要展示 或者 隐藏使用帮助设置
    fun checkNeedShowUseHelpDialog(context: Context, isHomeFragmentShow: Boolean) {
        // Returning to home re-shows the help dialog only if it was hidden on leaving; leaving
        // home hides a visible dialog and remembers that, and otherwise clears the reminder.
        if (isHomeFragmentShow) {
            if (mUseHelpDialog != null && !mUseHelpDialog!!.isShowing) {
                if (mNeedShowUseHelpDialog) {
                    showUseHelpDialog(context)
                    mNeedShowUseHelpDialog = false
                }
            }
        } else {
            if (mUseHelpDialog != null && mUseHelpDialog!!.isShowing) {
                mUseHelpDialog!!.hide()
                mNeedShowUseHelpDialog = true
            } else {
                mNeedShowUseHelpDialog = false
            }
        }
    }


    /**
     * 检测 弹出 隐私框协议
     * @param context 上下文
     */
    fun checkShowProtocolAndPrivicyDialog(context: Context) {
        // Once the SDKs are initialised only the crash reporter's user id is set; before that the
        // privacy dialog appears if never shown, called directly with show() and not through
        // DispatcherShowDialog.
        if (BaseApplication.hasInitSDK) {
            CrashReport.setUserId(UserManager.masterUser.userId)
        } else {
            val showedProtocolAndPrivicy = SystemConfigRepositoryImpl.getBooleanValue(
                "protocol_privicy_dialog_showed",
                false
            )
            if (showedProtocolAndPrivicy.not()) {
                var protocolAndPrivicyDialog = ProtocolAndPrivicyDialog(context)
                protocolAndPrivicyDialog.show()
            }
        }
    }

    /**
     * Only hides the window; the listener manager and window manager stay, unlike in
     * releaseScreenShotWindow.
     */
    fun hideScreenShotWindow() {
        mScreenShotManager?.hideWindow()
    }

    /**
     * The listener manager is created from the first context and reused on later calls.
     */
    fun initScreenShotWindow(context: AppCompatActivity) {
        if (mScreenListenManager == null) {
            mScreenListenManager = ScreenShotListenManager.newInstance(context)
        }
        // startListen and setListener run on every call, so the listener always captures the
        // latest activity. The window manager, though, is built once per main activity, from the
        // first context that sees a screenshot.
        mScreenListenManager!!.startListen()
        mScreenListenManager!!.setListener(object : ScreenShotListenManager.OnScreenShotListener {
            override fun onShot(imagePath: String?) {
                // Screenshots taken while the app is in the background are ignored, and a null
                // image path is passed on as an empty string.
                if (BaseApplication.isNowInBackground().not()) {
                    if (null == mScreenShotManager) {
                        mScreenShotManager = ScreenShotWindowManager(context)
                    }
                    mScreenShotManager!!.showWindow(imagePath ?: "")
                }
            }
        })
    }

    /**
     * False when no tips dialog has been built yet.
     */
    fun isHomeTipsDialogShowing(): Boolean {
        return mHomeTipsDialog?.isShowing ?: false
    }


    // 处理首页进入时需要自动显示的弹窗
    fun onMainActivityCreate(context: AppCompatActivity) {
        // 展示是否同意协议和隐私协议
        checkShowProtocolAndPrivicyDialog(context)
        // 展示 使用帮助
        val useHelpDialogShowed = SystemConfigRepositoryImpl.getBooleanValue(
            "IS_NEED_SHOW_USE_HELP_DIALOG", false
        )
        // The stored flag requests a one-time help dialog at launch; it is cleared right after
        // showing so the next create does not repeat it.
        if (useHelpDialogShowed) {
            showUseHelpDialog(context)
            SystemConfigRepositoryImpl.saveValue(
                "IS_NEED_SHOW_USE_HELP_DIALOG",
                false
            )
        }
        // 检测引导弹窗
        GuideHelper.checkAndShow(context)
        // 检测抽奖过程，及机会
        if (SystemConfigRepositoryImpl.getIntValue(
                "key_is_dravanex_user",
                0,
                UserManager.curUser.userId
            ) == 1
        ) {
            // The prize check keys on the current user, not the master user, and runs only when
            // the stored int equals 1.
            HomePageNetRequest.checkPopupPrize()
        }
        // 用户运营弹窗：文档/广告
        if (!UserManager.isVerifyUser()) {
            // Operational banners are skipped for users for whom isVerifyUser is true.
            showDocumentOrImageBannerDialog(context)
        }
        // 是否需要显示即将过期的优惠券弹窗
        checkIsNeedShowDiscountCouponExpiredDialog(context)
        // 用户回访，指导弹窗
        checkAndShowUserRetentionGuideDialog(context)
    }


    /**
     * Tears down state tied to the finishing activity: held dialogs are dismissed and dropped, the
     * screenshot window is hidden and dropped, and the eight-scale tip schedule is invalidated.
     */
    fun onMainActivityDestory() {
        mUseHelpDialog?.dismiss()
        mUseHelpDialog = null

        mHomeTipsDialog?.dismiss()
        mHomeTipsDialog = null

        mStoreDataUploadingDialog?.dismiss()
        mStoreDataUploadingDialog = null

        mScreenShotManager?.hideWindow()
        mScreenShotManager = null
        // Bumping the version makes any tip task still waiting for idle or its 500 ms fallback,
        // and any later dialog callback, return without effect; clearing the mac lets the next
        // activity schedule afresh.
        eightScaleTipScheduleVersion++
        scheduledEightScaleTipMac = null
    }

    // MainActivity 页面重新显示时，检测是否需要的弹窗
    // Activity 的 onResume 方法中调用此方法
    fun onMainActivityResume(context: AppCompatActivity) {
        // 检测首页当前是否显示，获取存储数据，需要loading显示
        if (MainComposeActivity.curPage == NavigationItem.HOME) {
            // 是否需要显示loading dialog
            checkIsNeedShowStoreDataUploadingDialog(context)
            // 检测有事没有需要显示的八电极类表弹窗
            showEightScaleBindTipDialog(context)
            // 目标确认 和 目标完成 弹窗
            checkAndShowTargetDialog(context)
            // 是否显示会员急继续弹窗
            checkIsNeedShowVipDiscountExpireDialog(context)
            // 目标 创建 或者 重新设置弹窗显示
            showWeightTargetRemindDialog(context)
            // 显示 分享海报弹窗
            showSharePosterDialog(context)
            // 显示目标保持弹窗
            showKeepWeightTipDialog(context)

        }
    }

    /**
     * 释放截屏窗口
     */
    fun releaseScreenShotWindow() {
        // Hides the window and stops and drops the listener manager; the window manager object
        // stays until onMainActivityDestory clears it.
        mScreenShotManager?.hideWindow()
        mScreenListenManager?.release()
        mScreenListenManager = null
    }

    /**
     * 显示手环DFU 黑白屏临时手环
     */
    fun showDfuDialog(context: Context, mac: String?) {
        // The flag defaults to true; the top-activity check keeps a second DFU screen from
        // stacking on an open one.
        val isShow = SystemConfigRepositoryImpl.getBooleanValue(
            "is_show_wrist_dfu_dialog",
            true
        )
        val topActivity = QNActivityUtils.getTopActivity()
        if (isShow) {
            if (topActivity !is WristDfuActivityDialog) {
                val intent = WristDfuActivityDialog.getCallIntent(context, mac)
                // NEW_TASK is needed because context may not be an activity, and Android requires
                // this flag to start an activity from such a context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 展示广告|图文弹窗
     * */
    fun showDocumentOrImageBannerDialog(context: Activity) {
        // Both home-page banner locations are requested in turn, picture first, then document.
        NewBannerDisplayUtils.showDocumentOrImageBanner(
            context,
            LocationEnum.HOME_PAGE_PICTURE_ADVERT.id
        )
        NewBannerDisplayUtils.showDocumentOrImageBanner(
            context,
            LocationEnum.HOME_PAGE_DOCUMENT_ADVERT.id
        )
    }

    /*检测绑定八电极类型设备Tip弹窗*/
    fun showEightScaleBindTipDialog(context: Activity) {
        // Calls from other threads repost themselves, so the scheduling below always runs on the
        // main thread and Looper.myQueue() is the main queue.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                showEightScaleBindTipDialog(context)
            }
            return
        }
        // Only one tip is scheduled at a time; a non-null mac means a task is waiting or its
        // dialog is up, and the dialog's callback frees the slot and schedules the next.
        if (scheduledEightScaleTipMac != null) return

        val mainUserId = UserManager.masterUser.mainUserId
        // A null result means no device awaits a tip, so nothing is scheduled.
        val tip = EightScaleBindTipHelper.findNextPending(mainUserId)
        if (tip == null) return

        // The version is captured now so later checks can tell whether onMainActivityDestory or a
        // newer schedule has superseded this one.
        scheduledEightScaleTipMac = tip.mac
        eightScaleTipScheduleVersion += 1
        val currentScheduleVersion = eightScaleTipScheduleVersion
        // Set on the first run so the idle path and the fallback cannot both show the dialog.
        var shown = false
        var idleHandler: MessageQueue.IdleHandler? = null
        val fallbackHandler = Handler(Looper.getMainLooper())
        // Runs once, when the main queue first goes idle or after 500 ms, whichever comes first;
        // it removes the idle trigger, checks the activity, and either dispatches the tip or gives
        // up the slot.
        val fallbackShow = Runnable {
            if (shown || currentScheduleVersion != eightScaleTipScheduleVersion) return@Runnable
            shown = true
            idleHandler?.let {
                try {
                    // Removal is wrapped so a failure only prints a stack trace and the show logic
                    // continues.
                    Looper.myQueue().removeIdleHandler(it)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // All conditions are checked at the moment of showing, since state may change during
            // the wait; if the user left the home page within 500 ms, curPage is no longer HOME
            // and the tip waits for the next call.
            val activity = context as? MainComposeActivity
            val canShow = activity != null &&
                !activity.isFinishing &&
                !activity.isDestroyed &&
                activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                QNActivityUtils.getTopActivity() === context &&
                MainComposeActivity.curPage == NavigationItem.HOME
            // The slot is released only if it still belongs to this schedule, so a stale run
            // cannot clear a newer mac.
            if (!canShow) {
                if (currentScheduleVersion == eightScaleTipScheduleVersion && scheduledEightScaleTipMac == tip.mac) {
                    scheduledEightScaleTipMac = null
                }
                return@Runnable
            }

            // The dialog gets the device mac and main user id; apart from onMainActivityDestory,
            // its trailing lambda is what frees the slot once the dialog has been dispatched.
            DispatcherShowDialog(
                context,
                EightScaleBindTipDialog(
                    context,
                    tip.mac,
                    mainUserId
                ) {
                    // If the schedule is still current, the slot is freed and the next pending
                    // tip, if any, is scheduled the same way.
                    if (currentScheduleVersion == eightScaleTipScheduleVersion) {
                        if (scheduledEightScaleTipMac == tip.mac) {
                            scheduledEightScaleTipMac = null
                        }
                        showEightScaleBindTipDialog(context)
                    }
                }
            )
        }
        // Posted before the idle handler is registered; both run on the main thread, so the
        // fallback cannot fire before idleHandler is assigned.
        fallbackHandler.postDelayed(fallbackShow, 500)
        // Idle path: cancels the pending fallback and runs the same body at once.
        idleHandler = MessageQueue.IdleHandler {
            fallbackHandler.removeCallbacks(fallbackShow)
            fallbackShow.run()
            // Returning false removes the idle handler after its single run.
            false
        }
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    //显示首页八电极提示弹窗
    fun showHomeTipsdialog(context: Activity,showType:Int) {
        //正在显示不必可以显示
        if (mHomeTipsDialog?.isShowing == true) return
        // Rebuilt on each call when not showing, so the cancel listener captures the latest
        // activity.
        mHomeTipsDialog = null
        mHomeTipsDialog = EightElectrodesHomeTipsDialog.Builder(context)
            .setOutSideClickDismiss(false)
            .setOnEventListener(object : EightElectrodesHomeTipsDialog.OnEventListener{
                // Cancelling chains into the eight-electrode member dialog unless the activity is
                // finishing.
                override fun onCancel() {
                    if (context.isFinishing) return
                    checkAndShowBindEightElecMemberDialog(context)
                }

            })
            .build()
        mHomeTipsDialog!!.setShowType(showType)
        DispatcherShowDialog(context, mHomeTipsDialog!!)
    }

    // 展示保持体重提示弹窗
    fun showKeepWeightTipDialog(context: Activity) {
        // Visibility is decided by TargetWeightKeepDialog.isCanShowTip; this path builds the
        // dialog with false, while the expired keep path in checkAndShowTargetDialog passes true.
        if (TargetWeightKeepDialog.isCanShowTip()) {
            val dialog = TargetWeightKeepDialog(context,false)
            DispatcherShowDialog(context, dialog)
        }
    }

    // 展示分享海报引导弹窗
    fun showSharePosterDialog(context: Activity) {
        // Visibility is decided by SharePosterDialog.isCanShow.
        if (SharePosterDialog.isCanShow()) {
            val dialog = SharePosterDialog(context)
            DispatcherShowDialog(context, dialog)
        }
    }

    //显示存储数据上传loadingDialog
    fun showStoreDataUploadingDialog(context: Activity, msg: String) {
        //正在显示不必可以显示
        if (mStoreDataUploadingDialog?.isShowing == true) return
        mStoreDataUploadingDialog = null
        mStoreDataUploadingDialog = StoreDataUploadingDialog(context)
        mStoreDataUploadingDialog!!.setTipsMsg(msg)
        DispatcherShowDialog(context, mStoreDataUploadingDialog!!)
        // Clearing the stored text makes the request one-shot;
        // checkIsNeedShowStoreDataUploadingDialog finds it empty next time.
        SystemConfigRepositoryImpl.saveValue(
            "STORE_DATA_UPLOAD_DIALOG_SHOW_CONTENT",
            ""
        )
    }

    /**
     * Shown directly with show() on the given context, outside DispatcherShowDialog, and built so
     * an outside tap does not dismiss it.
     */
    fun showTakePrizeDialog(context: Context, count: Int) {
        val dialog = TakePrizeDialog.Builder(context)
            .setOutSideClickDismiss(false)
            .setGravity(Gravity.CENTER)
            .setAlpha(0.6f)
            .build()
        dialog.setCount(count)
        dialog.show()
    }

    /**
     * A previous instance is dismissed and replaced, and the new one is shown directly with show()
     * instead of being dispatched.
     */
    fun showUseHelpDialog(context: Context) {
        //正在显示不必可以显示
        if (mUseHelpDialog?.isShowing == true) return
        mUseHelpDialog?.dismiss()
        mUseHelpDialog = null
        mUseHelpDialog = UseHelpDialog(context)
        mUseHelpDialog!!.show()
    }

    /**
     * Plain dispatch of the OTA update dialog.
     */
    fun showWSPOtaDialog(context: Activity) {
        DispatcherShowDialog(context, WSPOtaUpdateDialog(context))
    }
    /**
    体重目标提醒弹窗显示条件
     - 【条件1 的详细参数：】1.【注册时间】注册超过一个月；
     - 2.【显示记录】从未显示过该条件；
     - 3.【体重目标基础信息】从未设置过体重目标，例如：体重目标值、目标期限等；
     - 【条件2 的详细参数：】1.【注册时间】注册超过一个月；
     - 2.【显示记录】从未显示过该条件；
     - 3.【目标状态】当前无目标；
     - 4.【距离目标日期天数】距离上一目标设定的日期大于2个月（60天）；
     */
    fun showWeightTargetRemindDialog(context: Activity) {
        // The stored opt-out flag ends all reminders for this user before either condition is
        // checked.
        if (SystemConfigRepositoryImpl.getBooleanValue(
                "NOT_SHOW_WEIGHT_TARGET_REMIND_DIALOG",
                false,
            UserManager.masterUser.userId)) {
            Log.e("qqzzxx","showWeightTargetRemindDialog，勾选过弹窗底部的不再弹出选项，不显示弹窗")
            return
        }

        // =====条件1
        val showedShowWeightTargetRemindDialog1 = SystemConfigRepositoryImpl.getBooleanValue(
            "SHOWED_WEIGHT_TARGET_REMIND_DIALOG1",
            false,
            UserManager.masterUser.userId)
        // 注册时间 > 一个月
        val registerMoreThan30Days = (System.currentTimeMillis() / 1000 - UserManager.masterUser.createdAt) >= 30*24*3600
        // 从未设置过体重目标：体重目标为0，目标周期为0，目标返回为0
        val neverSetGoal = UserManager.masterUser.weightGoal <= 0 &&
                UserManager.masterUser.minWeight <= 0 &&
                UserManager.masterUser.weightGoalDate <= 0 &&
                UserManager.masterUser.reachGoalWeight <= 0 &&
                UserManager.masterUser.reachGoalDate <= 0


        // Condition 1: createdAt is in seconds, so 30 * 24 * 3600 = 2,592,000 seconds is the
        // threshold; a user registered 31 days ago with every goal field at zero or below
        // qualifies once.
        val showDialogFlag1 = !showedShowWeightTargetRemindDialog1 &&
                registerMoreThan30Days &&
                neverSetGoal

        Log.e("qqzzxx","showWeightTargetRemindDialog, 条件1判断 === showedShowWeightTargetRemindDialog1: ${showedShowWeightTargetRemindDialog1}   registerMoreThan30Days: ${registerMoreThan30Days}   neverSetGoal: ${neverSetGoal}")

        if (showDialogFlag1) {
            Log.e("qqzzxx","showWeightTargetRemindDialog，条件1成立，显示弹窗")
            // Condition 1 also marks condition 2 as shown, so a user who got the first reminder
            // never gets the second.
            SystemConfigRepositoryImpl.saveValue("SHOWED_WEIGHT_TARGET_REMIND_DIALOG1", true, UserManager.masterUser.userId, 1)
            SystemConfigRepositoryImpl.saveValue("SHOWED_WEIGHT_TARGET_REMIND_DIALOG2", true, UserManager.masterUser.userId, 1)
            DispatcherShowDialog(context, WeightTargetRemindDialog(context, false))
            return
        }

        // Condition 2 also requires the 30 days, so newer users stop here.
        if (!registerMoreThan30Days) return

        // =====条件2
        val showedShowWeightTargetRemindDialog2 = SystemConfigRepositoryImpl.getBooleanValue(
            "SHOWED_WEIGHT_TARGET_REMIND_DIALOG2",
            false,
            UserManager.masterUser.userId)

        // Only a user with no open target, according to isOpenTarget, qualifies for condition 2.
        val targetState = TargetUtlis.getTargetState()
        // 目标状态：当前无目标
        val notSetGoalNow = !isOpenTarget(targetState)
        // 距离目标日期天数：距离下一目标设定的日期大于2个月（60天）
        val targetFinishMoreThan60Days = if(UserManager.masterUser.reachGoalDate > 0) {
            // Uses the reach date when one exists, else the goal deadline, and is false with
            // neither; a reach 61 days ago gives 61 * 86400 = 5,270,400 seconds, above 60 * 24 *
            // 3600 = 5,184,000.
            System.currentTimeMillis() / 1000 - UserManager.masterUser.reachGoalDate >= 60*24*3600
        } else {
            UserManager.masterUser.weightGoalDate > 0 && System.currentTimeMillis() / 1000 - UserManager.masterUser.weightGoalDate >= 60*24*3600
        }


        // Condition 2 is marked shown before dispatch, so it fires at most once per user.
        val showDialogFlag2 = !showedShowWeightTargetRemindDialog2 &&
                notSetGoalNow &&
                targetFinishMoreThan60Days

        Log.e("qqzzxx","showWeightTargetRemindDialog, 条件2判断 === showedShowWeightTargetRemindDialog2: ${showedShowWeightTargetRemindDialog2}  targetState: ${targetState}   notSetGoalNow: ${notSetGoalNow}   targetFinishMoreThan60Days: ${targetFinishMoreThan60Days}   ")

        if (showDialogFlag2) {
            Log.e("qqzzxx","showWeightTargetRemindDialog，条件2成立，显示弹窗")
            SystemConfigRepositoryImpl.saveValue("SHOWED_WEIGHT_TARGET_REMIND_DIALOG2", true, UserManager.masterUser.userId, 1)
            DispatcherShowDialog(context, WeightTargetRemindDialog(context, true))
            return
        }
    }


    /**
     * 小米手环 wear sdk授权窗口
     *
     * @param context
     */
    fun showXiaomiWearAuthDialog(context: Context) {
        // Built on the current top activity; the passed context supplies only the strings. The
        // dialog is stored in MiWearHelper.tipDialog.
        MiWearHelper.tipDialog = SimpleMessageDialog.Builder(
            QNActivityUtils.getTopActivity()
        )
            .setTitle(context.getString(R.string.tips))
            .setMessage(context.getString(R.string.rpk_authorization_tip))
            .setOkButtonBgColor(R.color.MB)
            .setPositive(
                context.getString(R.string.authorize_to_sync),
                object : BaseDialog.ItemOnClickListener {
                    // Clicking the positive button sends history data and shows a success toast;
                    // the negative button has no listener.
                    override fun onItemClick() {
                        // 授权成功后，手动发送历史数据
                        MiWearHelper.sendHistoryData()
                        ToastUtils.showMsg(R.string.authorize_succ, 1)
                    }
                })
            .setNegative(context.getString(R.string.ignore), null)
            .build()
        MiWearHelper.tipDialog?.show()
    }
}
