/*
 * Loads and stores the current user's bound devices through incremental sync, and opens the
 * settings screen for a chosen device. fetchDeviceList reads four per-user sync timestamps and
 * passes them to the model. The model answers through onGetDeviceList, which writes the new
 * timestamps back, saves the bind list, deletes unbound devices when the sync values are valid,
 * then tells the view and broadcasts the change. clickSetting opens settings at once when device
 * details are already attached. Otherwise it asks the model for details, and
 * onDeviceDetailsSuccess saves them and reloads the bean before opening.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.contact.FoodietListContact
import com.yolanda.health.qingniuplus.device.mvp.model.FoodietListModel
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietListView
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import java.lang.ref.WeakReference

class FoodietListPresenterImpl(mView: FoodietListView) :
    BasePresenter<FoodietListView>(mView), FoodietListContact {

    /**
     * Created lazily with this presenter as its callback, so results come back through
     * onGetDeviceList and onDeviceDetailsSuccess.
     */
    private val mModel: FoodietListModel by lazy { FoodietListModel(this) }
    private val mDeviceRepository: ScaleRepositoryImpl by lazy { ScaleRepositoryImpl }

    /**
     * When devicesBean is missing, the view is not opened here; it opens only after the details
     * request succeeds and the stored bean is found again.
     */
    fun clickSetting(deviceInfoBean: DeviceInfoBean) {
        if (deviceInfoBean.devicesBean != null) {
            view?.onClickSetting(deviceInfoBean)
        } else {
            mModel.fetchDeviceInfo(
                deviceInfoBean.bindsBean.scaleName,
                deviceInfoBean.bindsBean.internalModel,
                deviceInfoBean.bindsBean.mac
            )
        }
    }

    /**
     * Each timestamp defaults to 0 when nothing is stored yet, as on a first sync. The values
     * saved by saveIncrementParamToSp on the previous response become the parameters of the next
     * request.
     */
    fun fetchDeviceList(userId: String) {
        val lastUpdateAt = SystemConfigRepositoryImpl.getLongValue(
            "devicesp_key_last_update_at",
            0L,
            userId
        )
        val preUpdateAt = SystemConfigRepositoryImpl.getLongValue(
            "devicesp_key_pre_update_at",
            0L,
            userId
        )
        val lastDeviceUpdateAt = SystemConfigRepositoryImpl.getLongValue(
            "devicesp_key_last_device_at",
            0L,
            userId
        )
        val preDeviceUpdateAt = SystemConfigRepositoryImpl.getLongValue(
            "devicesp_key_pre_device_at",
            0L,
            userId
        )
        mModel.getDeviceList(userId, lastUpdateAt, preUpdateAt, lastDeviceUpdateAt, preDeviceUpdateAt)
    }

    /**
     * Hands out the base presenter's weak reference, so callers can reach the view without keeping
     * it alive.
     */
    override fun getMViewRef(): WeakReference<FoodietListView> {
        return viewRef
    }

    /**
     * The details are converted and saved first, then read back by master user id and mac, so the
     * view receives the stored bean rather than the raw response; a failed lookup is only logged.
     */
    override fun onDeviceDetailsSuccess(t: OnScaleDetails, mac: String) {
        val deviceInfo = DeviceInfoTransform.toDeviceInfo(t)
        mDeviceRepository.saveDeviceInfo(deviceInfo)
        val userId = UserManager.getMasterUser().userId
        val deviceInfoBean = mDeviceRepository.fetchDevice(userId, mac)
        if (deviceInfoBean == null) {
            QNLogUtils.logAndWrite(
                FoodietListPresenterImpl::class.java.simpleName,
                "onDeviceDetailsSuccess 异常：userId: $userId ----OnScaleDetails: ${t.toString()} ---- mac: $mac"
            )
        } else {
            view?.onClickSetting(deviceInfoBean)
        }
    }

    override fun onGetDeviceList(userId: String, onDeviceBean: OnDeviceBean) {
        // 1. 保存增量同步相关参数
        val isLoadSuccess = saveIncrementParamToSp(onDeviceBean, userId)
        // 2. 保存设备列表
        val bindList = onDeviceBean.binds
        val deviceList = onDeviceBean.devices
        // The sync timestamps are already stored at this point; returning here also skips
        // onGetDeviceListSuccess and the broadcast.
        if (bindList == null && deviceList == null) {
            return
        }
        mDeviceRepository.saveBindDeviceList(userId, onDeviceBean, true)
        // 3. 删除解绑的设备
        // 增量同步参数都有效时，才执行删除
        if (isLoadSuccess) {
            if (onDeviceBean.unbindMac.isNotEmpty()) {
                // unbindMac is a comma-separated list. For example, "AA,,BB" splits into "AA", ""
                // and "BB"; the empty piece is skipped, so two devices are deleted.
                onDeviceBean.unbindMac.split(",").forEach {
                    if (it.isNotEmpty()) {
                        // 删除设备
                        mDeviceRepository.deleteBindDeviceByMac(userId, it)
                    }
                }
            }
        }
        // 4. 加载成功
        view?.onGetDeviceListSuccess()
        // 5. 发送广播通知设备列表变化
        val allBindDeviceList = onDeviceBean.binds
        // The broadcast is sent only when binds is non-empty and a context is still available; a
        // response carrying only devices updates storage without it.
        if (allBindDeviceList != null && allBindDeviceList.isNotEmpty()) {
            // 更新设备列表
            context?.let {
                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(Intent("devicebroadcast_change_device"))
            }
        }
    }

    /**
     * 保存增量同步参数到sp
     */
    private fun saveIncrementParamToSp(
        deviceBean: OnDeviceBean,
        userId: String
    ): Boolean {
        SystemConfigRepositoryImpl.saveValue(
            "devicesp_key_last_update_at",
            deviceBean.lastUpdatedAt,
            userId
        )
        SystemConfigRepositoryImpl.saveValue(
            "devicesp_key_pre_update_at",
            deviceBean.preUpdatedAt,
            userId
        )
        SystemConfigRepositoryImpl.saveValue(
            "devicesp_key_last_device_at",
            deviceBean.lastDeviceAt,
            userId
        )
        SystemConfigRepositoryImpl.saveValue(
            "devicesp_key_pre_device_at",
            deviceBean.preDeviceAt,
            userId
        )
        // True only when all four values are non-zero. For example, preUpdatedAt = 0 gives false:
        // every value is still stored, but the unbind deletions in onGetDeviceList are skipped.
        return deviceBean.lastUpdatedAt != 0L && deviceBean.preUpdatedAt != 0L
                && deviceBean.lastDeviceAt != 0L && deviceBean.preDeviceAt != 0L
    }
}
