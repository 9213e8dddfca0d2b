/*
 * Fetches the user's achievement data and hands a successful result to the contact through
 * onShowAchievementSuccess. Errors get only the DefaultSubscriber's default handling.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnUserShowPointBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.MineContact
import com.yolanda.health.qingniuplus.mine.mvp.view.MineView

class MineModel(val contact: MineContact) : BaseModel<MineContact>(contact) {

    private val mApi by lazy {
        MineApiStore()
    }

    fun showAchievement() {
        subc(
            mApi.showAchievement(), object : DefaultSubscriber<MineView, OnUserShowPointBean>(
                contact.mViewRef, false
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // Unlike the upload subscriber in LocalUserDetailModel, this does not call
                // super.onNext, so only the contact callback runs.
                override fun onNext(t: OnUserShowPointBean) {
                    contact.onShowAchievementSuccess(t)
                }
            })

    }

}
