/*
 * Saves a Wi-Fi name onto the main user's bind record for a device's mac and stores it locally. It
 * then starts a server sync of bind devices, and the class also acts as the DoubleScaleContact.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.presenter

import com.yolanda.health.dbutils.device.BindDevice
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.mvp.contact.DoubleScaleContact
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleScaleView
import java.lang.ref.WeakReference

class DoubleScalePresenterImpl(view: DoubleScaleView) : BasePresenter<DoubleScaleView>(view),
    DoubleScaleContact {

    /**
     * Hands the contract BasePresenter's weak view reference.
     */
    override fun getMViewRef(): WeakReference<DoubleScaleView> {
        return viewRef
    }

    fun saveWifiName(device: DeviceInfoBean, wifiName: String) {
        var bindDevice: BindDevice? = ScaleRepositoryImpl.fetchBindDeviceByMac(
            UserManager.curUser.mainUserId, device.bindsBean.mac
        )
        // If no record matches, nothing is saved or synced.
        if (bindDevice != null) {
            bindDevice.wifi_name = wifiName
            bindDevice.state = 0
            //更新本地
            ScaleRepositoryImpl.saveBindDevice(bindDevice)
            // The sync is skipped if the view or its context is gone, but the local save above has
            // already happened.
            view?.mContext?.let {
                //同步上传服务器
                SyncBindScaleHelper.startSyn(
                    it,
                    UserManager.curUser.mainUserId, "type_bind_device"
                )
            }
        }
    }
}
