/*
 * Reuses DeviceSettingView as its view and adds callbacks for scale unbinding, whose success
 * passes the mac and userId, and for a finished update check.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.mvp.view.DeviceSettingView

interface ScaleUnBindContact : BaseContact<DeviceSettingView>{
    fun onUnbindScaleSuccess(mac: String,userId:String)
    fun onUnbindScaleFailure()
    fun onCheckForUpdateFinish(mac: String) //检查更新完成
}
