/*
 * Fetches the baby user list once per call and forwards either the parsed list or an error message
 * to the BabyUserListContact given at construction.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnBabyUserInfoListBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyUserListContact
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyUserListView

/**
 * 功能描述：宝宝列表模块
 */
class BabyListModel(val mContact: BabyUserListContact) : BaseModel<BabyUserListContact>(mContact){

    private val mApi by lazy { MineApiStore() }

    // 获取宝宝信息数据
    fun getBabyUserInfoList() {
        subc(mApi.getBabyUserInfoList(),
            object : DefaultSubscriber<BabyUserListView, OnBabyUserInfoListBean>(mContact.mViewRef, false){

                // super.onNext runs before the contact is told, so the subscriber's base handling
                // always comes first.
                override fun onNext(t: OnBabyUserInfoListBean) {
                    super.onNext(t)
                    mContact.onGetBabyInfoList(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // onGetUserInfoListError takes a non-null String, so an exception without a
                    // localized message is reported as an empty string.
                    mContact.onGetUserInfoListError(e.localizedMessage ?: "")
                }
            })
    }
}
