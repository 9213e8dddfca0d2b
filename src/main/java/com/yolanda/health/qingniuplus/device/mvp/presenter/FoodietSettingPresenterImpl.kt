/*
 * Builds the row list for a device's settings screen and handles unbinding it. fetchData produces
 * a type-0 header row, four type-1 rows (name, mac, firmware, last use) and a type-3 closing row,
 * then passes the list to the view. A delete request opens a confirmation dialog; confirming
 * unbinds the mac for the master user through the model. On success the model calls back, and the
 * mac is forwarded to the view.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import android.view.View

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceDetailBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.contact.DeviceDeleteInterface
import com.yolanda.health.qingniuplus.device.mvp.contact.FoodietScaleUnBindContact
import com.yolanda.health.qingniuplus.device.mvp.model.FoodietScaleUnBindModel
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietSettingView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.dravanex.base.qnbaselibrary.dialog.QNDialog

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

class FoodietSettingPresenterImpl(mView: FoodietSettingView) :
    BasePresenter<FoodietSettingView>(mView), FoodietScaleUnBindContact, DeviceDeleteInterface {

    /**
     * Assigned only inside fetchData, and only when a context is available.
     */
    private var deviceBean: DeviceInfoBean? = null
    private val mModel: FoodietScaleUnBindModel by lazy { FoodietScaleUnBindModel(this) }

    fun fetchData(deviceBean: DeviceInfoBean) {
        // With no context, nothing is stored and no rows are rendered.
        context?.let { context ->
            this.deviceBean = deviceBean
            val datas = ArrayList<DeviceDetailBean>()
            datas.add(DeviceDetailBean(0))
            // 设备名
            val deviceName = deviceBean.devicesBean?.model
                ?: deviceBean.bindsBean.scaleName
            // The name comes from the device details model when present; otherwise it falls back
            // to the bind's scaleName.
            datas.add(
                DeviceDetailBean(
                    1,
                    context.getString(R.string.device_detail_name),
                    deviceName,
                    false
                )
            )
            // mac地址
            val macAddress = deviceBean.bindsBean.mac
            datas.add(
                DeviceDetailBean(
                    1,
                    context.getString(R.string.mac_address),
                    macAddress,
                    false
                )
            )
            // 固件版本
            datas.add(
                DeviceDetailBean(
                    1,
                    context.getString(R.string.firmware_version_code),
                    "${deviceBean.bindsBean.firmware_version}",
                    false
                )
            )
            // 上一次使用
            val lastUseTime = deviceBean.bindsBean.last_used_at
            // last_used_at is treated as seconds and multiplied by 1000 for Date. For example,
            // 1700000000 becomes 1700000000000 ms, while 0 shows the current time instead.
            val lastUseDate =
                if (lastUseTime == 0L) DateUtils.dateToString(Date(), "M月d日 HH:mm")
                else DateUtils.dateToString(Date(lastUseTime * 1000), "M月d日 HH:mm")
            datas.add(
                DeviceDetailBean(
                    1,
                    context.getString(R.string.last_use_at),
                    lastUseDate,
                    false
                )
            )
            // The closing row follows the four detail rows, giving six items in total.
            datas.add(DeviceDetailBean(3))
            view?.onRenderRv(datas)
        }
    }

    override fun getMViewRef(): WeakReference<FoodietSettingView> {
        return viewRef
    }

    /**
     * Only the positive button triggers the unbind; the negative button has a null listener.
     */
    override fun onDeleteDeviceClick(mac: String) {
        context?.let { context ->
            QNDialog.Builder(context)
                .setTitle(context.getString(R.string.warm_prompt))
                .setMsg(context.getString(R.string.is_delete_device))
                .setPositiveButton(context.getString(R.string.sure), View.OnClickListener {
                    doUnbindDevice(mac)
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .build().show()
        }
    }

    /**
     * 解绑蓝牙秤
     */
    private fun doUnbindDevice(mac: String) {
        // The unbind always uses the master user's id, not a user taken from the device bean.
        val userId = UserManager.getMasterUser().userId
        mModel.unbindScale(userId, mac)
    }

    /**
     * The model reports the unbound mac, which is passed on so the view can act on that device.
     */
    override fun onUnbindScaleSuccess(mac: String) {
        view?.onUnbindDeviceSuccess(mac)
    }

    override fun onUnbindScaleFailure() {

    }
}
