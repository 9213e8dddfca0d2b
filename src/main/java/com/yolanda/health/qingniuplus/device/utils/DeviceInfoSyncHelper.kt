/*
 * Resolves a device's details from its scale name and internal model. It looks in the local
 * repository first and emits that bean directly if found. Otherwise it requests the details from
 * the server and converts each result to device info. That info is saved locally as a side effect,
 * and the server's bean is emitted unchanged.
 */
package com.yolanda.health.qingniuplus.device.utils

import android.text.TextUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import io.reactivex.Observable

object DeviceInfoSyncHelper {

    const val TAG = "DeviceInfoSyncHelper"

    /**
     * The API store is created only on first use, so cache hits never construct it.
     */
    private val deviceApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    fun fetchDeviceInfoWithServer(scaleName: String?, internalModel: String?): Observable<DevicesBean?> {
        // Both values must be non-null and non-empty. The `!!` on the next line relies on this
        // check.
        if (!TextUtils.isEmpty(scaleName) && !TextUtils.isEmpty(internalModel)) {
            // The repository takes internalModel first, while getScaleDetail below takes scaleName
            // first.
            val devicesBean: DevicesBean? = ScaleRepositoryImpl.fetchDevicesBean(internalModel!!, scaleName!!)
            return if (devicesBean != null) {
                Observable.just(devicesBean)
            } else {
                QNLogUtils.logAndWrite(
                    TAG,
                    "请求参数  scaleName：$scaleName  internalModel：$internalModel"
                )
                // Saving happens inside map, so nothing is stored until the returned Observable is
                // subscribed and emits.
                deviceApi.getScaleDetail(scaleName, internalModel).map {
                    QNLogUtils.logAndWrite(TAG, "从服务器获取设备信息  $it")
                    val deviceInfo = DeviceInfoTransform.toDeviceInfo(it)
                    ScaleRepositoryImpl.saveDeviceInfo(deviceInfo)
                    it
                }
            }
        } else {
            QNLogUtils.logAndWrite(TAG, "scaleName或者internalModel为空  scaleName：$scaleName  internalModel：$internalModel")
            return Observable.just("")
                .flatMap {
                    null
                }
        }
    }
}
