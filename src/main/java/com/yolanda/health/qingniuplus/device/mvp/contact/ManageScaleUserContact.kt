/*
 * Covers two request outcomes for ManageScaleUserView: fetching scale users and unbinding one.
 * Each has a success callback carrying its bean and a failure callback carrying a non-null
 * message.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.ManageScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.OnUnbindScaleUserBean
import com.yolanda.health.qingniuplus.device.mvp.view.ManageScaleUserView

interface ManageScaleUserContact : BaseContact<ManageScaleUserView> {
    fun getManageScaleUsersSuccess(bean:ManageScaleUserBean)
    fun getManageScaleUsersFailed(msg:String)
    /**
     * Unlike the fetch success, this callback also passes the mac that the unbind concerned.
     */
    fun unbindScaleUserSuccess(mac:String,bean: OnUnbindScaleUserBean)
    fun unbindScaleUserFailed(msg:String)
}
