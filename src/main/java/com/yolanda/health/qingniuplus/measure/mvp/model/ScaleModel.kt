/*
 * Runs the scale screen's network work for a ScalePresenterImpl: plugin and channel data, the user
 * list, the newest unknown measurement, a reached-goal report and an apply-data upload. It also
 * refreshes measurement and height history for each user through the sync helpers. Most requests
 * go through subc with a DefaultSubscriber or ProgressSubscriber tied to the presenter's view
 * reference, while updateApplyData subscribes to its request directly. Results reach the presenter
 * through its onGet and onReachGoal callbacks, and initUnknownMeasureData also posts an EventBus
 * action.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import android.os.Handler
import android.os.Looper

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandFamilyWidget
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.measure.bean.PluginBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScalePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.mine.bean.OnUserInfoListBean
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.util.user.UserManager

class ScaleModel(val mPresenter: ScalePresenterImpl) : BaseModel<ScalePresenterImpl>(mPresenter) {
    private val mApi by lazy { HealthApiStore() }
    private val mMeasureApi by lazy { MeasureApiStore() }

    private val mHander by lazy { Handler(Looper.getMainLooper()) }

    fun getAttentionApplyData() {
        subc(mApi.getApplyWithNoParams(),
                object : ProgressSubscriber<ScaleView, PluginBean>(mPresenter.viewRef, true) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: PluginBean) {
                        super.onNext(t)
                    }
                }
        )
    }

    fun getChannelData(userId: String, lastUpdated: Long?) {
        // lastUpdated may be null and is passed to requestChannelData as it is.
        subc(mApi.requestChannelData(lastUpdated),
                object : DefaultSubscriber<ScaleView, PluginBean>(mPresenter.viewRef, false) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: PluginBean) {
                        super.onNext(t)
                    }
                })
    }

    /**
     * 获取用户列表
     */
    fun getUserInfoList() {
        subc(mApi.getUserInfoList(),
                object : DefaultSubscriber<ScaleView, OnUserInfoListBean>(mPresenter.mViewRef, false) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The failure is written to the log together with the exception text, and
                        // the presenter is not called.
                        QNLogUtils.logAndWrite(javaClass.simpleName, "获取用户列表失败：" + e)
                    }

                    override fun onNext(t: OnUserInfoListBean) {
                        super.onNext(t)
                        mPresenter.onGetUserInfoList(t)
                    }
                })
    }

    fun getUserLastData(ids: String) {
        // Sets ExpandFamilyWidget.nowTask back to 0 before any fetch for an id is started.
        ExpandFamilyWidget.nowTask = 0
        // ids is comma separated, so "a,b" starts two measurement fetches and two height-history
        // fetches, one of each per id. An empty string still yields one empty id, and a repeated
        // id is fetched again.
        ids.split(",").forEach {
            // The context is only checked for null; when the presenter has none, that id is
            // skipped.
            mPresenter.context?.apply {
                SyncMeasureDataHelper.fetchMeasureDataFromServer(it, true)
                HeightDeviceSyncHelper.getHeightRecordHistory(it, true)
            }
        }
    }

    fun initUnknownMeasureData() {
        val userId = UserManager.curUser.userId
        // With no current user id, no request is made and no event is posted.
        if (userId != null) {
            subc(mApi.getNewestUnknownMeasureData(userId),
                    object : DefaultSubscriber<ScaleView, OnUnknownMeasureDataBean>(mPresenter.mViewRef, false) {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            QNLoggerUtils.d("检查未知测量数据失败")
                        }

                        override fun onNext(t: OnUnknownMeasureDataBean) {
                            super.onNext(t)
                            mPresenter.onGetUnknownMeasureData(t)
                            // The presenter is updated first. Then a newFlag of 1 posts
                            // action_have_unhandled_data, and any other value, including 0, posts
                            // action_no_unhandled_data.
                            if (t.newFlag == 1) {
                                EventBusHelper.post("action_have_unhandled_data")
                            } else {
                                EventBusHelper.post("action_no_unhandled_data")
                            }
                        }
                    })
        }
    }

    fun reachGoal(userId: String, reachGoalWeight: Double, reachGoalWeightTimestamp: Long) {
        subc(mApi.reachGoal(userId, reachGoalWeight, reachGoalWeightTimestamp),
                object : DefaultSubscriber<ScaleView, BaseStateResult>(mPresenter.viewRef, false) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Both outcomes reach the presenter: onReachGoalFailure runs after the
                        // base error handling, and onReachGoalSuccess is called without the
                        // result.
                        mPresenter.onReachGoalFailure()
                    }

                    override fun onNext(t: BaseStateResult) {
                        mPresenter.onReachGoalSuccess()
                    }
                })
    }

    fun updateApplyData(applyNames: String, localTime: Long) {
        // This request is subscribed to directly instead of through subc. Its outcome is only
        // logged, with the exception's localized message on failure.
        mApi.updateApplyData(applyNames, localTime)
                .subscribe(object : DefaultSubscriber<ScaleView, BaseStateResult>(mPresenter.viewRef, false) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        QNLoggerUtils.d("ScaleModel", "上传我的应用失败------" + e.localizedMessage)
                    }

                    override fun onNext(t: BaseStateResult) {
                        super.onNext(t)
                        QNLoggerUtils.d("ScaleModel", "上传我的应用成功")
                    }
                })
    }
}
