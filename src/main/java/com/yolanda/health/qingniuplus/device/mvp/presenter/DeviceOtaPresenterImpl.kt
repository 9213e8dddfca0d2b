/*
 * Runs a scale firmware update: initData registers a local broadcast receiver for OTA progress and
 * error actions, stores the device and downloads its upgrade file to a temp path. When the
 * download completes, product category 25 goes to JieLiOtaHelper with that file, while other
 * devices start a BLE scan. When the bound MAC appears, the firmware bytes are read into the
 * device bean and the measure presenter connects. Progress broadcasts reach the view until they
 * hit 100, when the stored bind record is updated and synced; scan, connection, Bluetooth and
 * download failures call onUpdateFailed.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleUser
import com.yolanda.health.dbutils.device.BindDevice
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.contact.DeviceOtaContact
import com.yolanda.health.qingniuplus.device.mvp.model.DeviceOtaModel
import com.yolanda.health.qingniuplus.device.mvp.view.DeviceOtaView
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.module.jieli.ota.JieLiOtaHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.image.mvp.ProgressResponseListener
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 设备升级
 */
class DeviceOtaPresenterImpl(private val mView: DeviceOtaView) : BasePresenter<DeviceOtaView>(mView),
    BleScanView, ScaleMeasureView, DeviceOtaContact {

    /**
     * Built on first access, which is initData; this presenter receives its scan callbacks.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(this, "baby_measure_scan")
    }
    private val mMeasurePresenter: ScaleMeasurePresenterImpl by lazy {
        ScaleMeasurePresenterImpl(this)
    }
    private val mModel: DeviceOtaModel by lazy {
        DeviceOtaModel(this)
    }
    /**
     * Main-looper handler, so scan callbacks touch the view and start the connection on the UI
     * thread.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Set by initData; until then the scan callback and the broadcast receiver find it null and do
     * nothing.
     */
    var mDeviceBean: DeviceInfoBean? = null
    /**
     * Stays empty until initData; appearConnectDevice treats an empty path as a failed update.
     */
    var mFilePath = ""//文件下载路径（本地）

    override fun getMContext(): Context {
        return mView.getMContext()
    }

    fun getMView(): DeviceOtaView {
        return mView
    }

    override fun scanFail(code: Int) {
        mView.onUpdateFailed()
    }

    override fun allAppearDevice(result: ScanResult) {
        super.allAppearDevice(result)
    }

    override fun appearBindDevice(result: ScanResult) {
        super.appearBindDevice(result)
    }

    override fun appearConnectDevice(device: ScanResult) {
        // Devices whose MAC differs from the bound device's MAC are ignored, so scanning goes on
        // until the target appears.
        mHandler.post {
            mDeviceBean?.let {
                if (it.bindsBean.mac == device.mac) {
                    // Scanning stops once the target is found, before the firmware is read and the
                    // connection starts.
                    stopScan()
                    val bleUser: BleUser = UserInfoTransform.transformToBleUser(
                        UserManager.getCurUser(),
                        true
                    )
                    if (mFilePath.isNotEmpty()) {
                        // A null result from readFirmware reports failure instead of connecting
                        // without firmware data.
                        readFirmware(mFilePath)?.let {
                            mDeviceBean!!.firmwareData = it
                            mMeasurePresenter.connect(mDeviceBean!!, bleUser, device)
                        } ?: run {
                            mView.onUpdateFailed()
                        }
                    } else {
                        mView.onUpdateFailed()
                    }
                }
            }
        }
    }

    /**
     * 读取固件
     */
    private fun readFirmware(fileName: String): ByteArray? {
        // Allocates available() bytes and fills them with a single read; any IOException returns
        // null, which the caller turns into onUpdateFailed.
        var fis: FileInputStream? = null
        var bytes: ByteArray? = null
        try {
            fis = FileInputStream(fileName)
            bytes = ByteArray(fis.available())
            fis.read(bytes)
            fis.close()
        } catch (e: IOException) {
            e.printStackTrace()
            bytes = null
        }
        return bytes
    }

    override fun bleState(bleState: Int, mac: String) {
        super.bleState(bleState, mac)
        // States -1, 0 and 3 end the update as failed; every other state only reaches the base
        // handling.
        if (bleState == -1 ||
            bleState == 0 ||
            bleState == 3
        ) {
            mView.onUpdateFailed()
        }
    }

    override fun connectOverTime() {
        super.connectOverTime()
        mView.onUpdateFailed()
    }

    /**
     * Only the disabled case reports failure; re-enabling does nothing here.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (!isEnable) {
            mView.onUpdateFailed()
        }
    }

    override fun onChasingZeroResult(result: Boolean) {
        super.onChasingZeroResult(result)
    }

    override fun onStartInteracting() {
        super.onStartInteracting()
    }

    override fun onWriteScaleModelResult(success: Boolean) {
        super.onWriteScaleModelResult(success)
    }

    override fun checkAutoBind(result: ScanResult) {
        super.checkAutoBind(result)
    }

    /**
     * Order of teardown: stop scanning, drop the shared connection, detach the measure presenter,
     * release the model and unregister the receiver, all before the base detach. Unregistering
     * relies on initData having registered the receiver.
     */
    override fun detachView() {
        mScanPresenter.detachView()
        ScaleMeasureConnectionCenter.disconnect()
        mMeasurePresenter.detachView()
        mModel.destroy()
        LocalBroadcastManager.getInstance(getMContext()).apply {
            unregisterReceiver(mDataReceiver)
        }
        super.detachView()
    }

    /**
     * 初始化数据
     */
    fun initData(deviceBean: DeviceInfoBean) {
        // Both progress actions share one branch in mDataReceiver; the Jieli error action has its
        // own branch.
        val intentFilter = IntentFilter().apply {
            addAction("com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS")
            addAction("BROADCAST_JIELI_OTA_PROGRESS")
            addAction("BROADCAST_JIELI_OTA_ERROR")
        }
        LocalBroadcastManager.getInstance(getMContext()).apply {
            registerReceiver(mDataReceiver, intentFilter)
        }
        this.mDeviceBean = deviceBean
        mScanPresenter.initData()
        mMeasurePresenter.initData()
        // The temp path is kept in mFilePath, because both the Jieli branch and
        // appearConnectDevice read the downloaded file from it.
        val path = FileUtils.generateTempScaleUpdatePath(context)
        mFilePath = path
        //下载升级文件
        FileUtils.downloadFile(
            mDeviceBean!!.bindsBean.upgrade_url,
            path,
            object : ProgressResponseListener {
                override fun onResponseProgress(
                    bytesRead: Long,
                    contentLength: Long,
                    done: Boolean
                ) {
                    // This callback can fire many times during the download; only the call with
                    // done set acts, and earlier calls are ignored.
                    if (done) {
                        QNLoggerUtils.d("DeviceOtaPresenterImpl", "下载文件成功")
                        deviceBean.devicesBean?.let {
                            // Category 25 skips scanning; if the bound MAC is null, no OTA starts
                            // and no failure is reported.
                            if (it.productCategory == 25) {
                                //产品类别为25时使用杰理OTA升级
                                mDeviceBean!!.let { deviceInfoBean ->
                                    deviceInfoBean.bindsBean.mac?.let { mac ->
                                        JieLiOtaHelper.startOta(
                                            File(mFilePath),
                                            context!!,
                                            mac
                                        )
                                    }
                                }
                                // Returns from the callback so startScan below does not run for
                                // the Jieli path.
                                return
                            }
                        }
                        startScan()
                    }
                }

                // Download failure calls onUpdateFailed(true), unlike the no-argument call used by
                // scan and connection failures.
                override fun onFailure(error: Throwable?) {
                    QNLoggerUtils.d("DeviceOtaPresenterImpl", "下载文件失败  error::" + error?.localizedMessage)
                    mView.onUpdateFailed(true)
                }
            })
    }

    /**
     * 开始扫描
     */
    fun startScan() {
        mScanPresenter.startScan()
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        mScanPresenter.stopScan()
    }


    //广播接受者，接受fota升级广播
    private val mDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS", "BROADCAST_JIELI_OTA_PROGRESS" -> {
                    // A missing extra reads as 0, so the view shows 0 progress. For example, 57
                    // goes to onShowProgress(57), while 100 or more counts as finished.
                    val progress = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS", 0)
                    if (progress >= 100) {//升级完成
                        //如果进度达到100%，认为升级结束
                        mDeviceBean?.bindsBean?.let {
                            //更新数据库
                            val bindDevice: BindDevice? =
                                ScaleRepositoryImpl.fetchBindDeviceByMac(
                                    it.mac
                                )
                            // With no stored record for the MAC, the database update and sync are
                            // skipped, but success is still reported.
                            if (bindDevice != null) {
                                bindDevice.upgrade_flag = 0
                                bindDevice.force_upgrade_flag = 0
                                // Clearing both upgrade flags and taking latest_scale_version
                                // records the scale as current.
                                bindDevice.scale_version = it.latest_scale_version
                                ScaleRepositoryImpl.saveBindDevice(bindDevice)
                                // The sync runs under the master user's id, not the current user
                                // used for the connection.
                                val userId: String = UserManager.masterUser.userId
                                SyncBindScaleHelper.startSyn(
                                    context,
                                    userId,
                                    "type_bind_device"
                                )
                            }
                        }
                        mView.onUpdateSuccess()
                    } else {
                        mView.onShowProgress(progress)
                    }
                }
                "BROADCAST_JIELI_OTA_ERROR" -> {
                    // Jieli errors fail the update with no retry.
                    mView.onUpdateFailed()
                }
            }
        }
    }

}
