/*
 * Unbinds a height device. deleteHeightDevice hands the MAC to the model, which reports back
 * through onUnbindDeviceSuccess or onUnbindDeviceFailure. On success the local bound-device row is
 * deleted before the view is told, so the view sees the database already updated. Failure passes
 * the message straight through.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.mvp.contact.HeightDeviceSettingContact
import com.yolanda.health.qingniuplus.device.mvp.model.HeightDeviceSettingModel
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceSettingView
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import java.lang.ref.WeakReference

class HeightDeviceSettingPresenterImpl(val mView: HeightDeviceSettingView) : BasePresenter<HeightDeviceSettingView>(mView), HeightDeviceSettingContact {

    private val mModel by lazy { HeightDeviceSettingModel(this) }

    override fun getMViewRef(): WeakReference<HeightDeviceSettingView> {
        return viewRef
    }

    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }

    /**
     * Only the row for this MAC is removed.
     */
    override fun onUnbindDeviceSuccess(mac: String) {
        //数据库也要删除
        HeightDeviceRepositoryImpl.deleteBindHeightDevice(mac)
        view?.onUnbindDeviceSuccess()
    }

    override fun onUnbindDeviceFailure(msg: String) {
        view?.onUnbindDeviceFailure(msg)
    }

    fun deleteHeightDevice(mac: String) {
        mModel.deleteHeightDevice(mac)
    }


}
