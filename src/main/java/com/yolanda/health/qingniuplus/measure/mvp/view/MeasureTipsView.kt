/*
 * Declares measurement-tips view callbacks for a finished reading, a scale connecting with its
 * device info and scan result, and an exception passed as a Bundle.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import android.os.Bundle
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean

interface MeasureTipsView : BaseView {

    fun doOnMeasureFinish(data: BleScaleData)

    fun onScaleConnect(deviceInfoBean: DeviceInfoBean, device: ScanResult)

    fun showMeasureException(bundle : Bundle)
}
