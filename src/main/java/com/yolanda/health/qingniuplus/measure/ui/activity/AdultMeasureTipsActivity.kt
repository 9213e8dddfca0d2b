/*
 * Configures the adult weighing tips screen from its launch intent and an optional deep-link URI,
 * then reacts to scale events passed down from the MeasureTipsActivity base. prepareView reads the
 * intent extras first and lets URI query parameters override them, switching the local user or
 * dropping the scale connection when asked. An unsteady weight opens the measuring or BLE
 * detection screen, and finished data goes to the finish handlers, but only while this screen is
 * the top activity.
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
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureDataCenter
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionActivity
import com.yolanda.health.qingniuplus.util.user.UserManager

class AdultMeasureTipsActivity : MeasureTipsActivity() {

    /**
     * Extras give the defaults and URI parameters read afterwards win; the visitor check runs last
     * so it sees any user switched here.
     */
    override fun prepareView() {
        isSportHeartMeasure = intent.getBooleanExtra("key_is_sport_heart_measure", false)
        isBleDetection = intent.getBooleanExtra("key_is_ble_detection", false)
        limitDeviceMac = intent.getStringExtra("KEY_limit_device") ?: ""
        userId = intent.getStringExtra("key_baby_id") ?: ""
        isVisitorMeasure = intent.getBooleanExtra("IS_VISITOR_MEASURE", false)
        isShowConnecting = intent.getBooleanExtra("key_is_show_connecting", false)
        isFromHomeCard = intent.getBooleanExtra("IS_CLICK_FROM_HOME_CARD", false)
        isFromManually = intent.getBooleanExtra("KEY_IS_FROM_MANUALLY", false)
        isFromHabit = intent.getIntExtra("IS_FROM_HABIT", 0)

        val uri = intent.data //获取URI，这个URI也是用来启动Activity的URI
        if (uri != null) {
            //先判断一个是否需要断开连接
            if (uri.getBooleanQueryParameter("need_reconnect", false)) {
                // The boolean check passes for any value except "false" or "0", so only the exact
                // string "1" disconnects; "true" passes the check yet keeps the connection.
                if ("1" == uri.getQueryParameter("need_reconnect")) {//断开原来的连接
                    ScaleMeasureConnectionCenter.disconnect()
                }
            }
            //判断是否有UserId过来
            if (uri.getBooleanQueryParameter("user_id", false)) {
                // A user_id of "0" fails the boolean check, so that user is never switched to.
                userId = uri.getQueryParameter("user_id") ?: ""
                UserManager.switchLocalUser(userId)//如果有的话，修改当前测量的用户
            }
            //判断是否需显示手动记录按钮
            if (uri.getBooleanQueryParameter("show_manual_record_button", false)) {
                // Once the parameter passes the check, any value other than "1" sets the flag
                // false, overriding a true intent extra.
                this.isFromManually = "1" == uri.getQueryParameter("show_manual_record_button")
            }
            //判断是否显示习惯相关
            if (uri.getBooleanQueryParameter("is_from_habit", false)) {
                // A non-numeric value falls back to 0; a value of "0"
                // never gets here, keeping the intent extra.
                this.isFromHabit = uri.getQueryParameter("is_from_habit")?.toIntOrNull() ?: 0
            }
            //获取活动code
            if (uri.getBooleanQueryParameter("activity_code", false)) {
                activityCode = uri.getQueryParameter("activity_code") ?: ""
                // The code is copied to both the presenter and the data center so each carries it
                // for this measurement.
                mMeasurePresenter.activityCode = activityCode
                ScaleMeasureDataCenter.setActivityCode(activityCode)
            }
            if (uri.getBooleanQueryParameter("from_type", false)) {//判断是否是从运动心率过来
                // This runs after any user_id switch, so userId is cleared but the local user
                // stays switched.
                if ("5" == uri.getQueryParameter("from_type")) {
                    isSportHeartMeasure = true
                    userId = ""
                }
            }
        } else {//没有URI时，看下有没有intent数据：userId
            // The extra's userId switches the user only when no URI came in; with a URI only the
            // user_id parameter does.
            if (!TextUtils.isEmpty(userId)) {
                UserManager.switchLocalUser(userId)//如果有的话，修改当前测量的用户
            }
        }

        if (UserManager.getCurUser().isVisitor) {
            isVisitorMeasure = true
        }
    }

    override fun handleMeasureFinish(bleScaleData: BleScaleData) {
        mDispatchPresenter.doOnAdultMeasureFinish(this, bleScaleData, isSportHeartMeasure, true)
    }

    override fun handleUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        // The next screen opens only while this screen is on top; the Yoda0 device opens it
        // whatever the weight.
        if (QNActivityUtils.getTopActivity() !is NewMeasureActivity && QNActivityUtils.getTopActivity() is AdultMeasureTipsActivity && QNActivityUtils.getTopActivity() !is UserBodyMassIndexReportActivity && (weight > 0 || isScaleOkOkYoda0Device)) {
            val intent: Intent?
            if (isBleDetection) {
                intent = BleDetectionActivity.getCallIntent(this)
            } else {
                intent = NewMeasureActivity.getCallIntent(this, device, isSportHeartMeasure, true, isPregnantUser, isFromHomeCard)
            }
            // Cancels the pending no-devices callback so it cannot fire after the next screen
            // opens.
            mHandler.removeCallbacks(noDevicesRunnable)
            startActivityWithAnim(intent, ActivityAnimType.ANIM_ALPHA_IN)
            QNLogUtils.logAndWrite(TAG, "我启动了测量界面")
        }
    }

    override fun handleMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        // Data is handled only while this screen is on top and not in sport heart mode; otherwise
        // it is dropped here.
        if (QNActivityUtils.getTopActivity() is AdultMeasureTipsActivity && !isSportHeartMeasure) {
            doOnMeasureFinish(data)
        }
    }

    /**
     * Left empty, so finish events by MAC get no handling on this screen.
     */
    override fun handleMeasureFinishMac(mac: String, weight: Double, accuracyFlag: Int) {

    }
}
