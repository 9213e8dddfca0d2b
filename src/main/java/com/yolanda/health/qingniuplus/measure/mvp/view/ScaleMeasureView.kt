/*
 * Declares a scale connection view whose default bleState and connectOverTime keep the shared
 * BleScanPresenterImpl.inConnectProcess flag and the presenter's lastHomePageDirectConnectMac in
 * step with connection changes. The other callbacks default to no-ops.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl

interface ScaleMeasureView : BaseView {

    /**
     * 蓝牙连接状态回调
     */
    fun bleState(bleState: Int, mac: String) {
        // State 1 clears lastHomePageDirectConnectMac when it matches mac and sets
        // inConnectProcess; -1, 0 and 3 clear the flag; any other value changes nothing. An
        // override that does not call super skips these updates.
        when (bleState) {
            1 -> {
                if (mac == ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac) ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac =
                    ""
                BleScanPresenterImpl.inConnectProcess = true
            }
            -1, 0, 3 -> BleScanPresenterImpl.inConnectProcess =
                false
        }
    }

    /**
     * Only clears inConnectProcess and leaves lastHomePageDirectConnectMac unchanged.
     */
    fun connectOverTime() {
        BleScanPresenterImpl.inConnectProcess = false
    }

    /**
     * 连接成功后的回调
     */
    fun onStartInteracting() {}

    /**
     * 去皮结果
     */
    fun onChasingZeroResult(result: Boolean) {}

    /**
     * 写入模式结果
     */
    fun onWriteScaleModelResult(success: Boolean) {}
}
