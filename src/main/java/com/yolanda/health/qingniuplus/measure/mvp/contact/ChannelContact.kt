/*
 * Presenter-side callbacks for the panel data request. ChannelModel calls these with the error
 * message on failure, or with the requesting user id and the fetched PluginBean on success.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.bean.PluginBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ChannelView

//fetch panel data  更新对应用户的panel数据
interface ChannelContact : BaseContact<ChannelView> {
    fun onChannelDataFailure(message: String?)
    fun onChannelDataSuccess(userId: String, bean: PluginBean)
}
