/*
 * Callbacks reporting whether uploading the Bluetooth log succeeded or failed.
 */
package com.yolanda.health.qingniuplus.system.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface BleDetectionResultView  : BaseView {
    /**
     * 上传蓝牙日志回调
     */
    fun onUploadBluetoothLogSuccess()
    fun onUploadBluetoothLogFailure()
}
