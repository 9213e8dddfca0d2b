/*
 * Starts a scale-zeroing connection from a scan result, but only for the target mac and only when
 * that scale is bound to the master user.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleWeightZeroView
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 *
 * desc   : 秤清零Presenter
 *
 */
class ScaleWeightZeroPresenterImpl constructor(val mView: ScaleWeightZeroView) : BasePresenter<ScaleWeightZeroView>(mView) {


    fun appearDevice(mac: String, scanResult: ScanResult) {
        // Scan results from any other device are ignored.
        if (mac == scanResult.mac) {
            val curUser = UserManager.getMasterUser()
            val user = UserInfoTransform.transformToBleUser(curUser, true)
            // 仅当该设备已绑定到主用户时才连接
            val deviceInfo: DeviceInfoBean? = ScaleRepositoryImpl.fetchDevice(user.userId, mac)
            // With no bound record for this user and mac, onConnectDevice is not called.
            deviceInfo?.let {
                mView.onConnectDevice(user, deviceInfo, scanResult)
            }
        }
    }

}
