/*
 * Sets up the baby variant of the measure tips screen from its launch intent and optional
 * deep-link query. While it is the top activity, it hands stable weights and full scale readings
 * to the dispatch presenter as an independent baby measurement for userId, and it opens the
 * measure screen on an unsteady weight. Each handler reads the userId that prepareView fills in.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.util.user.UserManager

class BabyMeasureTipsActivity : MeasureTipsActivity() {

    /**
     * Copies intent extras into the base screen's fields, with missing strings becoming empty, and
     * always marks the measurement as a visitor measurement.
     */
    override fun prepareView() {
        isSportHeartMeasure = intent.getBooleanExtra("key_is_sport_heart_measure", false)
        bleDetection = intent.getBooleanExtra("key_is_ble_detection", false)
        limitDeviceMac = intent.getStringExtra("KEY_limit_device") ?: ""
        userId = intent.getStringExtra("key_baby_id") ?: ""
        showConnecting = intent.getBooleanExtra("key_is_show_connecting", false)
        visitorMeasure = true
        intent.data?.let {
            // getBooleanQueryParameter is true for any value other than false or 0, so the inner
            // check limits the disconnect to a value of exactly 1.
            if (it.getBooleanQueryParameter("need_reconnect", false)) {
                if (it.getQueryParameter("need_reconnect") == "1") {
                    ScaleMeasureConnectionCenter.disconnect()
                }
            }
            // This only tests that the parameter is present, so a user_id of 0 or false is ignored
            // and the extra's id is kept.
            if (it.getBooleanQueryParameter("user_id", false)) {
                userId = it.getQueryParameter("user_id") ?: ""
                UserManager.switchLocalUser(userId)
            }
        }
        // If no user is found, nothing is set. Any weighing mode other than 2 marks the
        // measurement as baby-independent.
        mUserInfoRepositoryImpl.getUserInfoByUserId(userId)?.let {
            if (it.weighingMode != 2) {
                MeasureDataManager.setBabyMeasureInDependent(true)
            }
        }
    }

    /**
     * Does nothing unless this screen is on top, so a stable weight that arrives after another
     * screen opens is not dispatched from here.
     */
    override fun handleMeasureFinishMac(mac: String, weight: Double, accuracyFlag: Int) {
        QNLogUtils.logAndWrite("MeasureTipsActivity", "onGetStableWeight -----> weight: $weight")
        if (QNActivityUtils.getTopActivity() is BabyMeasureTipsActivity) {
            QNLogUtils.logAndWrite("MeasureTipsActivity", "onGetStableWeight -----> doOnBabyIndependentMeasureFinish  $userId")
            mDispatchPresenter.doOnBabyIndependentMeasureFinish(
                this,
                mac,
                weight,
                accuracyFlag,
                userId
            )
        }
    }

    override fun handleUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        // The measure screen opens only while this screen is on top; the Yoda0 device opens it
        // whatever the weight.
        if (QNActivityUtils.getTopActivity() is BabyMeasureTipsActivity && (weight > 0 ||
            isScaleOkOkYoda0Device)
        ) {
            // Cancels the pending no-device callback so it cannot fire after the measure screen
            // opens.
            mHandler.removeCallbacks(noDevicesRunnable)
            startActivityWithAnim(
                NewMeasureActivity.getCallIntent(
                    this@BabyMeasureTipsActivity,
                    device,
                    isSportHeartMeasure
                ),
                ActivityAnimType.ANIM_ALPHA_IN
            )
            QNLogUtils.logAndWrite(TAG, "我启动了宝宝独立测量界面")

        }
    }

    /**
     * The scale's lbPrecision is passed as the accuracy flag.
     */
    override fun handleMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        if (QNActivityUtils.getTopActivity() is BabyMeasureTipsActivity) {
            mDispatchPresenter.doOnBabyIndependentMeasureFinish(
                this,
                data.mac,
                data.weight,
                data.lbPrecision,
                userId
            )

        }
    }

}
