/*
 * Callbacks for the Bluetooth check-result model: the upload token result, then the log upload
 * outcome. A failed token fetch is also reported through onUploadBluetoothLogFailure.
 */
package com.yolanda.health.qingniuplus.system.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.system.bean.OnGetUploadTokenBean
import com.yolanda.health.qingniuplus.system.mvp.view.BleDetectionResultView

/**
 *    desc   : 蓝牙体检结果contact
 */

interface BleDetectionResultContact : BaseContact<BleDetectionResultView> {

    fun onFetchUploadTokenSuccess(bean: OnGetUploadTokenBean)

    fun onUploadBluetoothLogFailure()

    fun onUploadBluetoothLogSuccess()
}
