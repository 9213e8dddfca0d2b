/*
 * Checks for firmware updates on a bound scale and unbinds a scale through the device API,
 * reporting results to the ScaleUnBindContact. Both methods subscribe a ProgressSubscriber tied to
 * the contact's view reference and call super before their own handling. Update results are merged
 * into the locally stored bind record before the contact is told, so the contact can read fresh
 * upgrade fields. Unbind success is decided by the JSON "code" in the response body, not only by
 * the request completing.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.OnDeviceOtaBean
import com.yolanda.health.qingniuplus.device.bean.OnLoadDeviceOtaBean
import com.yolanda.health.qingniuplus.device.mvp.contact.ScaleUnBindContact
import com.yolanda.health.qingniuplus.device.mvp.view.DeviceSettingView
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * mContact is both passed to BaseModel and used directly for callbacks and the view reference.
 */
class ScaleUnBindModel(val mContact: ScaleUnBindContact) : BaseModel<ScaleUnBindContact>(mContact) {

    private val mApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    /**
     * Sends a one-element request built from the bound scale's mac, internal model and current
     * version.
     */
    fun syncUpdateDevice(deviceBean: DeviceInfoBean) {
        val list = ArrayList<OnDeviceOtaBean>()
        list.add(OnDeviceOtaBean().apply {
            mac = deviceBean.bindsBean.mac
            internal_model = deviceBean.bindsBean.internalModel
            current_scale_version = deviceBean.bindsBean.scale_version
        })

        SyncBindScaleHelper.syncUpdateDevice(list).subscribe(object : ProgressSubscriber<DeviceSettingView, OnLoadDeviceOtaBean>(mContact.mViewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
                QNLoggerUtils.e("ScaleUnBindModel", "检查设备更新失败----${e.localizedMessage}")
            }

            override fun onNext(t: OnLoadDeviceOtaBean) {
                super.onNext(t)
                QNLoggerUtils.e("ScaleUnBindModel", "检查设备更新成功")
                // A null upgrade list means no callbacks at all. Each entry updates the stored
                // record only if one exists for that mac.
                t.bluetoothUpgrades?.forEach {
                    val bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(it.mac)
                    if (bindDevice != null) {
                        bindDevice.run {
                            upgrade_flag = it.upgradeFlag
                            force_upgrade_flag = it.forceUpgradeFlag
                            upgrade_url = it.upgradeUrl
                            latest_scale_version = it.latestScaleVersion
                        }
                        ScaleRepositoryImpl.saveBindDevice(bindDevice)
                    }
                    // Runs for every returned mac, even when no local record was found and nothing
                    // was saved.
                    mContact.onCheckForUpdateFinish(it.mac)
                }
            }
        })


    }

    fun unbindScale(userId: String, mac: String) {
        mApi.unbindScale(mac).subscribe(object : ProgressSubscriber<DeviceSettingView, ResponseBody>(mContact.mViewRef) {

            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.onUnbindScaleFailure()
                QNLoggerUtils.e(javaClass.name, "同步服务器删除绑定设备失败")
            }

            override fun onNext(t: ResponseBody) {
                super.onNext(t)
                // The body can be read only once, so it is kept in content for both logging and
                // parsing.
                val content = t.string()
                QNLoggerUtils.d("unbindScale", content)
                // Only code 200 counts as success; any other code goes to failure. A body without
                // "code", or one that is not JSON, makes org.json throw here.
                if (JSONObject(content).getInt("code") == 200) {
                    mContact.onUnbindScaleSuccess(mac, userId)
                } else {
                    mContact.onUnbindScaleFailure()
                }
                QNLoggerUtils.e(javaClass.name, "同步服务器删除绑定设备成功")
            }
        })
    }

}
