/*
 * Opens a scale's settings screen, first fetching the device details through the model when the
 * bound scale has no device record yet. The model reports back through onDeviceDetailsSuccess,
 * which saves the converted details, reads the record again by main user id and mac, and then
 * opens settings. If that read finds nothing, it logs the inputs instead. The device list is read
 * straight from the repository and handed to the view.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.contact.ScaleContact
import com.yolanda.health.qingniuplus.device.mvp.model.ScaleModel
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.lang.ref.WeakReference

/**
 *
 * desc   :秤设备的presenter
 *
 */
class ScalePresenterImpl constructor(view: ScaleView) : BasePresenter<ScaleView>(view), ScaleContact {
    /**
     * Created on first use with this presenter as its callback, so fetch results come back through
     * the ScaleContact overrides below.
     */
    private val mModel: ScaleModel by lazy { ScaleModel(this) }

    // 数据库表操作
    private val mDeviceRepository: ScaleRepositoryImpl by lazy { ScaleRepositoryImpl }

    fun clickSetting(deviceInfoBean: DeviceInfoBean) {
        // A null devicesBean means the scale is bound but its details are not stored locally, so
        // the model fetches them by name, internal model and mac.
        if (deviceInfoBean.devicesBean != null) {
            view?.onClickSetting(deviceInfoBean)
        } else {
            mModel.fetchDeviceInfo(deviceInfoBean.bindsBean.scaleName, deviceInfoBean.bindsBean.internalModel, deviceInfoBean.bindsBean.mac)
        }
    }

    override fun getMViewRef(): WeakReference<ScaleView> {
        return getViewRef()
    }

    override fun onDeviceDetailsSuccess(scaleDetails: OnScaleDetails, mac: String) {
        val deviceInfo = DeviceInfoTransform.toDeviceInfo(scaleDetails)
        //保存新增的device
        mDeviceRepository.saveDeviceInfo(deviceInfo)
        val userId = UserManager.curUser.mainUserId
        // The bean is read back after saving rather than built from deviceInfo, so the view gets
        // the same kind of bean that clickSetting passes.
        val deviceInfoBean: DeviceInfoBean? = mDeviceRepository.fetchDevice(userId, mac)
        if (deviceInfoBean == null) {
            QNLogUtils.logAndWrite(ScalePresenterImpl::class.java.simpleName, "onDeviceDetailsSuccess异常：userId: $userId ---- scaleDetails:$scaleDetails ---- mac: $mac")
        } else {
            view?.onClickSetting(deviceInfoBean)
        }
    }


    /**
     * On failure nothing reaches the view, so the settings screen is not opened.
     */
    override fun onDeviceDetailsFailure(localizedMessage: String?) {

    }

    /** The user's bound scales, from the local store, for the view. */
    fun fetchDeviceList(userId: String) {
        view?.onGetDeviceList(ScaleRepositoryImpl.fetchDeviceList(userId))
    }

    override fun onGetDeviceListError(message: String) {
        view?.onGetDeviceListError(message)
    }

}
