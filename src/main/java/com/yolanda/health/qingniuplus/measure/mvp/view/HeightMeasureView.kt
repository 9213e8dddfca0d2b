/*
 * Declares the height-measure screen states: connecting, device not found, disconnected,
 * connected, success, failure with a message, exception, tips and close.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.dravanex.qnheightdecoder.model.HeightMeasureResult
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface HeightMeasureView : BaseView {

    fun showConnectingView()

    fun showHeightDeviceNoFindView()

    fun showDisconnectedView()

    fun showConnectedView()

    fun showMeasureSucceedView(result: HeightMeasureResult)

    fun showMeasureFailedView(msg: String)

    fun showMeasureExceptionView(result: HeightMeasureResult, isAdultUser: Boolean)

    /**
     * A two-argument call binds to the overload above, because Kotlin prefers the candidate that
     * needs no default; this one runs only when dValue is passed.
     */
    fun showMeasureExceptionView(result: HeightMeasureResult, isAdultUser: Boolean, dValue : Double = 0.0)

    fun showMeasureTipsView()

    fun closeView()
}
