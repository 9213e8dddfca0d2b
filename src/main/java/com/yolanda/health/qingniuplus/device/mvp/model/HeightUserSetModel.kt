/*
 * Loads and saves the user list of a double height device by MAC, through a ProgressSubscriber on
 * the contact's view. Each successful response caches the returned users in the double height user
 * repository. It then updates the first bound height device of the master user, marking it bound
 * and storing a user count. Saving serializes the list to JSON and chains a fresh fetch with
 * flatMap, so the cache is written from the list the server returns after the save. The caller's
 * method callback runs after these local writes.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnGetDoubleHeightUserListBean
import com.yolanda.health.qingniuplus.device.bean.UploadDoubleHeightUserBean
import com.yolanda.health.qingniuplus.device.mvp.contact.HeightUserSetContact
import com.yolanda.health.qingniuplus.device.mvp.view.HeightUserSetView
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.DoubleHeightUserRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

class HeightUserSetModel(val mHeightUserSetContact: HeightUserSetContact) : BaseModel<HeightUserSetContact>(mHeightUserSetContact) {

    private val mApi: DeviceApiStore by lazy { DeviceApiStore() }

    /**
     * The method callback runs on every success, even when data is null, but not on error, where
     * only a toast is shown.
     */
    fun getDoubleHeightUsers(mac: String, method: () -> Unit) {
        subc(mApi.getDoubleHeightUsers(mac), object : ProgressSubscriber<HeightUserSetView, BaseRespondResult<OnGetDoubleHeightUserListBean>>(mHeightUserSetContact.mViewRef, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.showMsg("获取测量仪用户信息失败", 0)
            }

            override fun onNext(t: BaseRespondResult<OnGetDoubleHeightUserListBean>) {
                super.onNext(t)
                t.data?.apply {
                    DoubleHeightUserRepositoryImpl.saveDoubleHeightUser(this, mac)
                    // The count is the size of the returned user list, or 0 when data or
                    // height_users is null; for example, three returned users store a count of 3.
                    var count = t.data?.height_users?.size ?: 0
                    // Only the first device in the master user's list is updated, and it is not
                    // matched against the MAC; an empty list skips the update.
                    HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.masterUser.userId).let {
                        if (!it.isEmpty()) {
                            val heightDeviceBean = it[0].bindHeightDeviceBean
                            DeviceInfoTransform.toBindHeightDevice(heightDeviceBean).apply {
                                this.state = true
                                this.count = count
                                HeightDeviceRepositoryImpl.saveHeightDevice(this)
                            }
                        }
                    }
                }
                method()
            }
        })
    }

    /**
     * Here the method callback runs only when the reloaded response has data, because it sits
     * inside the apply block.
     */
    fun saveDoubleHeightUsers(list: MutableList<UploadDoubleHeightUserBean>, mac: String, method: () -> Unit) {
        // after saving, reload the user list from the server
        subc(mApi.saveDoubleHeightUsers(DataDecoderUtils.toJson(list), mac)
                .flatMap { mApi.getDoubleHeightUsers(mac) }, object : ProgressSubscriber<HeightUserSetView, BaseRespondResult<OnGetDoubleHeightUserListBean>>(mHeightUserSetContact.mViewRef, true) {
            // Errors only reach the base subscriber; no toast is shown here, unlike the load path.
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: BaseRespondResult<OnGetDoubleHeightUserListBean>) {
                super.onNext(t)
                t.data?.apply {
                    DoubleHeightUserRepositoryImpl.saveDoubleHeightUser(this, mac)
                    HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.masterUser.userId).let {
                        if (!it.isEmpty()) {
                            val heightDeviceBean = it[0].bindHeightDeviceBean
                            DeviceInfoTransform.toBindHeightDevice(heightDeviceBean).apply {
                                this.state = true
                                // The count is taken from the uploaded list rather than the
                                // reloaded one; uploading two users stores 2.
                                this.count = list.size
                                HeightDeviceRepositoryImpl.saveHeightDevice(this)
                            }
                        }
                    }
                    // The device fetch is called after the local caches are updated and before the
                    // method callback.
                    HeightDeviceSyncHelper.fetchHeightDevices()
                    method()
                }
            }
        })
    }
}
