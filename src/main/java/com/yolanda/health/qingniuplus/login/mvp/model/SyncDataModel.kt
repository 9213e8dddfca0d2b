/*
 * Runs the user sync as a two-step request chain. The user-data response is handed to the contact
 * first. Its phone and unionid then start the measure-data request, and that result reaches the
 * subscriber. If the first request fails, the flatMap step never runs, so the error goes straight
 * to onError.
 */
package com.yolanda.health.qingniuplus.login.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.login.mvp.contact.SyncDataContact
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * 用户数据同步
 */
class SyncDataModel(val mContact: SyncDataContact) : BaseModel<SyncDataContact>(mContact) {

    /**
     * Created on first use and shared by both steps of the chain.
     */
    private val mMeasureStore by lazy {
        MeasureApiStore()
    }

    fun syncData() {
        val obs = mMeasureStore
            .syncDravanexUserData()
            .doOnNext {
                QNLoggerUtils.d("同步数据", "用户信息成功返回  ------- $it")
                // Only a flag of exactly 1 marks a new user; 0 or any other value gives false.
                CacheVariables.newUser = it.newUserFlag == 1
                // This runs before the measure request is built, so the contact stores the user
                // before any measure data is requested.
                mContact.syncUserDataSuccess(it)
            }
            .flatMap {
                // The unionid falls back first to the stored WeChat token and then to an empty
                // string; a missing phone also becomes an empty string.
                val wechat = SystemConfigRepositoryImpl.WXToken
                mMeasureStore.syncDravanexMeasureData(
                    it.user.phone ?: "",
                    it.user.unionid ?: (wechat?.unionid ?: ""),
                    1
                )
            }
        subc(obs, object : DefaultSingleSubscriber<BaseStateResult>() {

            override fun onError(e: Throwable?) {
                super.onError(e)
                QNLoggerUtils.d("同步数据", "返回失败  ------- ${e?.localizedMessage}")
                // Errors from either request end here.
                mContact.syncDataFailure()
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                QNLoggerUtils.d("同步数据", "测量数据同步完成  ------- ")
                // This is reached only after both requests have succeeded.
                mContact.syncMeasureDataSuccess()
            }

        })
    }
}
