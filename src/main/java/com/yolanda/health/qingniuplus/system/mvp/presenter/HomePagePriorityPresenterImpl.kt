/*
 * Picks which device selection the view shows from the master user's mode. Mode 0 shows scale
 * selection, mode 1 shows nothing, and any other value shows wrist selection.
 */
package com.yolanda.health.qingniuplus.system.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.system.mvp.view.HomePagePriorityView
import com.yolanda.health.qingniuplus.util.user.UserManager

class HomePagePriorityPresenterImpl(mView: HomePagePriorityView) : BasePresenter<HomePagePriorityView>(mView) {

    private val mUserId: String
        get() = UserManager.masterUser.userId

    fun initData() {
        when (UserManager.masterUser.mode) {
            0 -> view?.showScaleSelect()
            1 -> {
            }
            else -> view?.showWristSelect()
        }
    }
}
