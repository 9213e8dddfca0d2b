/*
 * Callbacks reporting channel data receipt, load failure with a nullable message, and apply-update
 * success.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ChannelView : BaseView {
    fun onChannelDataReceive()
    fun onChannelDataFailure(errorMsg: String?)
    fun onUpdateApplySuccess()
}
