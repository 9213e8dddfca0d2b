/*
 * Binds WristView to BasePresenter without adding any logic of its own.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.mvp.view.WristView

class WristPresenterImpl(mView: WristView) : BasePresenter<WristView>(mView) {

}
