/*
 * View contract whose single callback passes the view an ArrayList of ExpandFamilyBean user
 * entries.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean

interface LocalUserListView : BaseView {
    fun rendCommonUserInfos(userInfos: ArrayList<ExpandFamilyBean>)
}
