/*
 * Singleton pet flow that takes a finished scale reading and decides between failure and success.
 * On success it stores the reading, starts sync and routes the actions sent from the result
 * screen. doOnPetMeasureFinish writes the weight into the shared view model, then calls startFlow.
 * startFlow either switches the state of an already open PetMeasureActivity or launches one and
 * sets its type and state. Each onClick branch ends with finishFlow, though some only reach it
 * when a top activity exists. A per-master-user config flag selects between the native tip screen
 * and the H5 guide for assisted measurement.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.flow

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.activity.PetMeasureActivity
import com.yolanda.health.qingniuplus.gorilla.petmeasure.viewmodel.PetMeasureFlowViewModel
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.ui.activity.PetMeasureTipActivity
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.Date

object PetMeasureFlow : MeasureFlow<PetMeasureFlowViewModel>() {

    var containerWeight = 0.0

    override val viewModel: PetMeasureFlowViewModel =
        PetMeasureFlowViewModel()

    fun getCurMeasureState(): PetMeasureState? {
        return viewModel.measureState.value
    }

    fun getCurMeasureType(): PetMeasureType? {
        return viewModel.measureType.value
    }

    fun getCurIsWeightDifferenceForZero(): Boolean {
        return viewModel.isWeightDifferenceForZero.value
    }

    /**
     * 页面事件回调
     */
    val onClick: (String) -> Unit = { action ->
         when (action) {
            "pet_measure_success_complete" -> {
                //完成 主动断开链接
                ScaleMeasureConnectionCenter.disconnect()
                // Finishes the second-to-last entry in activityList, then finishFlow closes the
                // pet screens. With fewer than two activities open, only the pet screens close.
                if (QNUtils.getInstance().activityList.size >= 2) {
                    val activity = QNUtils.getInstance().activityList[QNUtils.getInstance().activityList.size - 2] as Activity
                    activity.finish()
                }
               PetMeasureFlow.finishFlow()
            }
            "pet_measure_fail_switch_assist_measure" -> {
                //切换宝宝辅助测量
                // 发送广播
                val intent = Intent("broadcast_measure_tips_finish")
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
                ScaleMeasureConnectionCenter.disconnect()
                // On the first entry the native PET_ASSIST tip screen opens, and later entries
                // load the H5 guide. This branch doesn't set the flag; only
                // recordFirstEnterAssistedMeasure does.
                if (isFirstEnterAssistedMeasure()) {
                    //首次进入带宝宝辅助测量页面
                    val curWeakReferenceActivity = QNUtils.getInstance().topActivityWeakRef.get()
                    curWeakReferenceActivity?.let { activity ->
                        activity.startActivity(
                            PetMeasureTipActivity.getCallIntent(
                                activity,
                                PetMeasureType.PET_ASSIST.name,
                                UserManager.getCurUser().userId
                            )
                        )
                        // finishFlow runs only when a top activity exists, so with none the flow
                        // stays open.
                        PetMeasureFlow.finishFlow()
                    }
                } else {
                    //非首次进入跳转H5使用
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-weight-mode/pet-weight-guide.html?user_id=${UserManager.getCurUser().userId}"))
                    PetMeasureFlow.finishFlow()
                }
            }
            "pet_measure_fail_remeasure" -> {
                // On a second failure screen whose weight difference is not zero, remeasure
                // switches the current screen to the complete state and takes no new reading.
                if (PetMeasureFlow.viewModel.isSecondMeasureFailView() && PetMeasureFlow.getCurIsWeightDifferenceForZero() == false) {
                    PetMeasureFlow.viewModel.measureState.value = PetMeasureState.PET_MEASURE_COMPLETE
                }  else {
                    //重新测量
                    val curWeakReferenceActivity = QNUtils.getInstance().topActivityWeakRef.get()
                    curWeakReferenceActivity?.let { activity ->
                        // 发送广播 取消通知提醒
                        val intent = Intent("broadcast_measure_tips_finish")
                        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
                        ScaleMeasureConnectionCenter.disconnect()
                        // getCurMeasureType() must be non-null here, and startFlow sets it
                        // whenever it launches the screen.
                        activity.startActivity(
                            PetMeasureTipActivity.getCallIntent(
                                activity,
                                getCurMeasureType()!!.name,
                                UserManager.getCurUser().userId
                            )
                        )
                        PetMeasureFlow.finishFlow()
                    }

                }
            }
        }
    }

    /**
     * 回调数据
     */
    fun doOnPetMeasureFinish(
        mac: String,
        weight: Double,
        accuracyFlag: Int,
        petMeasureType: PetMeasureType
    ) {
        // A reading from a MAC that is not in the device repository, or made with no current user,
        // is dropped before any state change or broadcast.
        val deviceBean =
            ScaleRepositoryImpl.getDeviceByMac(mac) ?: return // 未添加设备 过滤不予显示
        val curPetUser = UserManager.getCurUser() ?: return // 未登录
        val curUserInfoBean = UserManager.getCurUser()
        // The login user id is read before switchLocalUser, and both sync calls below use it.
        val curLoginUserId = curUserInfoBean.userId
        // The weight goes into the view model before the branch, so the failure screen also holds
        // the reading.
        viewModel.changeWeight(weight, accuracyFlag)
        QNLogUtils.logAndWrite("PetMeasureFlow", "doOnPetMeasureFinish ----> weight:$weight-----petMeasureType:$petMeasureType")
        // Only independent measurement fails on low weight. For example, 2.5 with PET_INDEPENDENCE
        // shows failure and saves nothing, while 2.5 with PET_ASSIST or PET_SHORTCUT is stored as
        // a result.
        if (weight < 3 && petMeasureType == PetMeasureType.PET_INDEPENDENCE) {
            //未测到宠物
            startFlow(petMeasureType, PetMeasureState.PET_MEASURE_FAIL)
        } else {
            //测量结果 无异常
            UserManager.switchLocalUser(curPetUser.userId)
            val date = Date()
            // The user bean is changed in place, so the transform below sees the new weight and
            // timestamp.
            curUserInfoBean.weight = weight
            val weightAt: Long = DateUtils.getTensPlaceTimeStamp(date).toLong()
            curUserInfoBean.lastestWeightAt = weightAt
            val scaleMeasuredBean = BleScaleData()
            scaleMeasuredBean.weight = weight
            scaleMeasuredBean.measureTime = date
            scaleMeasuredBean.mac = mac
            val scaleMeasuredData =
                ScaleMeasuredDataTransform.transformToBabyScaleMeasuredData(
                    scaleMeasuredBean,
                    curUserInfoBean,
                    deviceBean,
                    ScaleMeasuredDataTransform.getParameterByIndicators(
                        IndicatorEnum.TYPE_WEIGHT.typeInt
                    )
                )
            // These overwrite whatever the transform put into bmi and accuracy_flag for this
            // record.
            scaleMeasuredData.bmi = 0.0
            scaleMeasuredData.accuracy_flag = accuracyFlag
            // The screen switches to complete before the record is saved and sync starts.
            startFlow(petMeasureType, PetMeasureState.PET_MEASURE_COMPLETE)
            //保存测量数据
            scaleMeasuredData.source_category = 11
            MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredData)
            //开启同步service
            SyncMeasureDataHelper.startSyn(
                BaseApplication.getInstance(),
                0,
                 curLoginUserId
            )
            SyncMeasureDataHelper.startSyn(
                BaseApplication.getInstance(),
                1,
                curLoginUserId
            )
        }
        // 发送广播 取消通知提醒
        val intent = Intent("broadcast_measure_tips_finish")
        // Sent on both the failure and the success path, though not on the early returns above.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
    }

    /**
     * 记录首次进入带宝宝测量
     */
    fun recordFirstEnterAssistedMeasure() {
        return SystemConfigRepositoryImpl.saveValue(
            "first_petAssist_Measure",
            true,
            UserManager.getMasterUser().userId,
            1
        )
    }

    /**
     * 查询是否为首次进入带宝宝测量
     */
    internal fun isFirstEnterAssistedMeasure(): Boolean {
        // The default of false makes a user with no stored value count as a first entry. This
        // reads false only after recordFirstEnterAssistedMeasure has stored true for the same
        // master user.
        return !SystemConfigRepositoryImpl.getBooleanValue(
            "first_petAssist_Measure",
            false,
            UserManager.getMasterUser().userId
        )
    }

    override fun startFlow(
        petMeasureType: PetMeasureType,
        petMeasureState: PetMeasureState
    ) {
        val curActivity = QNActivityUtils.getTopActivity()
        // When the pet screen is already on top, only the state changes and the type from the
        // first launch is kept. For example, a failure followed by a success reuses one screen.
        if (curActivity is PetMeasureActivity) {
            viewModel.changeMeasureState(petMeasureState)
        } else {
            // On a fresh launch, any other flow's screens are closed first. The data manager, type
            // and state are set after the launch request.
            startMeasureActivity()
            viewModel.initMeasureDataManager()
            viewModel.measureType.value = petMeasureType
            viewModel.measureState.value = petMeasureState
        }
    }
}
