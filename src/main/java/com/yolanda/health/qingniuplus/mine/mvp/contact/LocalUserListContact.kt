/*
 * Receives either the latest scale measurement records as a list or an argument-less error signal,
 * so failures reach the implementer without detail.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserListView

/**
 * 功能描述：离线用户列表
 */
interface LocalUserListContact : BaseContact<LocalUserListView>{

    fun onGetLastData(beans: List<ScaleMeasuredDataBean>)

    fun onGetLastDataError()
}
