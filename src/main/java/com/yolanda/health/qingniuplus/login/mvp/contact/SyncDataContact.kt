/*
 * Contract tied to UserDataSyncView for reporting sync outcomes. User-data success carries the
 * login info bean, while measurement success and failure carry nothing.
 */
package com.yolanda.health.qingniuplus.login.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.mvp.view.UserDataSyncView

interface SyncDataContact : BaseContact<UserDataSyncView> {
    /**
     * 同步用户基础数据成功
     */
    fun syncUserDataSuccess(data: OnUserLoginInfoBean)

    fun syncMeasureDataSuccess()

    fun syncDataFailure()

}
