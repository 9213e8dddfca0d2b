/*
 * Handles the final reading from a Teeny scale for the presenter. It builds a BleScaleData from
 * the bean, adjusts it for the current user and resolves the user the reading is assigned to. It
 * then compares the reading with the current user's latest stored scale record of the same
 * electrode type. Normal readings go to dataView.fetchMeasureData. Readings with missing body fat,
 * or with weight or body fat that moved too far, go to onExceptionMeasureData. Both routes set the
 * presenter's hasExceptionMeasureData, except for pregnant users. Last, unless BLE checking is on,
 * it may broadcast a play-sound request.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.measure.util.MeasuredFixUtils
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

/**
 * deviceAddress is used only to look up the device for the WSP delayed disconnect; when it is
 * null, that step is skipped.
 */
fun ScaleMeasurePresenterImpl.onTeenyGetMeasureEndData(
    context: Context,
    deviceAddress: String?,
    bean: ScaleMeasuredBean
) {
    QNLogUtils.logAndWrite(TAG, "Teeny 测量完成收到测量数据--------$bean")
    // 1.获取未经调整过的体重体脂数据
    val bleScaleData: BleScaleData =
        MeasuredFixUtils.buildScaleData(bean.data)
    // The logged-in user drives calcTeenyData and the visitor check, while assignUser below comes
    // from bean.user and may differ.
    val mCurUser: UserInfoBean = UserManager.curUser

    // 2.调整体重、体脂数据
    val isWeightOnlyMethod = bleScaleData.method == 1
    if (!isWeightOnlyMethod) {
        MeasuredFixUtils.calcTeenyData(bleScaleData, mCurUser)
    }

    val userId = bean.user.userId
    val assignUser = mUserInfoRepositoryImpl.getUserInfoByUserId(userId)
    // When bean.user.userId has no stored user, the reading is logged and dropped: there is no
    // view callback, no exception flag change and no sound broadcast.
    if (assignUser == null) {
        QNLoggerUtils.recordLog(
            TAG,
            "drop teeny completion because user does not exist userId=$userId mac=${bleScaleData.mac}"
        )
        return
    }

    // 3.体重估算修正
    MeasuredFixUtils.weightEstimationFix(bleScaleData, assignUser)

    // 4.刷新当前数据并判断是否存在体脂的数据异常的情况
    // 4.1是否没有获取到体脂
    var isNoBodyFat = if (BindScaleUtils.is260BleEightScale(mCurScale))
        // On a 260 BLE eight-electrode scale, missing body fat means bodyfat is 0.0; other scales
        // check for a resistance50 of 0.
        bleScaleData.bodyfat == 0.0 else bleScaleData.resistance50 == 0
    QNLogUtils.logAndWrite(TAG, "收到测量数据调整后的阻抗--------" + bleScaleData.resistance50)

    // 4.2是否无效心率
    val isSupportHeartRate =
        mCurScale!!.bindsBean.heartRateFlag == 1
    // Any value outside 40..200 inclusive counts as an exception, e.g. 39 or 201; the <= 0 test is
    // already covered by < 40.
    val isHeartRateException = bleScaleData.heartRate <= 0 || bleScaleData.heartRate < 40 || bleScaleData.heartRate > 200

    // 4.4 体重、体脂跟上一条数据比较是否相差太多
    val isEightMethod = SelfMethodUtils.isEightMethod(bleScaleData.method)
    val userInfoBean = UserManager.curUser
    // Takes the latest non-zero-weight record with the same electrode type as this reading, so
    // eight-electrode and four-electrode results are never compared with each other.
    val latestBean = if (isEightMethod) {
        MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
            userInfoBean.userId,
            onlyFormScale = true,
            eightElectrodeTypeOnly = true,
            isNotZeroWeight = true
        )
    } else {
        MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
            userInfoBean.userId,
            onlyFormScale = true,
            isNotZeroWeight = true,
            fourElectrodeTypeOnly = true
        )
    }
    // Weight is flagged when it differs by more than 4: 60.0 then 64.5 differs by 4.5 and flags,
    // while 64.0 differs by exactly 4 and does not. A last weight below 1 counts as no history.
    var isWeightTooMuchDiff = if (latestBean != null && latestBean.weight.toInt() != 0) {
        QNLogUtils.logAndWrite(
            TAG,
            "旧体重:" + latestBean.weight + " 新体重:" + bleScaleData.weight
        )
        Math.abs(latestBean.weight - bleScaleData.weight) > 4
    } else {
        false
    }

    var isBodyFatTooMuchDiff = if (latestBean != null && !isWeightOnlyMethod && bleScaleData.bodyfat.toInt() != 0) {
        QNLogUtils.logAndWrite(
            TAG,
            "旧体脂率:" + latestBean.bodyfat + " 新体脂率:" + bleScaleData.bodyfat
        )
        // The new body fat's integer part must be non-zero and the old value above 0; a gap over 3
        // flags, e.g. 22.0 then 25.5.
        latestBean.bodyfat > 0 && Math.abs(latestBean.bodyfat - bleScaleData.bodyfat) > 3
    } else {
        false
    }

    QNLoggerUtils.d(TAG, bleScaleData.toString())
    // Pregnant-user readings skip all anomaly handling and go to fetchMeasureData with no
    // heart-rate exception, leaving hasExceptionMeasureData unchanged.
    if (bleScaleData.isPregnantWoman) {
        // 孕妇体验
        dataView?.fetchMeasureData(bleScaleData, false)
    } else {
        if (isWeightOnlyMethod) {
            isBodyFatTooMuchDiff = false
            isNoBodyFat = false
        }
        // For visitors, only the missing-body-fat flag can lead to the exception path.
        if (mCurUser.isVisitor) {
            isWeightTooMuchDiff = false
            isBodyFatTooMuchDiff = false
        }
        if (isNoBodyFat || isWeightTooMuchDiff || isBodyFatTooMuchDiff) {
            QNLogUtils.logAndWrite(
                TAG,
                "isNoBodyFat$isNoBodyFat     isWeightTooMuchDiff$isWeightTooMuchDiff     isBodyFatTooMuchDiff$isBodyFatTooMuchDiff"
            )

            // 有异常数据
            hasExceptionMeasureData = true
            // Marks the scale memory for this user and mac as dirty before the view is told;
            // resistance overwrite data is offered only while an overwrite-capable scale is
            // connected.
            EightResOverwriter.markScaleMemoryDirty(UserManager.curUser.userId, bleScaleData.mac)
            if (EightResOverwriter.isResOverwriteScaleConnected()) {
                EightResOverwriter.offerOverwriteResistanceData(
                    UserManager.curUser.userId,
                    "scene_abnormal_data_before_deal_with",
                    bleScaleData.mac
                )
            }

            val curDevice = deviceAddress?.let { ScaleRepositoryImpl.getDeviceByMac(it) }
            // The delayed disconnect happens only for a WSP dual-mode device when no
            // resistance-overwrite scale is connected, and not at all if mHandler is null.
            if (curDevice != null && BindScaleUtils.isWSPDoubleScale(curDevice) && !EightResOverwriter.isResOverwriteScaleConnected()
            ) {
                // WSP 双模秤：延时 1 秒断开连接
                mHandler?.postDelayed({ ScaleMeasureConnectionCenter.disconnect() }, 1000)
            }

            // 传递体重，体脂数据，刷新页面：
            dataView?.onExceptionMeasureData(
                isNoBodyFat,
                isWeightTooMuchDiff,
                isBodyFatTooMuchDiff,
                bleScaleData,
                latestBean,
                latestBean,
                isSupportHeartRate,
                isHeartRateException,
                assignUser
            )
        } else {
            QNLogUtils.logAndWrite(ScaleMeasurePresenterImpl::class.java.simpleName, "回调前的数据：$bleScaleData")
            hasExceptionMeasureData = false

            // 通知页面刷新数据显示
            dataView?.fetchMeasureData(bleScaleData, isHeartRateException)
        }
    }

    // This return also skips the sound for the pregnant and exception paths, since all of them
    // reach here.
    if (SystemConfigRepositoryImpl.getBooleanValue("key_is_ble_check", false)) {
        // 开启蓝牙检测时不播放声音
        return
    }
    // With bluetoothAlertFlag 2, an eight-electrode reading sends no broadcast; only the log line
    // is written.
    if (UserManager.masterUser.bluetoothAlertFlag == 2 && isEightMethod) {
        QNLogUtils.logAndWrite("八电极只允许播放人声")
    } else {
        // The local play-sound broadcast carries the adjusted weight and its lbPrecision.
        val intent = Intent("broadcast_play_sound")
        intent.putExtra("weight_value", bleScaleData.weight)
        intent.putExtra("EXTRA_ACCURACY_FLAG_VALUE", bleScaleData.lbPrecision)
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            intent
        )
    }


}
