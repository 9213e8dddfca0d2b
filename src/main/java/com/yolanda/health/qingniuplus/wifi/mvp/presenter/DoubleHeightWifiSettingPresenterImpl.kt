/*
 * Presenter that only hands its view to BasePresenter and adds no behaviour or contract.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleHeightWifiSettingView

class DoubleHeightWifiSettingPresenterImpl(view: DoubleHeightWifiSettingView): BasePresenter<DoubleHeightWifiSettingView>(view) {
}
