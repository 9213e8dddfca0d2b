/*
 * View contract with one callback that hands the view a list of BabyUserInfoBean entries to show.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean

interface BabyUserListView : BaseView {
    fun initBabyUserList(list: List<BabyUserInfoBean>)

}
