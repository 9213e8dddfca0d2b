/*
 * Drives pairing of a scanned scale with the current account. Scan results come in through
 * onReceiveDevice, and devices with known details are kept in two maps keyed by mac, which
 * bindDevice reads later. bindDevice builds a BindsBean and either saves a plain scale at once or
 * returns a type code to the view for a user scale. For a user scale, connectDevice stores
 * mCurDevice and connects through mMeasurePresenter. The listener set in initData then uploads the
 * bind, and onBindDeviceSuccess saves it, so initData has to run before connectDevice.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.bean.NewDeviceBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.contact.ScaleBindContact
import com.yolanda.health.qingniuplus.device.mvp.model.ScaleBindModel
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleBindView
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.main.Api.impl.MainApiStore
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.EightScaleBindTipHelper
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.ScaleTypeUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Serves as the presenter for the bind view and also as the ScaleMeasureView handed to
 * mMeasurePresenter, so connection timeouts and failures arrive here and are passed on as bind
 * failures.
 */
class ScaleBindPresenterImpl(val mView: ScaleBindView): BasePresenter<ScaleBindView>(mView), ScaleBindContact, ScaleMeasureView {

    override fun getMContext(): Context = mView.mContext

    private val mMainApi: MainApiStore by lazy { MainApiStore() }
    private val mModel: ScaleBindModel by lazy { ScaleBindModel(this) }
    /**
     * Created with this presenter as its view, so its connection callbacks such as connectOverTime
     * land in this class.
     */
    private val mMeasurePresenter: ScaleMeasurePresenterImpl by lazy { ScaleMeasurePresenterImpl(this) }
    // 存放当前的设备上报界面的设备mac和设备
    private val mDevMap: HashMap<String, DevicesBean> by lazy { HashMap() }

    // 存放当前的设备上报界面的设备mac和扫描结果
    private val mScanDeviceMap: HashMap<String, ScanResult> by lazy { HashMap() }
    /**
     * Read once, on first use, from the current user. Later changes of the current user are not
     * seen by bindDevice.
     */
    private val mainUserId by lazy { UserManager.getCurUser().mainUserId }
    override fun getMViewRef(): WeakReference<ScaleBindView> = viewRef

    // 当前体重秤
    private var mCurDevice: BindsBean? = null

    /**
     * Bound to the main looper so that view updates and the delayed disconnect run on the UI
     * thread.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun goMeasure(mac: String) {
        view?.goMeasure(mac)
    }

    /**
     * 删除记录
     */
    fun removeDevice(mac: String) {
        // Clearing both maps lets the same mac pass the duplicate checks in onReceiveDevice again.
        mDevMap.remove(mac)
        mScanDeviceMap.remove(mac)
    }

    /**
     * 接收到设备
     */
    fun onReceiveDevice(scanResult: ScanResult) {
        Log.e("qqzzxx", "onReceiveDevice, mac: ${scanResult.mac}")
        // Early exit keyed on the raw scan mac, before any parsing work.
        if (mDevMap.containsKey(scanResult.mac)) return
        // A non-null result supplies name, model and mac. Otherwise the scan must carry a local
        // name, or the result is dropped.
        val baseDevice = BleScanCacheHelper.checkBrivoLio(scanResult)
        val scaleName: String
        val internalModel: String
        val mac: String
        if (baseDevice != null) {
            scaleName = baseDevice.bluetoothName
            internalModel = baseDevice.internalModel
            mac = baseDevice.mac
        } else {
            val localName = scanResult.localName ?: return
            scaleName = localName
            internalModel = ScaleBleUtils.decodeInternalModel(scanResult)
            mac = scanResult.mac
        }
        // Checked a second time because the mac from checkBrivoLio can differ from scanResult.mac.
        if (mDevMap.containsKey(mac)) return
        Log.e("qqzzxx", "onReceiveDevice, scaleName: $scaleName    internalModel: $internalModel")
        val deviceBean = ScaleRepositoryImpl.fetchDeviceScanInfo(scaleName, internalModel, mac)
        Log.e("qqzzxx", "onReceiveDevice, deviceScanBean: $deviceBean")
        if (deviceBean != null) {
            mDevMap[mac] = deviceBean
            mScanDeviceMap[mac] = scanResult
            // Posted through mHandler, unlike onGetDeviceInfoSuccess, which calls the view
            // directly.
            mHandler.post { view?.onDeviceAppear(deviceBean, scanResult) }
        } else if (scaleName.isNotEmpty() && internalModel.isNotEmpty()) {
            // 本地没有查到设备信息时，获取设备详情
            mModel.getDeviceDetail(scaleName, internalModel, mac, scanResult)
        }
    }

