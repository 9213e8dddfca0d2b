/*
 * Runs three network actions for an ordinary member: creating a local user, creating a user slot
 * on a blood pressure device, and editing the main user's profile. Creating and editing go through
 * subc with a ProgressSubscriber tied to the contact's view reference, and each override calls its
 * parent before reporting to the contact. The device call subscribes directly with two lambdas
 * instead. Each of the two API stores is built lazily on first use. A successful profile edit also
 * posts "action_update_user_success" on the event bus.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.BloodPressureSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.mvp.contact.AddCommonUserContact
import com.yolanda.health.qingniuplus.mine.mvp.view.AddCommonUserView
import com.yolanda.health.qingniuplus.user.bean.OnMemberUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.OnUserInfoBean
import java.util.HashMap

/**
 * 添加普通用户
 */
class AddCommonUserModel(val mContact: AddCommonUserContact) : BaseModel<AddCommonUserContact>(mContact) {

    private val mApi: MineApiStore by lazy {
        MineApiStore()
    }
    /**
     * The device API store is used only by createBpgUser and is built the first time that method
     * runs.
     */
    private val mDeviceApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    public fun addLocalUser(map: HashMap<String, String>) {
        val subscribe = mApi.addLocalUser(map)
        subc(
            subscribe,
            object :
                ProgressSubscriber<AddCommonUserView, OnMemberUserInfoBean>(this@AddCommonUserModel.mContact.mViewRef, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An ApiException passes its sourceMsg. Any other error passes
                    // localizedMessage, which may be null.
                    mContact.onAddLocalUserFailed(if (e is ApiException) e.sourceMsg else e.localizedMessage)
                }

                override fun onNext(t: OnMemberUserInfoBean) {
                    super.onNext(t)

                    t?.run {
                        mContact.onAddLocalUserSuccess(t.memberUser)
                    }

                }

            }

        )

    }

    /**
     * 在血压计上创建用户位，成功后按需同步血压数据
     */
    public fun createBpgUser(mac: String, userId: String, index: Int, needSyncDataToBpUser: Boolean) {
        // The index picks the slot on the device with the given mac, and userId is the member
        // placed in it.
        val subscribe = mDeviceApi.createBpgUser(mac, userId, index)
        // This call bypasses subc and the ProgressSubscriber used elsewhere in this class. The
        // first lambda handles each emitted value and the second handles any error.
        subscribe.subscribe({
            QNLoggerUtils.e(this@AddCommonUserModel.javaClass.name, "添加血压计用户位成功, " + it)
            // The contact hears of success before any sync starts. The sync runs only when
            // needSyncDataToBpUser is true, with the same userId and index, so index 2 leads to
            // assignBloodPressure(userId, 2).
            this@AddCommonUserModel.mContact.onCreateBpUser(true)
            if (needSyncDataToBpUser){
                BloodPressureSyncHelper.assignBloodPressure(userId, index)
            }
        }, {
            QNLoggerUtils.e(this@AddCommonUserModel.javaClass.name, "添加血压计用户位失败")
            // On failure the contact gets false and no sync is attempted.
            this@AddCommonUserModel.mContact.onCreateBpUser(false)
        })
    }

    /**
     * 编辑主用户信息
     */
    public fun editMainUserInfo(map: HashMap<String, String>) {
        val subscribe = mApi.editUserInfo(map)
        subc(subscribe,
            object :
                ProgressSubscriber<AddCommonUserView, OnUserInfoBean>(this@AddCommonUserModel.mContact.mViewRef, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The contact gets the same message rule as addLocalUser, and the failure is
                    // then logged.
                    mContact.onErrorEditMainUserInfo(if (e is ApiException) e.sourceMsg else e.localizedMessage)
                    QNLoggerUtils.d(
                        AddCommonUserModel::class.java.simpleName,
                        "更新主用户信息失败" + e.localizedMessage
                    )
                }

                override fun onNext(t: OnUserInfoBean) {
                    super.onNext(t)
                    QNLoggerUtils.d(AddCommonUserModel::class.java.simpleName, "更新主用户信息成功")
                    mContact.onSuccessEditMainUserInfo(t.memberUser)
                    // The event is posted only after the contact has received the updated member.
                    EventBusHelper.post("action_update_user_success")
                }
            })
    }

}
