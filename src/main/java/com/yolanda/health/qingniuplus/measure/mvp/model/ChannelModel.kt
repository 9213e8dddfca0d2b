/*
 * Network side of the channel panel. Each method wraps one HealthApiStore call in subc with a
 * ProgressSubscriber tied to the presenter's view reference. The panel fetch reports back through
 * the presenter's success and failure callbacks. The apply-data update chains two requests and
 * leaves the results to the base subscriber. The health card update persists the card locally,
 * reloads the master user and closes the view.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.bean.PluginBean
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ChannelPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ChannelView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class ChannelModel(val mPresenter: ChannelPresenterImpl) : BaseModel<ChannelPresenterImpl>(mPresenter) {

    /**
     * Built on first use, with one store per model instance.
     */
    private val mApi: HealthApiStore by lazy { HealthApiStore() }

    //fetch plugin data
    fun getChannelData(userId: String, lastUpdated: Long?) {
        // userId is not sent with the request; it is only carried through to onChannelDataSuccess
        // so the presenter knows whose panel arrived.
        subc(mApi.requestChannelData(lastUpdated), object : ProgressSubscriber<ChannelView, PluginBean>(mPresenter.viewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
                mPresenter.onChannelDataFailure(e.localizedMessage)
            }

            override fun onNext(t: PluginBean) {
                super.onNext(t)
                mPresenter.onChannelDataSuccess(userId, t)
            }
        })

    }

    //set apply data
    fun updateApplyData(applyData: String?, mineList: ArrayList<PluginMapperBean>, userId: String, panel: String) {
        // The stored time is read per user and defaults to 0 when nothing has been saved.
        val lastUpdateTime = SystemConfigRepositoryImpl.getLongValue("key_apply_update_time", 0L, userId)
        // Because of flatMap, the apply-data request starts only after the panel update emits. If
        // the panel update errors, the apply-data request is never made.
        val flatMap = mApi.updateUserPanel(panel).flatMap { mApi.updateApplyData(applyData, lastUpdateTime) }
        // Both overrides only defer to ProgressSubscriber, so the presenter gets no callback for
        // this update.
        subc(flatMap, object : ProgressSubscriber<ChannelView, BaseStateResult>(mPresenter.viewRef) {
            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    //更新健康数据卡片显示
    fun updateHealthDataCard(type: Int, healthData: String) {
        subc(mApi.updateHealthCardData(type, healthData), object : ProgressSubscriber<ChannelView, BaseStateResult>(mPresenter.viewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                // The card is saved locally and the master user reloaded only after the server
                // reports success; on error nothing is stored and the view stays open.
                UserInfoRepositoryImpl().saveHealthDataCard(type, healthData)
                UserManager.initMasterUser()
                mPresenter.closeView()
            }

        })
    }
}