    /**
     * 清空数据
     */
    fun clearDevCache() {
        mDevMap.clear()
        mScanDeviceMap.clear()
    }

    /**
     * 初始化数据
     */
    fun initData() {
        mMeasurePresenter.initData()
        mMeasurePresenter.setOnConnectScaleListener(object : ScaleMeasurePresenterImpl.OnConnectScaleListener {

            override fun creatScaleUserSuccess() {
                // The delayed disconnect is skipped while EightResOverwriter reports a connected
                // scale, so that connection stays open.
                if (context != null && !EightResOverwriter.isResOverwriteScaleConnected()) {
                    // 延迟1秒后断开连接
                    mHandler.postDelayed({ ScaleMeasureConnectionCenter.disconnect() }, 1000)
                }
                // mCurDevice is set only by connectDevice. Without it, no upload happens and the
                // view gets a failure.
                mCurDevice?.run {
                    uploadDevice(this)
                } ?: run {
                    view?.onBindDeviceFailure("当前设备为空")
                }
            }

            override fun userVisitSuccess() {}

            override fun userVisitFailed() {}

            override fun creatScaleUserFailed() {
                view?.onBindDeviceFailure("创建秤端用户失败")
            }

            override fun fetchSecretKeyFailed() {
                view?.onBindDeviceFailure("获取秘钥失败")
            }

            override fun connectDeviceFailed() {
                // The ScaleMeasureView default runs first, then the view is told the bind failed.
                super.connectDeviceFailed()
                view?.onBindDeviceFailure("连接设备失败,系统错误")
            }
        })
    }

    /**
     * 获取设备信息失败
     */
    override fun onGetDeviceInfoFailure(localizedMessage: String) {
        QNLoggerUtils.d(javaClass.simpleName, localizedMessage)
    }

    /**
     * 保存设备信息
     */
    override fun onGetDeviceInfoSuccess(onScaleDetails: OnScaleDetails, mac: String, scanResult: ScanResult) {
        // Guards against a device that has already been accepted by another scan result before the
        // details arrived.
        if (mDevMap.containsKey(mac)) return // 已经处理过了
        // 存起来
        val deviceInfo = DeviceInfoTransform.toDeviceInfo(onScaleDetails)
        // The details are saved first so that the following fetchDeviceScanInfo can find them
        // locally, as it does for later scans of this model.
        ScaleRepositoryImpl.saveDeviceInfo(deviceInfo)
        val deviceBean = ScaleRepositoryImpl.fetchDeviceScanInfo(onScaleDetails.scaleName, onScaleDetails.internalModel, mac)
        if (deviceBean != null) {
            mDevMap[mac] = deviceBean
            mScanDeviceMap[mac] = scanResult
            view?.onDeviceAppear(deviceBean, scanResult)
        }
    }


