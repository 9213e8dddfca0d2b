/*
 * Finishes scale measurements by turning a BleScaleData reading into a stored measurement record
 * for the current user. It broadcasts local refresh events, starts the two sync jobs, opens the
 * matching report page and may close the measuring Activity. The adult path first runs an MQI
 * credibility check and keeps a per-user counter, so the first non-credible reading is stored as
 * abnormal and the others are stored normally. The teeny and baby paths save without that check,
 * and the baby path builds its own reading from a bare weight. For sport heart rate,
 * uploadSportHeartData hands a JSON array to the model; success broadcasts and then re-enters the
 * adult or teeny finish path with isSportHeartMeasure set, failure goes to the view, and offline
 * readings are saved locally instead.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.login.utils.MqiHelper
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.mvp.contact.MeasureContact
import com.yolanda.health.qingniuplus.measure.mvp.model.MeasureModel
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.measure.util.ScaleUserReRegisterHelper
import com.yolanda.health.qingniuplus.measure.util.SportHeartCalcUtils
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.view.activity.BabyMeasureResultActivity
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.FontUtils
import com.yolanda.health.qingniuplus.util.WeightDiffRecorder
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.lang.ref.WeakReference
import java.util.Date

/**
 * 测量Presenter接口实现类
 */
class MeasurePresenterImpl(view: MeasureView) : BasePresenter<MeasureView>(view), MeasureContact {

    /**
     * 获取模型层接口
     */
    private val mModel: MeasureModel by lazy {
        // Created on first use, with this presenter passed in as the MeasureContact.
        MeasureModel(this)
    }

    /**
     * Created on first use. In this class it is used only by the baby path, to persist the user's
     * updated weight.
     */
    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    fun initData() {

    }

    /**
     * The view is held weakly, so callers must expect get() to return null once the view is gone.
     */
    override fun getMViewRef(): WeakReference<MeasureView> = getViewRef()

    /**
     * Returns without doing anything if no context is left. The heart-rate broadcast goes out
     * before the finish path, and both branches pass isSportHeartMeasure = true, so they open the
     * heart-rate page instead of a body report.
     */
    override fun onUploadSportHeartMeasureSuccess(data: BleScaleData) {
        val curContext = getContext() ?: return
        // 通知页面心率数据上传成功
        LocalBroadcastManager.getInstance(curContext).sendBroadcast(Intent("broadcast_new_heart_rate_measure"))
        if (MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_TEENY) {
            doOnTeenyMeasureFinish(curContext, data, true)
        } else {
            doOnAdultMeasureFinish(curContext, data, true)
        }
    }

    /**
     * Only forwards to the view; nothing is saved or broadcast here.
     */
    override fun onUploadSportHeartMeasureFailure(data: BleScaleData) {
        getView()?.onUploadSportHeartMeasureFailure(data)
    }


    /**
     * 成人测量完成之后，去执行操作
     *
     * @param context                        Context
     * @param data                           当前测量的实际数据
     * @param isSportHeartMeasure            当前是否为心率测量
     * @param needClose                      数据展示之后，是否需要关闭当前页面
     * @param needOverwriteEightRes          是否需要覆盖体重秤内存数据
     * @param isScaleSupportSwitchMeasureFat 当前测量的称是否支持来回切换全身测脂
     * @param forcedAbnormalType             不为空时，直接转存为该类型的异常数据
     */
    @SuppressLint("CheckResult")
    fun doOnAdultMeasureFinish(
        context: Context,
        data: BleScaleData?,
        isSportHeartMeasure: Boolean = false,
        needClose: Boolean = true,
        needOverwriteEightRes: Boolean = false,
        isScaleSupportSwitchMeasureFat: Boolean = false,
        forcedAbnormalType: Int? = null,
    ) {
        // A null reading returns before any work, so not even the tips-finish broadcast at the end
        // is sent.
        if (data == null) {
            return
        }
        // An unknown mac also returns silently: nothing is saved, broadcast or opened.
        val deviceEntity = ScaleRepositoryImpl.getDeviceByMac(data.mac) ?: return
        val curUser = UserManager.getCurUser()
        QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "准备存入数据库之前的数据: ${data}")
        // source_category is set to 11 on every record saved by this path; the teeny and baby
        // paths set the same value.
        val scaleMeasuredDataBean = ScaleMeasuredDataTransform.transformToScaleMeasuredData(data, curUser, deviceEntity, isScaleSupportSwitchMeasureFat).also { it.source_category = 11 }
        // Cleared before the check so that a record kept from an earlier measurement is not
        // reused; it is set again only further down, for the second non-credible reading.
        MqiHelper.tempAbnormalData = null
        val testScaleResponse = ScaleMeasuredDataTransform.transformToScaleMeasuredDataBean(scaleMeasuredDataBean)
        // MQI
        val mqiResult = MqiHelper.getCredibility(testScaleResponse, curUser.userId)
        // The first value of the pair is the credibility code, where 0 counts as credible and any
        // other value as not. The second value is fault info, whose reason_mask is stored on the
        // record.
        val credibility = mqiResult.first
        val faultInfo = mqiResult.second

