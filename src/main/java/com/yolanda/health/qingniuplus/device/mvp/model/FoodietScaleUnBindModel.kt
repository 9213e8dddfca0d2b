/*
 * Unbinds a scale on the server. Local data for that mac is removed, and success reported, only
 * when the response body's code is 200. A network error or any other code reports failure and
 * leaves local data untouched.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.mvp.contact.FoodietScaleUnBindContact
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietSettingView
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl

import okhttp3.ResponseBody

import org.json.JSONObject

class FoodietScaleUnBindModel(val mContact: FoodietScaleUnBindContact) : BaseModel<FoodietScaleUnBindContact>(mContact) {

    /**
     * Created on first unbind call.
     */
    private val mApi by lazy { DeviceApiStore() }

    /**
     * 解绑设备，成功后删除本地数据
     * userId 用户id
     * mac  设备mac
     */
    fun unbindScale(userId: String, mac: String) {
        mApi.unbindScale(mac).subscribe(object : ProgressSubscriber<FoodietSettingView, ResponseBody>(mContact.mViewRef, true, true) {
            // super.onError runs first, then the failure callback, then the log.
            override fun onError(e: Throwable) {
                super.onError(e)
                // 1.同步服务器解绑设备失败
                mContact.onUnbindScaleFailure()
                QNLoggerUtils.e(javaClass.name, "同步服务器删除绑定设备失败")
            }

            override fun onNext(t: ResponseBody) {
                super.onNext(t)
                // The body is read once as text; JSONObject needs valid JSON and getInt needs an
                // integer code field, or they throw JSONException.
                val jsonEntity = t.string()
                QNLoggerUtils.d("unbindScale", jsonEntity)
                val json = JSONObject(jsonEntity)
                val code = json.getInt("code")
                // Only 200 counts as success: a body with code 401 reports failure and deletes
                // nothing.
                if (code == 200) {
                    //1.删除数据库中的
                    ScaleRepositoryImpl.deleteBindDeviceByMac(userId,mac)

                    //2.删除系统配置表
                    SystemConfigRepositoryImpl.deleteValueByName(mac, userId)
                    // Each mac has three config entries per user: the mac itself and two prefixed
                    // keys, e.g. mac AB gives key_double_scale_no_more_remind_mac_AB.
                    SystemConfigRepositoryImpl.deleteValueByName("key_double_scale_no_more_remind_mac_" + mac, userId)
                    SystemConfigRepositoryImpl.deleteValueByName("key_double_scale_has_pair_mac_" + mac, userId)
                    //3.删除秤用户信息
                    ScaleUserInfoRepositoryImpl.deleteScaleUser(mac)

                    //4.通知UI解绑成功
                    mContact.onUnbindScaleSuccess(mac)
                } else {
                    // 通知UI同步服务器解绑设备失败
                    mContact.onUnbindScaleFailure()
                }

                QNLoggerUtils.e(javaClass.name, "同步服务器删除绑定设备成功")
            }
        })
    }
}
