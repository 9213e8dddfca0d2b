/*
 * Builds the rows of a device detail screen from a bound device record, and handles the firmware
 * update check and the unbinding started from that screen. fetchData turns a DeviceInfoBean into a
 * list of DeviceDetailBean rows and passes it to the view's onRenderRv. The firmware row and the
 * delete confirmation both act through the lazily created ScaleUnBindModel. That model reports
 * back through onCheckForUpdateFinish and onUnbindScaleSuccess. On a successful unbind, the
 * device's local bind, config and sync-user data are removed before the view is told.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.contact.DeviceDeleteInterface
import com.yolanda.health.qingniuplus.device.mvp.contact.DeviceSettingContact
import com.yolanda.health.qingniuplus.device.mvp.contact.ScaleUnBindContact
import com.yolanda.health.qingniuplus.device.mvp.model.ScaleUnBindModel
import com.yolanda.health.qingniuplus.device.mvp.view.DeviceSettingView
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.DeviceOtaTipsDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wifi.view.activity.PairMeasureExplainActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiSettingActivity
import java.lang.ref.WeakReference
import java.util.Date

class DeviceSettingPresenterImpl(view: DeviceSettingView) : BasePresenter<DeviceSettingView>(view), DeviceSettingContact, ScaleUnBindContact, DeviceDeleteInterface {
    private var deviceBean: DeviceInfoBean? = null
    /**
     * Created on first use with this presenter as its callback receiver, and destroyed in
     * detachView.
     */
    private val mModel: ScaleUnBindModel by lazy { ScaleUnBindModel(this) }

    override fun getFlowLayoutList(parameter: Int): ArrayList<String> {
        val list = ArrayList<String>()

        // Bit i of the mask (i ≥ 1) selects IndicatorEnum.TYPE_LIST[i-1]. For example, 13 is
        // "1101", reversed to "1011". Bits 2 and 3 are set, so the names of entries 1 and 2 are
        // returned.
        val binaryString = Integer.toBinaryString(parameter)
        val builder = binaryString.reversed()
        val length = builder.length
        // Starting at 1 means bit 0 is never mapped. A parameter of 0 or 1 gives a one-character
        // string and an empty list.
        for (i in 1 until length) {
            val indicator = Integer.parseInt(builder[i].toString())
            // A null context yields an empty list. Set bits past the end of TYPE_LIST are silently
            // dropped by the size check below.
            if (indicator == 1 && context != null) {
                var indiIndex = i - 1
                if (indiIndex < IndicatorEnum.TYPE_LIST.size) {
                    list.add(IndicatorEnum.TYPE_LIST[indiIndex].showName())
                }
            }
        }

        return list
    }

    fun fetchData(deviceBean: DeviceInfoBean) {
        // Without a context nothing is stored or rendered.
        val context = context ?: return
        this.deviceBean = deviceBean
        val dataList = ArrayList<DeviceDetailBean>()
        //title
        dataList.add(DeviceDetailBean(0))
        //设备型号
        val deviceName = context.getString(R.string.device_detail_name)
        // Falls back to the bind record's scaleName when devicesBean is null.
        val deviceModel = deviceBean.devicesBean?.model ?: deviceBean.bindsBean.scaleName
        dataList.add(DeviceDetailBean(1, deviceName, deviceModel, false))
        //mac
        val macName = context.getString(R.string.mac_address)
        dataList.add(DeviceDetailBean(1, macName, deviceBean.bindsBean.mac, false))
        //wifi
        if (BindScaleUtils.isDoubleScale(deviceBean)) {
            val userId = UserManager.masterUser.userId
            val mac = deviceBean.bindsBean?.mac ?: ""
            // The locally stored Wi-Fi name is kept under the MAC itself as key.
            // onUnbindScaleSuccess deletes the same key.
            val currentWifiName = SystemConfigRepositoryImpl.getStringValue(mac, "", userId)

            var scaleWifiName = ""
            val bean = ScaleRepositoryImpl.fetchDevice(userId, mac)
            // A missing device record is only logged, and the scale-side Wi-Fi name stays empty.
            if (bean == null) {
                QNLogUtils.logAndWrite(DeviceSettingPresenterImpl::class.java.simpleName, "双模秤增加 wifi配置 显示异常，serverId:${userId} ---- mac: ${mac}")
            } else {
                scaleWifiName = bean.bindsBean?.wifiName ?: ""
            }

            // Priority is the scale record's Wi-Fi name, then the locally stored name, then the
            // configure-Wi-Fi prompt. For example, an empty scale name and a stored "HomeNet" show
            // "HomeNet".
            val fullWifiName = if (TextUtils.isEmpty(scaleWifiName)) {
                if (TextUtils.isEmpty(currentWifiName)) {
                    context.resources.getString(R.string.go_config_wifi)
                }else {
                    currentWifiName
                }
            }else{
                scaleWifiName
            }

            val wifiConfigName = context.getString(R.string.wifi_config)
            // Row type 1 with the flag true carries a click listener. The destination depends on
            // whether the master user has any measurement record yet.
            dataList.add(DeviceDetailBean(1, wifiConfigName, fullWifiName, true, View.OnClickListener {
                //有测量数据,跳转到wifi页面 否则跳转到配对说明页面
                if (null != MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId)) {
                    context.startActivity(WifiSettingActivity.getCallIntent(context, deviceBean))
                } else {
                    context.startActivity(PairMeasureExplainActivity.getCallIntent(context, deviceBean))
                }
            }))
        }
        //添加时间
        val bindTime = context.getString(R.string.banding_time)
        // bindTimestamp is in seconds and already a Long, so the millisecond value does not
        // overflow; for example, 1,700,000,000 s becomes 1,700,000,000,000 ms.
        val time = deviceBean.bindsBean.bindTimestamp * 1000
        // Shown as local date and time, for example 2023/11/14 22:13:20.
        val wyear = DateUtils.dateToString(Date(time), "yyyy/MM/dd HH:mm:ss")
        dataList.add(DeviceDetailBean(1, bindTime, wyear, false))
        //厂商
        val companyName = context.getString(R.string.company_name)
        dataList.add(DeviceDetailBean(1, companyName, deviceBean.devicesBean.deviceBrand.name, false))
        //固件版本,查询是否支持固件版本升级
        if (deviceBean.bindsBean.isSupportOta) {
            val checkForUpdate = context.getString(R.string.check_for_updates)
            val currentVersion = "当前固件版本:1.0.0."+deviceBean.bindsBean.scale_version
            val listener = View.OnClickListener {
                mModel.syncUpdateDevice(deviceBean)
            }
            dataList.add(DeviceDetailBean(1, checkForUpdate, currentVersion, true, listener))
        }
        // Rows of type 0 and type 3 bracket the list. All rows between them are type 1 label/value
        // rows.
        dataList.add(DeviceDetailBean(3))
        view?.onRenderRv(dataList)
    }

    /** ota升级请求固件信息完成(同步检查升级) */
    override fun onCheckForUpdateFinish(mac: String) {
        // The stored record is re-read by MAC. When no record exists, no toast or dialog is shown.
        val deviceInfoBean = ScaleRepositoryImpl.getDeviceByMac(mac)
        if (deviceInfoBean != null) {
            // An upgrade_flag of 0 means up to date and shows a toast. Any other value opens the
            // OTA dialog on the current top activity.
            if (deviceInfoBean.bindsBean.upgrade_flag == 0) {
                ToastUtils.showMsg("当前版本是最新版本", 2)
            } else {
                val activity = QNActivityUtils.getTopActivity()
                activity.DispatcherShowDialog(DeviceOtaTipsDialog(activity, deviceInfoBean))
            }
        }
    }


    override fun detachView() {
        super.detachView()
        mModel.destroy()
    }

    override fun getMViewRef(): WeakReference<DeviceSettingView> = viewRef

    /**
     * Local cleanup runs first, and the view is notified only after all stored data for this MAC
     * is gone.
     */
    override fun onUnbindScaleSuccess(mac: String, userId: String) {
        //取消绑定后从绑定表中删除设备
        ScaleRepositoryImpl.deleteBindDeviceByMac(userId, mac)
        //如果设备是当前模式错误设备，删除当前缓存的模式错误设备
        val scaleMac: String = SystemConfigRepositoryImpl.getStringValue("key_wifi_connect_error_mac", "", userId)
        // The stored error MAC is reset to empty only when it belongs to the device just unbound.
        if (scaleMac == mac) {
            SystemConfigRepositoryImpl.saveValue("key_wifi_connect_error_mac", "", userId)
        }
        //删除存储的wifi的mac
        SystemConfigRepositoryImpl.deleteValueByName(mac, userId)
        //删除想要双模秤不再提示的mac
        SystemConfigRepositoryImpl.deleteValueByName("key_double_scale_no_more_remind_mac_" + mac, userId)
        //删除双模秤配对信息
        SystemConfigRepositoryImpl.deleteValueByName("key_double_scale_has_pair_mac_" + mac, userId)
        //删除同步用户的设置信息
        ScaleUserInfoRepositoryImpl.deleteScaleUser(mac)
        //删除同步用户
        ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByMac(mac)
        //通知绑定界面解绑成功
        view?.onUnbindDeviceSuccess(mac)
    }

    override fun onUnbindScaleFailure() {
    }

    override fun onDeleteDeviceClick(mac: String) {
        val context = context ?: return
        // Only the positive button starts the unbind. The cancel button has no listener attached.
        QNDialog.Builder(context)
                .setTitle(context.getString(R.string.warm_prompt))
                .setMsg(context.getString(R.string.is_delete_device))
                .setPositiveButton(context.getString(R.string.sure), View.OnClickListener {
                    doUnbindDevice(mac)
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .build().show()
    }

    /**
     * 发送解绑请求
     */
    private fun doUnbindDevice(macAddress: String) {
        // The unbind always uses the master user's id. The success callback passes that id back
        // for the local cleanup.
        val userId = UserManager.masterUser.userId
        // 解绑数据
        mModel.unbindScale(userId, macAddress)
    }
}
