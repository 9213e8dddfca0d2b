package com.yolanda.health.qingniuplus.login.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

/**
 * 用户数据同步视图
 */
interface UserDataSyncView : BaseView{

    /**
     * 用户数据同步完成
     */
    fun syncUserDataSuccess()

    /**
     * 用户数据同步失败
     */
    fun syncDataFailure()

    /**
     * 测量数据同步成功
     */
    fun syncMeasureDataSuccess()
}
