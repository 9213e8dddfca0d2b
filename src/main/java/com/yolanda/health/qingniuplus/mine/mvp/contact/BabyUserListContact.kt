/*
 * Receives the baby list result from BabyListModel; the error callback requires a non-null
 * message, so BabyListModel substitutes an empty string when there is none.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.bean.OnBabyUserInfoListBean
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyUserListView

interface BabyUserListContact : BaseContact<BabyUserListView>{
    /**
     * 获取宝宝信息成功
     *
     */
    fun onGetBabyInfoList(bean: OnBabyUserInfoListBean)

    /**
     * 获取宝宝信息失败
     */
    fun onGetUserInfoListError(message:String)
}
