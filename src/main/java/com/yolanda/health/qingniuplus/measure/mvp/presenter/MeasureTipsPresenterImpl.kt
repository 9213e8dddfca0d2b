/*
 * Drives the measuring-tips screen. It turns a scanned scale into a DeviceInfoBean, taken from the
 * local store or fetched through the model and then saved, and hands it to the view to connect. It
 * also builds the Bluetooth permission text. After a measurement, judgeIsExceptionData recomputes
 * the data and compares it with the user's latest stored record. It then either finishes directly
 * or gives the view a bundle describing the anomaly. toAllocationData finally recomputes, saves
 * the measurement for the chosen user, broadcasts it and starts syncs.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.MeasureTipsContact
import com.yolanda.health.qingniuplus.measure.mvp.model.MeasureTipsModel
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureTipsView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.measure.util.MeasuredFixUtils
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.module.permission.PermissionRepeater
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher

import kotlin.math.abs

class MeasureTipsPresenterImpl(val mView: MeasureTipsView) : BasePresenter<MeasureTipsView>(mView), MeasureTipsContact {

    private val mModel by lazy {
        MeasureTipsModel(this)
    }

    override fun detachView() {
        super.detachView()
        mModel.destroy()
    }

    /**
     * 进入页面后的蓝牙检测和连接
     * */
    fun doBleDetectionConnect(device: ScanResult) {
        // A scan result with no local name is dropped silently, and the view hears nothing.
        val name = device.localName ?: return
        val model = ScaleBleUtils.decodeInternalModel(device)
        // The device type is fixed at 0, as it is in onGetDeviceInfoSuccess.
        val deviceType = 0

        //查询本地是否已保存设备
        val devicesBean = ScaleRepositoryImpl.fetchDevicesBean(model, name)
        if (devicesBean != null) {
            //构造绑定插入的bean
            val bindsBean = BindsBean()
            bindsBean.deviceType = deviceType
            bindsBean.internalModel = model
            bindsBean.scaleName = name
            bindsBean.mac = device.mac
            //获取完整信息后到连接流程
            val deviceInfoBean = DeviceInfoBean()
            deviceInfoBean.bindsBean = bindsBean
            deviceInfoBean.devicesBean = devicesBean
            view?.onScaleConnect(deviceInfoBean, device)
        } else {
            //没有查到设备信息，获取设备详情
            mModel.getDeviceDetail(name, model, device.mac, device)
        }
    }

    /** Ble异常文案 */
    fun getBleExceptionDesc(): String {
        val context = context
        // A null context, or any state not listed below, gives an empty string.
        return if (context != null) {
            val checkState = PermissionRepeater.checkScanAndConnectState(context)
            when (checkState) {
                ScanAndConnectCheckState.BLUE_TOOTH_SWITCH_OFF ->
                    return context.getString(R.string.open_ble_switch)
                ScanAndConnectCheckState.NEED_LOCATION_PERMISSION ->
                    return context.getString(R.string.open_location_permission)
                ScanAndConnectCheckState.NEED_BLUE_TOOTH_PERMISSION ->
                    //兼容 android 12 蓝牙权限去掉 位置信息
                    return if(isRunOnAndroid12AndHigher(context)){
                       context.getString(R.string.please_open_nearby_device_permission)
                    }else{
                        context.getString(R.string.open_ble_permission)
                    }
                ScanAndConnectCheckState.LOCATION_SWITCH_OFF ->
                    return context.getString(R.string.open_location_switch)
                else ->
                    return ""
            }
        } else {
            ""
        }
    }


    override fun onGetDeviceInfoSuccess(devicesBean: OnScaleDetails, mac: String, device: ScanResult){
        val deviceInfo = DeviceInfoTransform.toDeviceInfo(devicesBean)
        //保存设备信息
        ScaleRepositoryImpl.saveDeviceInfo(deviceInfo)
        //构造绑定插入的bean
        val bindsBean = BindsBean()
        bindsBean.deviceType = 0
        bindsBean.internalModel = devicesBean.internalModel
        bindsBean.scaleName = devicesBean.scaleName
        bindsBean.mac = mac
        //获取完整信息后到连接流程
        val deviceInfoBean = DeviceInfoBean()
        deviceInfoBean.bindsBean = bindsBean
        deviceInfoBean.devicesBean = devicesBean
        view?.onScaleConnect(deviceInfoBean, device)
    }

    override fun onGetDeviceInfoFailure(errorMsg: String?) {
        // A failure is only logged. The view is not told, so no connection starts.
        QNLogUtils.logAndWrite(TAG, "获取设备详情失败")
    }


    companion object {

        private const val TAG = "MeasureTipsPresenterImpl"
    }

    /**
     * 判断测量体重是否为异常数据
     * @param data 体脂秤测量数据
     */
    fun judgeIsExceptionData(userId:String,data: BleScaleData?) {

        var user = UserManager.initUser(userId)
        data?.apply {
            //当前重新计算后的数据
            var curData = MeasuredFixUtils.computeData(this,user)
            QNLoggerUtils.e("judgeIsExceptionData","重新计算后：" + curData)

            //电阻为0，这次测量没有体脂
            var isNoBodyFat = curData.trueResistance50 == 0
            //最新的一次测量数据
            var latestMeasuredDataBean = if (SelfMethodUtils.isEightMethod(this.method)) {
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(user.userId,
                    onlyFormScale = true, eightElectrodeTypeOnly = true, isNotZeroWeight = true)
            } else {
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(user.userId,
                    onlyFormScale = true, isNotZeroWeight = true, fourElectrodeTypeOnly = true)
            }

            //体重变化过大(大于4),且上次体重不为0
            var isWeightTooMuchDiff = latestMeasuredDataBean?.run {
                // A last weight under 1 is truncated to 0 and skips the check. For example, a last
                // weight of 70.0 and a current 74.5 differ by 4.5, which flags, while 74.0 differs
                // by exactly 4 and does not.
                this.weight.toInt() != 0 && abs(this.weight - curData.weight) > 4
            } ?: false
            //体脂变化过大(大于3),本次体脂不为0,原始体脂大于0
            var isBodyFatTooMuchDiff = latestMeasuredDataBean?.run {
                // For example, a last bodyfat of 20.0 and a current 23.5 differ by 3.5, which
                // flags. A current value under 1, or a raw bodyfat of 0 or less, never flags.
                curData.bodyfat.toInt() != 0 && this@apply.bodyfat > 0 && abs(this.bodyfat - curData.bodyfat) > 3

            } ?: false

            var scaleData:BleScaleData?
            if((isNoBodyFat || isWeightTooMuchDiff || isBodyFatTooMuchDiff) && MeasureDataManager.measureType == MeasureDataManager.MEASURE_TYPE_ADULT){
                scaleData = curData
            }else{
                view?.doOnMeasureFinish(curData)
                return
            }
            //至少有一个异常，则弹出异常提示
            QNLoggerUtils.e("测量异常", "isNoBodyFat${isNoBodyFat}     isWeightTooMuchDiff${isWeightTooMuchDiff}     isBodyFatTooMuchDiff${isBodyFatTooMuchDiff}")
            var bundle = Bundle()
            bundle.putBoolean("bundle_no_bodyfat",isNoBodyFat)
            bundle.putBoolean("bundle_weight_too_much_diff",isWeightTooMuchDiff)
            bundle.putBoolean("bundle_bodyfat_too_much_diff",isBodyFatTooMuchDiff)
            bundle.putParcelable("bundle_blescaledata",scaleData)
            // With no earlier record, the latest weight, timestamp, accuracy and bodyfat fall back
            // to 0.
            bundle.putDouble("bundle_latest_weight", latestMeasuredDataBean?.weight?:0.0)
            bundle.putLong("bundle_latest_weight_timestamp", latestMeasuredDataBean?.timestamp?:0L)
            bundle.putInt("bundle_latest_accuaracy", latestMeasuredDataBean?.accuracyFlag?:0)
            bundle.putDouble("bundle_latest_bodyfat", latestMeasuredDataBean?.bodyfat?:0.0)
            bundle.putParcelable("bundle_latest_blescaledata",latestMeasuredDataBean)
            bundle.putParcelable("bundle_bundle_userinfo",user)

            view?.showMeasureException(bundle)
        }
    }


    /** 最后再分配到具体人的数据 */
    fun toAllocationData(userId : String,originScaleData : BleScaleData?){
        // 获得 user信息
        var user = UserManager.initUser(userId)
        // 获取 bleScaleData 信息
        originScaleData?.apply {
            // For the teeny type, calcTeenyData is called on the original object and that same
            // object is used afterwards. Other types use the object that computeData returns.
            var scaleData = if(MeasureDataManager.measureType == MeasureDataManager.MEASURE_TYPE_TEENY){
                MeasuredFixUtils.calcTeenyData(this,user)
                this
            }else{
                MeasuredFixUtils.computeData(this,user)
            }
            QNLoggerUtils.recordLog("judgeIsExceptionData", "重新计算后：$scaleData")
            //设备 信息
            var deviceInfoBean: DeviceInfoBean = ScaleRepositoryImpl.getDeviceByMac(scaleData.mac) ?: return
            var scaleMeasuredData = ScaleMeasuredDataTransform.transformToScaleMeasuredData(
                scaleData, user, deviceInfoBean
            )
            //数据保存
            MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredData)
            // The latest record is read again after saving. If it is null, no syncs start and no
            // transition is applied.
            var newData : ScaleMeasuredDataBean? = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(user.userId)


            // This broadcast goes through the view's context, unlike the final broadcast, which
            // depends on the presenter's context.
            LocalBroadcastManager.getInstance(mView.mContext).sendBroadcast(Intent(
                "MeasureConstbroadcast_new_measure_data"))

            // 发送上传
            newData?.apply {
                SyncMeasureDataHelper.startSyn(mView.mContext,0,user.userId)
                SyncMeasureDataHelper.startSyn(mView.mContext,1,user.userId)
                (mView.mContext as? Activity)?.overridePendingTransition(R.anim.anim_measure_push_bottom_in,R.anim.anim_main_measure_on_exit )
            }
            // The finish broadcast is sent even when no record was read back, but only while the
            // presenter still has a context.
            context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_measure_tips_finish")) }
        }
    }

}
