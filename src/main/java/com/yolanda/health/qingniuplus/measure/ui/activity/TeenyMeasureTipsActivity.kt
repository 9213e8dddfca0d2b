/*
 * Sets up the measurement-tips screen for the user named by the key_baby_id extra or a deep-link
 * URI. prepareView reads the mode flags and switches the local user. The scale callbacks then
 * either open the live measurement page (or Bluetooth detection) on an unsteady reading, or pass
 * stable data to the finish path and the dispatch presenter.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionActivity
import com.yolanda.health.qingniuplus.util.user.UserManager

class TeenyMeasureTipsActivity : MeasureTipsActivity() {
    override fun prepareView() {
        isSportHeartMeasure = intent.getBooleanExtra("key_is_sport_heart_measure", false)
        isBleDetection = intent.getBooleanExtra("key_is_ble_detection", false)
        limitDeviceMac = intent.getStringExtra("KEY_limit_device") ?: ""
        userId = intent.getStringExtra("key_baby_id") ?: ""
        isShowConnecting = intent.getBooleanExtra("key_is_show_connecting", false)
        // Always counted as a visitor measurement, whatever the extras say.
        visitorMeasure = true
        val uri = intent.data
        // A deep-link URI takes over from the extras. Its path picks obesity analysis or growth
        // assessment, and any other path sets neither flag.
        if (uri != null) {
            if (uri.path == "/obesity_measure") {
                MeasureDataManager.setObesityAnalysis(true)
            } else if (uri.path == "/assessment_measure") {
                MeasureDataManager.setGrowthAssessment(true)
            }
            if (uri.getBooleanQueryParameter("need_reconnect", false)) {
                // getBooleanQueryParameter is true for any value except "false" or "0", so this
                // check limits the disconnect to the exact value "1".
                if (uri.getQueryParameter("need_reconnect") == "1") {
                    ScaleMeasureConnectionCenter.disconnect()
                }
            }
            // The user_id value is used only when present and not "0" or "false"; otherwise userId
            // keeps the extra's value and no switch happens on this path.
            if (uri.getBooleanQueryParameter("user_id", false)) {
                userId = uri.getQueryParameter("user_id") ?: ""
                UserManager.switchLocalUser(userId)
            }
        } else if (!TextUtils.isEmpty(userId)) {
            UserManager.switchLocalUser(userId)
        }
    }

    override fun handleMeasureFinish(bleScaleData: BleScaleData) {
        // Hands the result to the presenter's teeny finish handler, passing the sport-heart flag
        // read in prepareView.
        mDispatchPresenter.doOnTeenyMeasureFinish(this, bleScaleData, isSportHeartMeasure, true)
    }

    override fun handleUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        //未稳定时：当前界面为 TeenyMeasureTipsActivity 且体重大于0，或为 ok yoda 设备，直接跳转测量页面
        if ((QNActivityUtils.getTopActivity() !is NewMeasureActivity) && (QNActivityUtils.getTopActivity() is TeenyMeasureTipsActivity)
                        && (QNActivityUtils.getTopActivity() !is UserBodyMassIndexReportActivity) && (weight > 0 || isScaleOkOkYoda0Device)) {
            val intent: Intent = if (isBleDetection) {
                //蓝牙检测不需要传递任何参数
                BleDetectionActivity.getCallIntent(this@TeenyMeasureTipsActivity)
            } else {
                NewMeasureActivity.getCallIntent(this, device, isSportHeartMeasure, true)
            }
            // Cancels the pending noDevicesRunnable so it cannot fire after this screen hands off.
            mHandler.removeCallbacks(noDevicesRunnable)
            startActivityWithAnim(intent, ActivityAnimType.ANIM_ALPHA_IN)
            QNLogUtils.logAndWrite(TAG, "我启动了测量界面")
        }
    }

    override fun handleMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        // During a sport-heart measurement, stable data is not finished from this screen.
        if (QNActivityUtils.getTopActivity() is TeenyMeasureTipsActivity && !isSportHeartMeasure) {
            doOnMeasureFinish(data)
        }
    }

    override fun handleMeasureFinishMac(mac: String, weight: Double, accuracyFlag: Int) {
    }
}
