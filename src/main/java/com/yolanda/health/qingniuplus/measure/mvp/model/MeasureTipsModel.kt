/*
 * Asks the device API for a scale's details when both the scale name and the internal model are
 * non-empty. On success it passes the details to the contact along with the caller's MAC and scan
 * result; on failure it passes the error message.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.measure.mvp.contact.MeasureTipsContact

class MeasureTipsModel(
    val contact: MeasureTipsContact
) : BaseModel<MeasureTipsContact>(contact) {

    private val mApi by lazy { DeviceApiStore() }

    fun getDeviceDetail(scaleName: String, internalModel: String, mac: String, scanResult: ScanResult) {
        // With either value empty no request is made, so the contact gets neither a success nor a
        // failure callback and only a log line is written.
        if (scaleName.isNotEmpty() && internalModel.isNotEmpty()) {
            mApi.getScaleDetail(scaleName, internalModel).subscribe({ onScaleDetails ->
                contact.onGetDeviceInfoSuccess(onScaleDetails, mac, scanResult)
            }) { throwable ->
                contact.onGetDeviceInfoFailure(throwable.localizedMessage)
            }
        } else {
            QNLogUtils.logAndWrite("获取设备信息-----scaleName${scaleName}-----internalModel$internalModel")
        }
    }
}
