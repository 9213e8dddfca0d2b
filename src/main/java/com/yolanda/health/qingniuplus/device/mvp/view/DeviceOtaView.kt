/*
 * Callbacks an update screen implements: progress is reported as an Int, with separate success and
 * failure callbacks.
 */
package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

/**
 * onUpdateFailed defaults isNetworkException to false when the flag is omitted.
 */
interface DeviceOtaView : BaseView {

    /**
     * 显示升级进度
     *
     * @param progress 升级进度
     */
    fun onShowProgress(progress: Int)

    /**
     * 升级成功
     */
    fun onUpdateSuccess()

    /**
     * 升级失败
     */
    fun onUpdateFailed(isNetworkException: Boolean = false)
}