        val maclan = faultInfo.reason_mask
        scaleMeasuredDataBean.maclan = maclan
        // The current MQI setting is stored on the record as ma_distance, next to maclan.
        val distance = SystemConfigRepositoryImpl.mqiSetting
        scaleMeasuredDataBean.ma_distance = distance

        // 指定了异常类型时，直接转存为异常数据
        if (forcedAbnormalType != null) {
            // A forced type skips everything after this point: no weight-diff record, no change to
            // the credibility counter, no broadcasts, sync or navigation, no tips-finish
            // broadcast, and the Activity stays open.
            QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "测量数据转存异常数据，abnormalType=$forcedAbnormalType")
            EightResOverwriter.markScaleMemoryDirty(curUser.userId, scaleMeasuredDataBean.mac)
            MeasureDataRepositoryImpl.saveAbnormalScaleMeasuredData(scaleMeasuredDataBean, forcedAbnormalType)
            return
        }

        // Reached only for readings that are not forced abnormal, so abnormal saves never affect
        // the weight difference.
        WeightDiffRecorder.checkAndRecord(curUser, data.weight, context)
        // 当前的可信度状态
        val currentEightScaleCredibility = MqiHelper.getEightScaleCredibility(curUser.userId)

        // Traced by the counter value read above. At 0, the reading triggers re-registration, is
        // saved as abnormal type 1, opens the abnormal page, moves the counter to 1 and returns.
        // At 1, it triggers re-registration, moves the counter to 2, is saved normally and is kept
        // as tempAbnormalData. At 2 or more, it only increments the counter and is saved normally.
        // With credibility 0 the counter is left untouched.
        if (credibility != 0) {
            if (currentEightScaleCredibility < 2) {
                ScaleUserReRegisterHelper.handle(curUser.userId, scaleMeasuredDataBean.mac)
            }
            if (currentEightScaleCredibility == 0) {
                // 测量结果为不可信数据的第一条，保存不可信数据，并跳转到不可信数据的提示页面
                EightResOverwriter.markScaleMemoryDirty(curUser.userId, scaleMeasuredDataBean.mac)
                MeasureDataRepositoryImpl.saveAbnormalScaleMeasuredData(scaleMeasuredDataBean, 1)
                // 跳转到提示页
                val navigateBean = NavigateBean("/modules/qn-plus-modules/modules-measure-records/measure-abnormal.html?user_id=${curUser.userId}&credibility=$credibility")
                loadByInsideBridge(navigateBean)
                // 更新当前的可信度状态值
                SystemConfigRepositoryImpl.saveEightScaleCredibilityt(curUser.userId, currentEightScaleCredibility + 1)
                // Only NewMeasureActivity is closed on this branch, and needClose is ignored here.
                if (context is NewMeasureActivity) {
                    context.finish()
                }
                return
            }
            // 更新当前的可信度状态值
            SystemConfigRepositoryImpl.saveEightScaleCredibilityt(curUser.userId, currentEightScaleCredibility + 1)
        }

        // Reached for credible readings and for every non-credible reading after the first.
        MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredDataBean)

        // Overwriting the scale memory happens only when the caller asks for it and a suitable
        // scale is connected.
        if (needOverwriteEightRes && EightResOverwriter.isResOverwriteScaleConnected()) {
            EightResOverwriter.offerOverwriteResistanceData(curUser.userId, "scene_abnormal_data_after_deal_with", scaleMeasuredDataBean.mac)
        }

        // 从数据库中查询最新测量数据
        val measuredData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(curUser.userId, false, false, false, true, false)
        QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "从数据库查出来的数据: $measuredData")
        // Both refresh broadcasts are sent even when the read-back below returns null.
        context.let {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.dravanex.qnlus.action_jsbridge_event").apply {
                putExtra(
                    "com.dravanex.qnlus.extra_jsbridge_event_name",
                    "bridge_update_measurement_data"
                )
            })
        }

        // With no stored record, sync and navigation are skipped and the Activity stays open, but
        // the tips-finish broadcast is still sent.
        if (measuredData != null) {
            if (credibility != 0 && currentEightScaleCredibility == 1) {
                // The counter was read before it was incremented, so this matches exactly the
                // second non-credible reading for this user.
                MqiHelper.tempAbnormalData = measuredData
            }

            //手动测量
            SyncMeasureDataHelper.startSyn(context, 0, curUser.userId)
            //删除本地数据操作
            SyncMeasureDataHelper.startSyn(context, 1, curUser.userId)

            QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "isSportHeartMeasure -> $isSportHeartMeasure")
            var jumpUrl: String? = null
            // The heart-rate page gets only user_id, with no timestamp.
            if (isSportHeartMeasure) {
                jumpUrl = "/sport_heart_rate.html?user_id=${measuredData.userId}"
                context.startActivity(Html5Activity.getCallIntent(context, jumpUrl, true))
            } else {
                QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "measuredData -> $measuredData")
                // Pregnant users and non-eight-electrode readings go to the four-electrode report;
                // all others go to the eight-electrode H5 page.
                if (measuredData.isPregnant || !measuredData.isEightMeasure()) {
                    // 孕妇或非八电极测量，跳转四电极报告
                    UserBodyMassIndexReportActivity.jumpToH5FourElectrodesReport(measuredData.userId, measuredData.timestamp)
                } else {
                    jumpUrl = "/eight_electrodes_report.html?user_id=${measuredData.userId}&timestamp=${measuredData.timestamp}"
                    // 可信度大于0时，追加参数携带可信度识别码
                    if (credibility > 0) {
                        jumpUrl += "&credibility=$credibility"
                    }
                    context.startActivity(Html5Activity.getCallIntent(context, jumpUrl, true))
                }
            }

            // The transition applies to the page just started. With needClose false, the measuring
            // page stays underneath it.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_measure_push_bottom_in, R.anim.anim_main_measure_on_exit)
                if (needClose) context.finish()
            }
        }
        // Sent on every path that gets this far, but never after the early returns above.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_measure_tips_finish"))
    }

    fun doOnBabyIndependentMeasureFinish(context: Context, mac: String, weight: Double, accuracyFlag: Int, babyId: String) {
        QNLogUtils.logAndWrite("MeasurePresenterImpl", "doOnBabyIndependentMeasureFinish ----> ${context.javaClass.name}")
        // Both early returns skip the result page and the tips-finish broadcast.
        val deviceEntity = ScaleRepositoryImpl.getDeviceByMac(mac) ?: return
        val user = UserManager.getCurUser() ?: return
        val userId = user.userId //使用测量完成的时候的UserId
        // The current user is switched to itself by id and read again, and curUserId is taken from
        // that fresh copy.
        UserManager.switchLocalUser(userId)
        val curUser = UserManager.getCurUser()

        val curUserId = curUser.userId
        // Only weights above 1.5 are stored and synced. For lower weights the result page still
        // opens, showing the raw weight.
        if (weight > 1.5) {
            val date = Date()
            // These changes to the in-memory user are persisted only by updateUserInfo, which runs
            // after the measurement has been saved.
            curUser.weight = weight
            //把毫秒数转化成10位的秒数
            curUser.lastestWeightAt = DateUtils.getTensPlaceTimeStamp(date).toLong()

            // This reading carries only weight, time, mac and precision; no other values come from
            // the scale.
            val bleScaleData = BleScaleData() //制作BleScaleData
            bleScaleData.weight = weight
            bleScaleData.measureTime = date
            bleScaleData.mac = mac
            bleScaleData.lbPrecision = accuracyFlag

            // Inside this block weight is always above 1.5, so the 0L branch is never reached from
            // here. For example, groupType 1 or height 0 asks for weight only, and any other case
            // asks for weight and BMI.
            val params = if (weight > 0 && curUser.groupType != 1 && curUser.height > 0) {
                ScaleMeasuredDataTransform.getParameterByIndicators(IndicatorEnum.TYPE_WEIGHT.typeInt, IndicatorEnum.TYPE_BMI.typeInt)
            } else if (weight > 0) {
                ScaleMeasuredDataTransform.getParameterByIndicators(IndicatorEnum.TYPE_WEIGHT.typeInt)
            } else {
                0L
            }

            val scaleMeasuredDataBean = ScaleMeasuredDataTransform.transformToBabyScaleMeasuredData(bleScaleData, curUser, deviceEntity, params)
            if (curUser.groupType != 1) {
                // If the transform left BMI at zero or below, it is recomputed from the record's
                // own height and weight. For groupType 1, BMI is always forced to 0.
                if (scaleMeasuredDataBean.bmi <= 0 && scaleMeasuredDataBean.height > 0 && scaleMeasuredDataBean.weight > 0) {//BMI 未计算时，根据身高体重重新计算
                    scaleMeasuredDataBean.bmi = bleScaleData.calcBmi(scaleMeasuredDataBean.height.toDouble(), scaleMeasuredDataBean.weight.toDouble())
                }
            } else {
                scaleMeasuredDataBean.bmi = 0.0
            }
            scaleMeasuredDataBean.source_category = 11
            MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredDataBean)

            mUserInfoRepositoryImpl.updateUserInfo(curUser)

            //本地数据更新
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
            //手动测量
            SyncMeasureDataHelper.startSyn(context, 0, curUserId)
            //删除本地数据操作
            SyncMeasureDataHelper.startSyn(context, 1, curUserId)
        }

        // curUserId comes from the user re-read after the switch. The weight and accuracyFlag are
        // passed through unchanged.
        val intent = BabyMeasureResultActivity.getCallIntent(context, curUserId, weight, accuracyFlag)
        context.startActivity(intent)
        // Unlike the adult and teeny paths, this one always finishes the Activity; there is no
        // needClose option.
        if (context is Activity) {
            context.overridePendingTransition(R.anim.anim_measure_push_bottom_in, R.anim.anim_main_measure_on_exit)
            context.finish()
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_measure_tips_finish"))
    }

    /**
     * 少年测量完成之后，去执行操作
     *
     * @param context               Context
     * @param data                  当前测量的实际数据
     * @param isSportHeartMeasure   当前是否是心率测量
     * @param needClose             数据展示之后，是否需要关闭当前页面
     * @param needOverwriteEightRes 是否需要覆盖体重秤内存数据
     */
    @SuppressLint("CheckResult")
    fun doOnTeenyMeasureFinish(
        context: Context,
        data: BleScaleData?,
        isSportHeartMeasure: Boolean = false,
        needClose: Boolean = true,
        needOverwriteEightRes: Boolean = false
    ) {
        if (data == null) return
        val deviceEntity = ScaleRepositoryImpl.getDeviceByMac(data.mac) ?: return
        val curUser = UserManager.getCurUser()
        // Recorded before the save and without any credibility check, since the teeny path does
        // not run MQI.
        WeightDiffRecorder.checkAndRecord(curUser, data.weight, context)

        QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "准备存入数据库之前的数据: ${data}")
        val scaleMeasuredDataBean = ScaleMeasuredDataTransform.transformToTeenyScaleMeasuredData(data, curUser, deviceEntity).also { it.source_category = 11 }

        // Saved directly: the teeny path has no abnormal branch and no credibility counter.
        MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredDataBean)

        if (needOverwriteEightRes && EightResOverwriter.isResOverwriteScaleConnected()) {
            EightResOverwriter.offerOverwriteResistanceData(curUser.userId, "scene_abnormal_data_after_deal_with", scaleMeasuredDataBean.mac)
        }

        // 从数据库中查询最新的一条测量数据
        val measuredData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(curUser.userId, false, false, false, true, false)
        QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "从数据库查出来的数据: $measuredData")
        context.let {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.dravanex.qnlus.action_jsbridge_event").apply {
                putExtra(
                    "com.dravanex.qnlus.extra_jsbridge_event_name",
                    "bridge_update_measurement_data"
                )
            })
        }

        // With no stored record, the one-shot flags below stay set and nothing is opened.
        if (measuredData != null) {
            //手动测量
            SyncMeasureDataHelper.startSyn(context, 0, curUser.userId)
            //删除本地数据操作
            SyncMeasureDataHelper.startSyn(context, 1, curUser.userId)

            var navigateBean: NavigateBean? = null
            QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "isSportHeartMeasure -> $isSportHeartMeasure")
            val teenyMeasureResultUrl = "/modules/qn-plus-modules/modules-teenager/measure-report.html?"
            // The flags are checked in order, and only the flag that is taken gets cleared. If
            // both flags are set, the obesity page wins and isGrowthAssessment stays set for the
            // next measurement.
            if (MeasureDataManager.isObesityAnalysis) {
                // 肥胖自测流程调用入口
                MeasureDataManager.isObesityAnalysis = false
                QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "measuredData -> $measuredData")
                navigateBean = NavigateBean("/modules/qn-plus-modules/modules-teenager/weight-analysis.html?user_id=${measuredData.userId}&timestamp=${measuredData.timestamp}")
            } else if (MeasureDataManager.isGrowthAssessment) {
                // 成长评估测量流程调用入口
                MeasureDataManager.isGrowthAssessment = false
                QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "measuredData -> $measuredData")
                navigateBean = NavigateBean("/modules/qn-plus-modules/modules-teenager/growth-assessment.html?user_id=${measuredData.userId}&timestamp=${measuredData.timestamp}")
            } else if (isSportHeartMeasure) {
                // 运动心率测量
                val sportHeartRateUrl = "/sport_heart_rate.html?"
                val jumpUrl = sportHeartRateUrl + "user_id=${measuredData.userId}"
                // Opens Html5Activity directly, so navigateBean stays null and loadByInsideBridge
                // is skipped.
                context.startActivity(Html5Activity.getCallIntent(context, jumpUrl, true))
            } else {
                QNLogUtils.logAndWrite(MeasurePresenterImpl::class.java.simpleName, "measuredData -> $measuredData")
                // The default report is opened with is_scale_measure=1.
                navigateBean = NavigateBean("$teenyMeasureResultUrl" + "user_id=${measuredData.userId}&timestamp=${measuredData.timestamp}&is_scale_measure=1")
            }
            navigateBean?.also {
                loadByInsideBridge(it)
            }

            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_measure_push_bottom_in, R.anim.anim_main_measure_on_exit)
                if (needClose) context.finish()
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_measure_tips_finish"))
    }

    /**
     * Formats the weight in the user's unit with the converted accuracy flag. It returns a span in
     * which the value and the unit get their own sizes and both use the Oswald span.
     */
    fun reInitUIWeight(weight: Double, accuracyFlag: Int, valueSize: Int, unitSize: Int): SpannableStringBuilder {

        val curWeightUnit = UnitUtils.getUserWeightUnit().showName
        val weightStr = UnitUtils.getWeightShow(weight, null, null, false, accuracyFlag.toWeightAccuracyFlag(), null)
        return QNSpanUtils.scaleStrAndUnit(weightStr, curWeightUnit, valueSize, unitSize, FontUtils.getOswaldSpan(), FontUtils.getOswaldSpan())

    }

    /**
     * 保存离线运动心率数据
     *
     * @param data
     */
    fun saveOfflineSportHeartData(data: BleScaleData) {
        // 获取用户信息
        val user = UserManager.getCurUser()
        // The SportHeartBean is saved first, so if the mac is unknown the heart data is kept but
        // no measurement record is saved and no broadcast is sent.
        saveOfflineSportHeartData(user, data)
        val deviceEntity = ScaleRepositoryImpl.getDeviceByMac(data.mac) ?: return
        // These transforms run with no MQI check, and source_category is not set on this path.
        val scaleMeasuredDataBean = if (MeasureDataManager.getMeasureType() == MeasureDataManager.MEASURE_TYPE_TEENY)
            ScaleMeasuredDataTransform.transformToTeenyScaleMeasuredData(data, user, deviceEntity)
        else
            ScaleMeasuredDataTransform.transformToScaleMeasuredData(data, user, deviceEntity)
        MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredDataBean)
        // The refresh broadcast is sent only while the presenter still has a context.
        getContext()?.also {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
        }
    }

    fun uploadSportHeartData(data: BleScaleData) {
        val user = UserManager.getCurUser()
        // With no current user, the error is logged and nothing is uploaded.
        if (user == null) {
            QNLoggerUtils.e(MeasurePresenterImpl::class.java.name, "uploadSportHeartData 当前对象为空！！！")
            return
        }
        val sportHeartBeanList = JsonArray()
        val sportHeartDescBean = JsonObject()
        // 用户id
        sportHeartDescBean.addProperty("user_id", user.userId)
        // 心率
        sportHeartDescBean.addProperty("heart_rate", data.heartRate)
        // 最小心率
        val minSportHeart = SportHeartCalcUtils.getMinSportHeartRate(data.bodyShape, user.birthday, data.heartRate)
        sportHeartDescBean.addProperty("min_heart_rate", minSportHeart)
        // 最大心率
        val maxSportHeart = SportHeartCalcUtils.getMaxSportHeartRate(data.bodyShape, user.birthday, data.heartRate)
        sportHeartDescBean.addProperty("max_heart_rate", maxSportHeart)
        // 生日
        sportHeartDescBean.addProperty("birthday", user.birthday)
        // 体型
        sportHeartDescBean.addProperty("body_shape", data.bodyShape)
        // 体重
        sportHeartDescBean.addProperty("weight", data.weight)
        // 体脂
        sportHeartDescBean.addProperty("bodyfat", data.bodyfat)
        // 测量日期
        sportHeartDescBean.addProperty("measure_date", DateUtils.getGMT8TimeZoneTimeStamp(data.measureTime))
        // 时间戳
        sportHeartDescBean.addProperty("timestamp", data.measureTime.time * 0.001)
        // The category comes only from body shape, the same way the local save at the end of this
        // class gets it.
        sportHeartDescBean.addProperty("category", SportHeartCalcUtils.getSportHeartRateAdvice(data.bodyShape))
        // The array holds a single object. The original data is passed alongside so that the
        // success or failure callback can finish with it.
        sportHeartBeanList.add(sportHeartDescBean)
        // 上传
        mModel.uploadSportHeartMeasure(sportHeartBeanList, data)
    }

    private fun saveOfflineSportHeartData(curUser: UserInfoBean, bleScaleData: BleScaleData) {
        // 将离线的心率数据保存本地
        val offLineSportHeart = SportHeartBean()
        offLineSportHeart.sportHeartId = ""
        offLineSportHeart.userId = curUser.userId
        offLineSportHeart.heartRate = bleScaleData.heartRate
        val minSportHeart = SportHeartCalcUtils.getMinSportHeartRate(bleScaleData.bodyShape, curUser.birthday, bleScaleData.heartRate)
        offLineSportHeart.minHeartRate = minSportHeart
        val maxSportHeart = SportHeartCalcUtils.getMaxSportHeartRate(bleScaleData.bodyShape, curUser.birthday, bleScaleData.heartRate)
        offLineSportHeart.maxHeartRate = maxSportHeart
        offLineSportHeart.weight = bleScaleData.weight
        offLineSportHeart.bodyfat = bleScaleData.bodyfat
        offLineSportHeart.measureDate = DateUtils.getGMT8TimeZoneTimeStamp(bleScaleData.measureTime)
        // Milliseconds are turned into whole seconds, for example 1_000_500 ms gives 1000. The
        // upload sends the unrounded double, 1000.5.
        offLineSportHeart.timestamp = (bleScaleData.measureTime.time * 0.001).toLong()
        offLineSportHeart.category = SportHeartCalcUtils.getSportHeartRateAdvice(bleScaleData.bodyShape)
        offLineSportHeart.birthday = curUser.birthday
        offLineSportHeart.gender = curUser.gender
        offLineSportHeart.bodyShape = bleScaleData.bodyShape
        SportHeartRepositoryImpl.saveSportHeartData(offLineSportHeart)
    }
}
