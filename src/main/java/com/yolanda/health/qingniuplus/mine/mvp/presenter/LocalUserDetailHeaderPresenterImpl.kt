package com.yolanda.health.qingniuplus.mine.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserDetailHeaderView

/**
 * 本地用户（非登录用户） 用户信息 header
 */
class LocalUserDetailHeaderPresenterImpl(mView: LocalUserDetailHeaderView) : BasePresenter<LocalUserDetailHeaderView>(mView)