    fun bindDevice(deviceScanBean: DeviceScanBean) {
        // The click is reported to the view before the checks below, which may return without any
        // further callback.
        view?.onBindDeviceClick()
        QNLoggerUtils.d("bindScale", "$deviceScanBean")
        val bindsBean = BindsBean()
        // Converts milliseconds to whole seconds. For example, 12345 ms times 0.001 gives 12.345,
        // which truncates to 12.
        bindsBean.bindTimestamp = Date().time.toDouble().times(0.001).toLong()
        bindsBean.deviceType = deviceScanBean.deviceType
        bindsBean.internalModel = deviceScanBean.internalModel
        bindsBean.mac = deviceScanBean.mac
        bindsBean.scaleName = deviceScanBean.scaleName
        // 获取设备信息
        val scanResult = getView()?.let { mScanDeviceMap[deviceScanBean.mac] } ?: return
        // The type passed on to doBindDevice comes from the scan result, not from
        // deviceScanBean.deviceType.
        var scaleType = BleScanCacheHelper.checkScaleType(scanResult)
        if (ScaleTypeUtils.isWspUserScale(scaleType)) {
            //WSP用户秤,设置是否支持心率监测
            val existsHeartRate = ScaleBleUtils.isWspSupportHeartRate(scanResult)
            val otaInfo = ScaleBleUtils.getWspOTAInfo(scanResult)
            if (otaInfo != null) {
                bindsBean.firmware_version = otaInfo.current_firmware_version
                bindsBean.hardware_version = otaInfo.hardware_model
                bindsBean.scale_version = otaInfo.scaleVersion
            }
            bindsBean.heartRateFlag = if (existsHeartRate) 1 else 0
            if (ScaleBleUtils.isWspSupportWifiScan(scanResult)) {
                // For WSP scales, cases is reset to 0 or 1 here. The chasing-zero bit is OR-ed in
                // afterwards.
                bindsBean.cases = 1
            } else {
                bindsBean.cases = 0
            }
        }
        //如果支持支持追零的话，则直接设置可以支持追零
        if (ScaleBleUtils.isSupportChasingZero(scanResult)) {
            // Bit 0x2 is added to the value already in cases. For example, a WSP scale with wifi
            // scan and chasing zero ends with 1 or 2, which is 3.
            bindsBean.cases = bindsBean.cases or 0x00000002
        }

        val userId = mainUserId
        doBindDevice(userId, bindsBean, scaleType, scanResult)
    }

