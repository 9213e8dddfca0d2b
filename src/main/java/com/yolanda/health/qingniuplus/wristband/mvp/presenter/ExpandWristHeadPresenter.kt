/*
 * Builds the header of the home-page wristband section from today's activity record for the master
 * user. The record supplies calories, steps and distance. When there is no record for today, zero
 * placeholders are used instead. Both cases take the step goal from BandConfigUtils and pass the
 * bean to the view if it is present.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.presenter

import android.content.Context
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.WristHeadBean
import com.yolanda.health.qingniuplus.wristband.mvp.view.ExpandWristHeadView
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import java.util.Date

/**
 * desc：首页手环区域的头部指标数据
 */
class ExpandWristHeadPresenter(mView: ExpandWristHeadView) : BasePresenter<ExpandWristHeadView>(mView) {

    fun convertData(context:Context){
        val userId = UserManager.getMasterUser().userId
        // The record is looked up by the timestamp of today's start.
        val todayData = WristRepositoryImpl.fetchTodayWristData(userId, DateUtils.getZeroTimestamp(Date()))

        val headBean = WristHeadBean()
        if (todayData == null) {
            headBean.calories = "0"
            headBean.currentStep = "0"
            // The placeholder distance has two decimals, matching the precision used for real
            // values.
            headBean.distance = "0.00"
            //默认目标步数
            headBean.goal = BandConfigUtils.initSportGoal().sportGoal.toString()
        } else {
            headBean.calories = todayData.burn_calories.toString()
            headBean.currentStep = todayData.walk_step.toString()
            //米转换为公里
            headBean.distance = NumberUtils.getPrecisionShow(todayData.distance / 1000, 2)
            //目标步数
            headBean.goal = BandConfigUtils.initSportGoal().sportGoal.toString()
        }
        // The bean is dropped if the view is null.
        view?.onShowLayout(headBean)
    }
}
