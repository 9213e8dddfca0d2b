/*
 * Bridges device lookups and OTA update checks to callers of JsDeviceProvider, which is registered
 * at an ARouter path. fetchDeviceInfo turns the server's device info into a flat JsonObject.
 * requestOTA reads the bound scale for a MAC and sends its current version to an update check. It
 * then writes each returned upgrade record back to the stored bind and re-reads the stored record
 * to decide the outcome. The callback gets a success flag, an error code, and a last flag that is
 * true only when no upgrade is pending.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnDeviceOtaBean
import com.yolanda.health.qingniuplus.device.bean.OnLoadDeviceOtaBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.utils.DeviceInfoSyncHelper
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.widget.DeviceOtaTipsDialog
import com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider
import io.reactivex.Observable

@Route(group = "qnplus", path = "/qnplus/provider/device")
class QNPlusDeviceProviderImpl : JsDeviceProvider {

    private  var context: Context? = null

    private val TAG = "JsDeviceProviderImpl"

    override fun fetchDeviceInfo(
        deviceName: String,
        internalModel: String
    ): Observable<JsonObject> {
        // Each emitted item becomes one JsonObject, and every missing field falls back to an empty
        // string, so all four keys are always present.
        return DeviceInfoSyncHelper.fetchDeviceInfoWithServer(deviceName, internalModel).map {
            QNLogUtils.logAndWrite(TAG, "查找到设备信息 $it")

            val bean = JsonObject()
            bean.addProperty("ble_name", it!!.scaleName ?: "")
            bean.addProperty("internal_model", it.internalModel ?: "")
            bean.addProperty("model", it.model ?: "")

            bean.addProperty("brand_name", it.deviceBrand?.brand ?: "")
            bean
        }

    }

    /**
     * Only stores the context; requestOTA uses its own context argument and the top activity
     * instead.
     */
    override fun init(context: Context) {
        this.context = context
    }

    override fun requestOTA(
        context: Context,
        mac: String,
        callback: (Boolean, Int, Boolean) -> Unit
    ) {
        // A null result means no bound scale is stored for this MAC, and the method stops with a
        // failure.
        val scaleDevice = ScaleRepositoryImpl.getDeviceByMac(mac)

        // 如果设备对象为null则回调失败
        if (scaleDevice == null) {
            QNLogUtils.logAndWrite("requestOTA", "绑定的对象为null")
            // Code 1003 is also sent when the update check errors, so callers cannot tell these
            // two failures apart by code.
            callback.invoke(false, 1003, false)
            return
        }

        // 检查设备更新
        val list = ArrayList<OnDeviceOtaBean>()
        val bindsBean = scaleDevice.bindsBean
        // The check gets one entry carrying the MAC, internal model and current scale version of
        // this scale.
        val item = OnDeviceOtaBean()
        item.mac = bindsBean.mac
        item.internal_model = bindsBean.internalModel
        item.current_scale_version = bindsBean.scale_version
        list.add(item)
        SyncBindScaleHelper.syncUpdateDevice(list).subscribe(object :
            DefaultSingleSubscriber<OnLoadDeviceOtaBean>() {
            override fun onError(e: Throwable) {
                QNLogUtils.logAndWrite("requestOTA", "检查设备更新失败onError")
                callback(false, 1003, false)
            }

            override fun onNext(t: OnLoadDeviceOtaBean) {
                QNLogUtils.logAndWrite("requestOTA", "检查设备更新成功")
                // Each returned upgrade record overwrites the four upgrade fields of the stored
                // bind with the same MAC; records with no stored match are skipped.
                t.bluetoothUpgrades?.forEach {
                    ScaleRepositoryImpl.fetchBindDeviceByMac(it.mac, 0)?.let { entity ->
                        entity.upgrade_flag = it.upgradeFlag
                        entity.force_upgrade_flag = it.forceUpgradeFlag
                        entity.upgrade_url = it.upgradeUrl
                        entity.latest_scale_version = it.latestScaleVersion
                        ScaleRepositoryImpl.saveBindDevice(entity)
                    }
                }

                val codeError = 0
                // The decision uses the stored record as re-read after this request; 0 reports
                // success with a true last flag.
                val upgradeFlag = ScaleRepositoryImpl.getDeviceByMac(mac)?.bindsBean?.upgrade_flag
                    ?: bindsBean.upgrade_flag
                // For example, if the server returns upgrade_flag 1 for this MAC, the re-read
                // gives 1 and the dialog path runs. If the re-read finds no record, the flag read
                // before the request decides.
                if (upgradeFlag == 0) {
                    callback(true, codeError, true)
                } else {
                    // 需要升级时弹出升级提示
                    val context = QNActivityUtils.getTopActivity()
                    val tipsDialog = DeviceOtaTipsDialog(
                        context,
                        ScaleRepositoryImpl.getDeviceByMac(mac)
                    )
                    DispatcherShowDialog(context, tipsDialog)
                    // The callback fires right after the dialog is dispatched, without waiting for
                    // the user to act on it.
                    callback(true, codeError, false)
                }
            }
        })
    }

}