    private fun doBindDevice(userId: String, bindsBean: BindsBean, deviceType: Int, scanResult: ScanResult) {
        // With no context there is no bind and no view callback.
        val context = context ?: return
        // 绑定类型，交给界面决定后续流程
        var type = 1
        val device = BleScanCacheHelper.checkBrivoLio(scanResult)

        // User scales (type 130, WSP, VA, or any result that checkBrivoLio recognises) are not
        // saved here. A scale-side user has to be created first, so the view gets a type code and
        // drives the connection.
        if (deviceType == 130 || ScaleTypeUtils.isWspUserScale(deviceType) || ScaleTypeUtils.isVaUserScale(deviceType) || device != null) {// 用户秤需要先创建秤端用户再上传绑定
            // 判断一下当前的网络
            if (!NetworkUtils.hasNetwork(context)) {
                // Only user scales need the network here. On failure the view gets a toast and no
                // type callback.
                ToastUtils.showMsg(context.resources.getString(R.string.network_exceptional), 0)
                return
            }
            // Explicit type values win over the helper checks. A VA eight user scale gets 25 even
            // if checkBrivoLio also matches it.
            type = when (deviceType) {
                // Traced examples: 130 gives 2, and 129 gives 23. A value outside the listed ones,
                // with a checkBrivoLio match and no VA eight flag, gives 29.
                130 -> 2
                128, 143 -> 21
                129 -> 23
                else -> {
                    if (ScaleTypeUtils.isVaEightUserScale(deviceType)) {
                        25
                    } else if (device != null) {
                        29
                    } else {
                        3
                    }
                }
            }

        } else {
            // Plain scales are bound locally at once. Listeners are told through a local
            // broadcast, and a sync with the server is started.
            ScaleRepositoryImpl.saveBindDevice(userId, bindsBean)
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("devicebroadcast_change_device"))
            SyncBindScaleHelper.startSyn(context, userId, "type_bind_device")
            type = if (deviceType == 127) 18 else 1
        }
        // Both branches end here, so the view decides the next step from the type and the same
        // BindsBean.
        view?.onBindDeviceType(type, bindsBean)
    }

    fun connectDevice(bindsBean: BindsBean?, devicesBean: DevicesBean?, scanResult: ScanResult) {
        // Both beans are needed to build the device info for the connection. A null one stops the
        // flow before mCurDevice changes.
        if (bindsBean == null || devicesBean == null) {
            view?.onBindDeviceFailure("设备类型错误")
            return
        }
        // Stored for creatScaleUserSuccess and onBindDeviceSuccess, which run after the connection
        // succeeds.
        mCurDevice = bindsBean
        val user = UserInfoTransform.transformToBleUser(UserManager.getMasterUser())
        val deviceInfoBean = DeviceInfoTransform.toDeviceInfoBean(bindsBean, devicesBean)
        mMeasurePresenter.connect(deviceInfoBean, user, scanResult)
    }

    @SuppressLint("CheckResult")
    override fun onBindDeviceSuccess(bean: OnScaleBindBean) {
        // Saved under the master user's mainUserId, which may differ from the cached mainUserId
        // used by bindDevice.
        ScaleRepositoryImpl.saveBindDevice(UserManager.getMasterUser().mainUserId, bean)
        mContext.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("devicebroadcast_change_device")) }
        // The sync, the eight-electrode checks and the isEightScale update run only when
        // mCurDevice is set. Otherwise isEightScale keeps its earlier value.
        mCurDevice?.let {
            context?.let { SyncBindScaleHelper.startSyn(it, UserManager.getMasterUser().mainUserId, "type_create_scale_user") }
            // The eight-electrode checks use the locally stored device for this mac, not the
            // server response.
            val local = ScaleRepositoryImpl.getDeviceByMac(it.mac)
            val scale = BindScaleUtils
            val isEightWspDouble = scale.isEightWSPDoubleScale(local)
            val is320VaBleEight = scale.is320VaBleEightScale(local)
            (isEightWspDouble
                    || is320VaBleEight
                    || scale.is260BleEightScale(local)).also { isEightScale = it }
            // Called for every bound device. The helper's name says it acts only on
            // eight-electrode scales.
            EightScaleBindTipHelper.markPendingIfEight(it.mac, UserManager.getMasterUser().mainUserId)
            SyncBindScaleHelper.checkNeedShowEightElectMemberDialog(bean)
        }
        // The same EightResOverwriter condition as in creatScaleUserSuccess decides whether the
        // connection is kept.
        if(!EightResOverwriter.isResOverwriteScaleConnected()){
            ScaleMeasureConnectionCenter.disconnect()
        }

        view?.onBindDeviceSuccess(bean)
    }

    override fun onBindDeviceFailure(message: String) {
        view?.onBindDeviceFailure(message)
    }

    /**
     * 上传设备
     */
    fun uploadDevice(bean: BindsBean) {
        // The server request takes a list, so the single bean is wrapped in a one-element list.
        val deviceBean = NewDeviceBindBean()
        val deviceList = ArrayList<BindsBean>()
        deviceList.add(bean)
        deviceBean.device = deviceList
        mModel.bindDevice(deviceBean)
    }

    /**
     * Caches are cleared and the model released before the scale is disconnected and the measure
     * presenter detached. The base detach runs last.
     */
    override fun detachView() {
        clearDevCache()
        mModel.destroy()
        ScaleMeasureConnectionCenter.disconnect()
        mMeasurePresenter.detachView()
        super.detachView()
    }

    override fun connectOverTime() {
        // The ScaleMeasureView default runs first, then the timeout is reported as a bind failure.
        super.connectOverTime()
        view?.onBindDeviceFailure("连接设备超时")
    }

    /**
     * Written only by onBindDeviceSuccess and never reset in this class, so it holds the result of
     * the last bind that had mCurDevice set.
     */
    var isEightScale = false
}
