/*
 * Automatically binds a Bluetooth scale found in a scan to the signed-in main user through a chain
 * of asynchronous steps. autoBind checks the device on a computation thread. getDeviceDetail
 * fetches and stores the scale's details and looks up its stored scan record. bindDevice builds
 * the bind request, and doBindDevice sends it, saves the result and broadcasts a device-change
 * intent. The shared inBinding flag lets only one attempt run at a time, and the branches that end
 * an attempt reset it to false.
 */
package com.yolanda.health.qingniuplus.util

import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.NewDeviceBindBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

object AutoScaleBinder {

    private const val TAG = "AutoScaleBinder"

    /**
     * Volatile because the flag is read in autoBind and written from subscriber callbacks, which
     * may run on other threads.
     */
    @Volatile
    private var inBinding = false

    /**
     * Created on first use; Kotlin's default lazy is synchronized, so one instance is shared by
     * all calls.
     */
    private val mApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    /**
     * Re-reads the application instance on each access instead of caching it.
     */
    private val ctx: BaseApplication
        get() = BaseApplication.getInstance()

    @Synchronized
    private fun isFatScale(device: ScanResult): Boolean {
        // Requires a QN scale and a type outside 123, 101, 126 and 1; isQNScale short-circuits
        // first, so checkScaleType runs only for QN scales.
        return ScaleBleUtils.isQNScale(device) && ScaleBleUtils.checkScaleType(device) != 123 &&
                ScaleBleUtils.checkScaleType(device) != 101 &&
                ScaleBleUtils.checkScaleType(device) != 126 &&
                ScaleBleUtils.checkScaleType(device) != 1
    }

    fun autoBind(device: ScanResult) {

        // The guards return without touching inBinding, so a rejected scan leaves no state behind.
        if (inBinding) {
            return
        }
        if (!NetworkUtils.hasNetwork(ctx)) {
            return
        }
        if (!UserManager.masterUser.hasInitialize()) {
            return
        }
        // Set before the async check so later scan results arriving meanwhile hit the guard above
        // and return.
        inBinding = true
        // The empty item only starts the chain: subscribeOn moves isFatScale onto the computation
        // scheduler, and observeOn delivers its Boolean on the main thread.
        Observable.just("")
            .flatMap {
                val fatScale = isFatScale(device)
                Observable.just(fatScale)
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isFatScale ->
                if (isFatScale) {
                    // The flag is set before the scale-type check and kept only while the device
                    // passes isFatScale, so other scan results are ignored from here on.
                    inBinding = true
                    val deviceName = device.localName
                    val internalModel = ScaleBleUtils.decodeInternalModel(device)
                    val mac = device.mac
                    // Both the advertised name and the decoded internal model must be non-null and
                    // non-empty for the detail lookup, or the attempt ends here.
                    if (deviceName != null && deviceName.isNotEmpty()) {
                        if (internalModel != null && internalModel.isNotEmpty()) {
                            getDeviceDetail(deviceName, internalModel, mac, device)
                        } else {
                            inBinding = false
                        }
                    } else {
                        inBinding = false
                    }
                    QNLogUtils.logAndWrite(TAG, "准备自动绑定 ${device.localName} ${device.mac}")
                } else {
                    inBinding = false
                }
            },
                { e ->
                    QNLogUtils.logAndWrite(TAG, "自动绑定出错1 $e}")
                    inBinding = false
                })
    }


    fun bindDevice(deviceScanBean: DeviceScanBean, scanResult: ScanResult) {
        val bindsBean = BindsBean()
        // Milliseconds are scaled to whole seconds, with the fraction truncated by toLong, e.g.
        // 1234567 ms gives 1234.
        bindsBean.bindTimestamp = (Date().time * 0.001).toLong()

        bindsBean.deviceType = deviceScanBean.deviceType
        bindsBean.internalModel = deviceScanBean.internalModel
        bindsBean.mac = deviceScanBean.mac
        bindsBean.scaleName = deviceScanBean.scaleName
        val scaleType = ScaleBleUtils.checkScaleType(scanResult)
        // The firmware, heart-rate and cases fields are filled only for scale types 131 and 132; a
        // null OTA info leaves the three version fields unset.
        if (scaleType == 131 || scaleType == 132) {
            val supportHeartRate = if (ScaleBleUtils.isWspSupportHeartRate(scanResult)) 1 else 0
            val ota = ScaleBleUtils.getWspOTAInfo(scanResult)
            if (ota != null) {
                bindsBean.firmware_version = ota.current_firmware_version
                bindsBean.hardware_version = ota.hardware_model
                bindsBean.scale_version = ota.scaleVersion
            }
            bindsBean.heartRateFlag = supportHeartRate
            bindsBean.cases = if (ScaleBleUtils.isWspSupportWifiScan(scanResult)) 1L else 0L
        }
        // On API 21 and above every type is bound; below it only type 121 is refused, and refusing
        // clears the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            doBindDevice(bindsBean, scaleType, scanResult)
        } else {
            if (scaleType == 121) {
                QNLogUtils.logAndWrite(TAG, "Android 5.0以下不支持双向广播秤")
                inBinding = false
            } else {
                doBindDevice(bindsBean, scaleType, scanResult)
            }
        }
    }

    private fun doBindDevice(bindsBean: BindsBean, scaleType: Int, scanResult: ScanResult) {
        // The server call takes a list, so the single bind record is wrapped in a one-element
        // list.
        val deviceBind = NewDeviceBindBean()
        val bindsBeans = ArrayList<BindsBean>()
        bindsBeans.add(bindsBean)
        deviceBind.setDevice(bindsBeans)

        mApi.bindScale(deviceBind)
            .subscribe({ bindBean ->
                if (scaleType == 127 || scaleType == 134 || ScaleBleUtils.isWspSupportEight(scanResult)) {
                    SystemConfigRepositoryImpl.saveValue(
                        "key_eight_electrodes_device_has_bind",
                            true
                    )
                }
                ScaleRepositoryImpl.saveBindDevice(
                        UserManager.masterUser.mainUserId,
                        bindBean
                )

                // In-process broadcast telling listeners that the bound device list changed.
                LocalBroadcastManager.getInstance(ctx)
                    .sendBroadcast(Intent("devicebroadcast_change_device"))
                QNLogUtils.logAndWrite(
                        TAG,
                        "自动绑定完成  ${scanResult.localName} ${scanResult.mac + "}"}"
                )
                // Cleared only after the bind is saved and announced, so no second attempt starts
                // mid-way.
                inBinding = false

            }, { e ->
                QNLogUtils.logAndWrite(TAG, "自动绑定出错3 $e}")
                inBinding = false
            })

    }

    fun getDeviceDetail(
        scaleName: String,
        internalModel: String,
        mac: String,
        scanResult: ScanResult
    ) {
        // Saves the server's device info first, then looks up the scan record by the returned name
        // and model plus the scanned MAC; a missing record ends the attempt without binding.
        mApi.getScaleDetail(scaleName, internalModel)
            .subscribe({ t ->
                val info = DeviceInfoTransform.toDeviceInfo(t)
                ScaleRepositoryImpl.saveDeviceInfo(info)
                val device =
                    ScaleRepositoryImpl.fetchDeviceScanInfo(t.scaleName, t.internalModel, mac)
                if (device == null) {
                    inBinding = false
                } else {
                    bindDevice(device, scanResult)
                }
            }, { e ->
                QNLogUtils.logAndWrite(TAG, "自动绑定出错2 $e}")
                inBinding = false
            })
    }
}
