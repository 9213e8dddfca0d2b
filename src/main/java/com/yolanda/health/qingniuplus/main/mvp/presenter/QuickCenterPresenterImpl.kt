/*
 * Presenter for QuickCenterView that adds nothing and only hands the view to BasePresenter.
 */
package com.yolanda.health.qingniuplus.main.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.main.mvp.view.QuickCenterView

class QuickCenterPresenterImpl(mView: QuickCenterView) : BasePresenter<QuickCenterView>(mView) {
}
