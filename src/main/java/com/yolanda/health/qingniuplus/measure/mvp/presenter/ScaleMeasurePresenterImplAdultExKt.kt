/*
 * Handles the final reading from a scale for an adult user. It builds scaleData from the bean and
 * drops the reading if the user is not stored. Pregnant readings go straight to the view; other
 * readings are checked for missing body fat and for weight or fat jumps against the latest stored
 * record. Flagged readings pass through MqiHelper's credibility check before reaching either
 * fetchMeasureData or onExceptionMeasureData. Unless an early return stops it, the function then
 * broadcasts a sound request and may send a challenge clock-in. It reads and writes the
 * presenter's shared state: mCurScale, dataView, hasExceptionMeasureData, activityCode and
 * mIsReceiverMeasureEndData.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.activities.ActivitiesUtils
import com.yolanda.health.qingniuplus.login.utils.MqiHelper
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.MeasuredFixUtils
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

import kotlin.math.abs

internal fun ScaleMeasurePresenterImpl.onAdultGetMeasureEndData(
    context: Context,
    deviceAddress: String?,
    bean: ScaleMeasuredBean,
    bleScale: BleScale?,
) {
    QNLogUtils.logAndWrite(TAG, "Adult 测量完成收到测量数据--------$bean")
    val scaleData = MeasuredFixUtils.buildScaleData(bean.data)

    val userCache = mUserInfoRepositoryImpl.getUserInfoByUserId(bean.user.userId)
    // When no cached user matches the bean's userId, the function returns without any view
    // callback, sound or clock-in, and mIsReceiverMeasureEndData is left unchanged.
    if (userCache == null) {
        QNLoggerUtils.recordLog(
            TAG,
            "drop adult completion because user does not exist userId=" + bean.user.userId + " mac=" + scaleData.mac
        )
        return
    }

    // This runs before every check below reads the weight and body fat from scaleData.
    MeasuredFixUtils.weightEstimationFix(scaleData, userCache)

    val userInfoCache = userCache
    // Either the stored profile or the reading itself can mark pregnancy, and either one skips all
    // anomaly checks.
    val isFetalPeriod = userInfoCache.isPregnant || scaleData.isPregnantWoman
    val isEightMethod = SelfMethodUtils.isEightMethod(scaleData.method)
    if (isFetalPeriod) {
        QNLogUtils.logAndWrite(TAG, "孕妇测量，直接保存数据")
        dataView?.fetchMeasureDataByPregnant(
            scaleData, bleScale != null && bleScale.isSupportSwitchMeasureFat
        )
    } else {
        var isBodyFatNotMeasured: Boolean
        // Missing body fat is judged by bodyfat == 0.0 for a 260 BLE eight scale and by
        // resistance50 == 0 for other scales.
        isBodyFatNotMeasured = if (BindScaleUtils.is260BleEightScale(mCurScale)) {
            scaleData.bodyfat == 0.0
        } else {
            scaleData.resistance50 == 0
        }
        QNLogUtils.logAndWrite(
            TAG,
            "收到测量数据调整后的阻抗--------" + scaleData.resistance50
        )
        val curUser = UserManager.getCurUser()
        var isHeartLong = false
        /**
         * 心率数据的合法性判断
         */
        val heartRate = scaleData.heartRate
        // isHeartLong is true for a rate of 0 or below or outside 40..200 inclusive: 39 or 201
        // give true, while 40 and 200 give false. It only goes to the view and does not feed the
        // exception decision.
        if (heartRate > 0) {
            if (heartRate >= 40 && heartRate <= 200) {
                isHeartLong = false
            } else {
                isHeartLong = true
            }
        } else {
            isHeartLong = true
        }
        val isHeartRateBinding = mCurScale!!.getBindsBean().getHeartRateFlag() == 1

        var isWeightJumpException = false // 体重变化的异常位置
        var isFatJumpException = false // 体脂变化的异常位置
        // Eight-method and other readings query the latest record with different flag sets, and
        // both queries use the current user's id from UserManager.
        val oldData: ScaleMeasuredDataBean?
        if (isEightMethod) {
            oldData =
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.getCurUser().userId, false, true, true, true, false)
        } else {
            oldData =
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.getCurUser().userId, false, true, false, true, true)
        }
        val weightThreshold = 4.0f
        val bodyfatThreshold = 3.0f

        // With no old record, or an old weight whose integer part is 0, no weight jump is flagged.
        // A jump needs a difference strictly over 4.0: old 70.0 and new 74.5 gives 4.5 and flags,
        // while new 74.0 does not.
        if (oldData != null && oldData.weight.toInt() != 0) {
            QNLogUtils.logAndWrite(TAG, "旧体重:" + oldData.weight + " 新体重:" + scaleData.weight)
            if ((abs(oldData.weight - scaleData.weight)) > weightThreshold) {
                //体重异常数据
                isWeightJumpException = true
            } else {
                isWeightJumpException = false
            }
        } else {
            isWeightJumpException = false
        }
        // A fat jump is skipped when there is no old record, when method is 1, or when the new
        // bodyfat truncates to 0. Otherwise the old bodyfat must be above 0 and the difference
        // must exceed 3.0: old 20.0 and new 23.5 flags, while 23.0 does not.
        if (oldData == null || scaleData.method == 1 || scaleData.bodyfat.toInt() == 0) {
            isFatJumpException = false
        } else {
            QNLogUtils.logAndWrite(
                TAG, "旧体脂率:" + oldData.bodyfat + " 新体脂率:" + scaleData.bodyfat
            )
            if (oldData.bodyfat > 0 && (abs(oldData.bodyfat - scaleData.bodyfat) > bodyfatThreshold)) {
                //体脂数据异常
                isFatJumpException = true
            } else {
                isFatJumpException = false
            }
        }
        QNLoggerUtils.d(TAG, scaleData.toString())

        //非8电极不检测体脂和阻抗
        if (scaleData.method == 1) {
            isBodyFatNotMeasured = false
            isFatJumpException = false
        }
        //10电极不检测阻抗
        if (scaleData.method == 8 || scaleData.method == 12) {
            isBodyFatNotMeasured = false
        }
        //游客不检测体重和体脂
        if (curUser.isVisitor) {
            isWeightJumpException = false
            isFatJumpException = false
        }

        // hasExceptionMeasureData is set here and may be reset below if the credibility check
        // takes the normal path.
        if (isBodyFatNotMeasured || isWeightJumpException || isFatJumpException) {
            QNLogUtils.logAndWrite(
                TAG, "isNoBodyFat" + isBodyFatNotMeasured + "     isWeightTooMuchDiff" + isWeightJumpException + "     isBodyFatTooMuchDiff" + isFatJumpException
            )
            hasExceptionMeasureData = true

            // 上报八电极体重的时间差
            if (isEightMethod && oldData != null) {
                val measureTimestamp = scaleData.measureTime.time
                // oldData.timestamp is scaled by 1000 to match the millisecond measureTime, then
                // divided by milliseconds per day and rounded up. For example, 36 hours gives 1.5,
                // which becomes 2 days. Only positive values are reported.
                val differentDays =
                    Math.ceil(((measureTimestamp - oldData.timestamp * 1000) / (1000 * 3600 * 24).toDouble())).toInt()
                if (differentDays > 0) {
                    ThirdSdkUtil.mobclickAgentOnEvent(
                        context,
                        "time_difference_body_weight",
                        mapOf("days" to differentDays.toString())
                    )
                }
            }

            /**
             * 马氏距离检测的拦截逻辑 <br></br>
             */
            var isDealWithInterception = false
            // When mCurScale is null, the credibility check is skipped and the exception path
            // always runs.
            if (mCurScale != null) {
                val beanMeasureData = ScaleMeasuredDataTransform.transformToScaleMeasuredData(
                    scaleData,
                    curUser,
                    mCurScale!!
                )
                MqiHelper.tempAbnormalData = null
                val requestModel =
                    ScaleMeasuredDataTransform.Companion.transformToScaleMeasuredDataBean(
                        beanMeasureData
                    )
                val credibility =
                    MqiHelper.getCredibility(requestModel, curUser.userId)
                beanMeasureData.setMaclan(credibility.second.reason_mask) //设置maclan 的原因
                beanMeasureData.setMa_distance(credibility.second.distance) //设置距离

                // A nonzero first value with an eight-scale count below 2 sends the reading down
                // the normal path. A first value of 0, or a count of 2 or more, leaves it on the
                // exception path.
                if (credibility.first != 0) {
                    val eightScaleCredibility = MqiHelper.getEightScaleCredibility(
                        curUser.userId
                    )

                    if (eightScaleCredibility < 2) {
                        QNLogUtils.logAndWrite(
                            TAG,
                            "成人异常数据命中前两次马氏异常，改走正常测量数据回调，credibility=$credibility eightScaleCredibility=$eightScaleCredibility"
                        )
                        hasExceptionMeasureData = false
                        dataView?.fetchMeasureData(scaleData, isHeartLong)
                        isDealWithInterception = true
                    }
                }
            }
            if (!isDealWithInterception) {
                // Before the view handles the exception, the scale memory for this user and mac is
                // marked dirty. A resistance overwrite is offered only while an overwrite scale is
                // connected.
                EightResOverwriter.markScaleMemoryDirty(
                    UserManager.getCurUser().userId,
                    scaleData.mac
                )
                if (EightResOverwriter.isResOverwriteScaleConnected()) {
                    EightResOverwriter.offerOverwriteResistanceData(
                        UserManager.getCurUser().userId,
                        "scene_abnormal_data_before_deal_with",
                        scaleData.mac
                    )
                }
                dataView?.onExceptionMeasureData(
                    isBodyFatNotMeasured,
                    isWeightJumpException,
                    isFatJumpException,
                    scaleData,
                    oldData,
                    oldData,
                    isHeartRateBinding,
                    isHeartLong,
                    UserManager.getCurUser()
                )
            }
        } else {
            // No flag survived the overrides, so the reading is delivered as a normal measurement.
            hasExceptionMeasureData = false
            QNLogUtils.logAndWrite(
                ScaleMeasurePresenterImpl::class.java.simpleName, "回调前的数据：$scaleData"
            )
            dataView?.fetchMeasureData(scaleData, isHeartLong)
        }

    }
    // This point is reached after the pregnant, normal and exception paths alike. Both returns
    // below skip the sound, the clock-in and the update of mIsReceiverMeasureEndData.
    var isBleCheck =
        SystemConfigRepositoryImpl.getBooleanValue("key_is_ble_check", false)
    // 蓝牙自查获取数据是不进行任何操作
    if (isBleCheck) {
        QNLogUtils.logAndWrite("是否是蓝牙自查 isBleCheck = $isBleCheck")
            return
    }
    // A bluetoothAlertFlag of 2 stops here only for eight-method readings; other methods still
    // broadcast the sound.
    if (UserManager.masterUser.bluetoothAlertFlag == 2 && isEightMethod) {
        //八电极只播放人声
        QNLogUtils.logAndWrite("八电极只允许播放人声")
        return
    }
    // The broadcast carries the weight and its lbPrecision for playback.
    val intent = Intent("broadcast_play_sound").putExtra(
        "weight_value", scaleData.weight
    ).putExtra("EXTRA_ACCURACY_FLAG_VALUE", scaleData.lbPrecision)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    // 测量结束之后发送数据打卡
    if (TextUtils.isEmpty(activityCode) || mIsReceiverMeasureEndData || scaleData.weight <= 0) {
        // 意外情况不打卡
        // 已经收到了一次测量数据了，不进行打卡操作
    } else {
        // A clock-in is sent only when activityCode is non-empty, no end data was received before,
        // and weight is above 0.
        QNLogUtils.logAndWrite("打卡挑战赛——发送打卡广播")
        ActivitiesUtils.dailyClock(activityCode) { aBoolean ->
            if (aBoolean) {
                // activityCode is cleared only after a successful clock-in, so a failed one leaves
                // the code in place.
                activityCode = ""
            }
        }
    }
    // Once set, a later end reading in the same session skips the clock-in.
    mIsReceiverMeasureEndData = true
}
