/*
 * Loads the current main user's bound height devices from the local repository into the list view,
 * and opens the settings screen for the device the user picks.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceListView
import com.yolanda.health.qingniuplus.device.ui.HeightDeviceSettingActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class HeightDeviceListPresenterImpl(val mView: HeightDeviceListView) : BasePresenter<HeightDeviceListView>(mView) {

    fun fetchDeviceList() {
        val user = UserManager.curUser
        // The list is keyed by the current user's mainUserId.
        val bindDeviceListInfo = HeightDeviceRepositoryImpl.fetchDeviceListInfo(user.mainUserId)
        view?.fetchDeviceList(bindDeviceListInfo)
    }


    fun clickSetting(bean: BindHeightDeviceListBean) {
        // Nothing starts once the view or its context is gone.
        view?.mContext?.let {
            val callIntent = HeightDeviceSettingActivity.getCallIntent(it, bean)
            it.startActivity(callIntent)
        }
    }
}
