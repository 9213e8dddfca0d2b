/*
 * Presenter contract for ScaleView. It covers uploading a weight goal with its success and failure
 * callbacks, the set-goal click, the last local data, the user info list and unknown measurement
 * data.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.bean.OnLocalUserLastDataBean
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.mine.bean.OnUserInfoListBean

interface ScaleContact : BaseContact<ScaleView> {
    fun onUploadTargetData(userId: String, weight: Double, weightTimestamp: Long)

    fun onReachGoalSuccess()

    fun onClickSetWeightGoal()

    fun onReachGoalFailure()

    /**
     * The last-data bean may be null.
     */
    fun onGetLastData(t: OnLocalUserLastDataBean?)

    fun onGetUserInfoList(bean: OnUserInfoListBean)

    fun onGetUnknownMeasureData(bean: OnUnknownMeasureDataBean)
}
