/*
 * Binds an ExpandWeeklyReportView to the base presenter and adds no behaviour of its own.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandWeeklyReportView

class ExpanWeeklyReportPresenterImpl(mView: ExpandWeeklyReportView) :
    BasePresenter<ExpandWeeklyReportView?>(
        mView
    )
