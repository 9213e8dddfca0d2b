/*
 * Presenter for binding a phone number. It hands status checks and bind requests to a lazily
 * created model, and the model answers through the contract callbacks. A successful bind writes
 * the phone and region code into the stored master user and then reloads and switches the master
 * user. The user-type callback sends the view either to a data-sync step or to completion.
 * detachView destroys the model before the base detach.
 */
package com.yolanda.health.qingniuplus.login.mvp.presenter

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.mvp.contact.BindPhoneContact
import com.yolanda.health.qingniuplus.login.mvp.model.BindPhoneModel
import com.yolanda.health.qingniuplus.login.mvp.view.BindPhoneView
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.lang.ref.WeakReference

class BindPhonePresenterImpl(view: BindPhoneView) : BasePresenter<BindPhoneView>(view), BindPhoneContact {
    /**
     * Because the model is lazy, a detachView with no earlier request still creates it, only to
     * destroy it.
     */
    private val mModel by lazy {
        BindPhoneModel(this)
    }

    fun checkPhoneStatus(phone: String, regionCode: String) {
        mModel.checkPhoneStatus(phone, regionCode)
    }

    fun userBindPhone(bindPhone: String, regionCode: String) {
        // The model receives fixed bind_type "phone" plus the number and region code as string
        // fields.
        val requestMap = HashMap<String, String>()
        requestMap["bind_type"] = "phone"
        requestMap["phone"] = bindPhone
        requestMap["region_code"] = regionCode
        mModel.doUserBindPhone(requestMap)
    }

    override fun onCheckPhoneStatusSuccess(phoneStatus: Int) {
        view?.onCheckPhoneStatusSuccess(phoneStatus)
    }

    override fun onBindPhoneSuccess(phone: String, phoneCode: String) {
        // The edited master user is saved before initMasterUser and switchMasterUser run, so both
        // calls come after the new phone fields are stored.
        val userRepository = UserInfoRepositoryImpl()
        val localUserInfoBean = UserManager.masterUser
        localUserInfoBean.phone = phone
        localUserInfoBean.regionCode = phoneCode
        userRepository.saveMainUserInfo(localUserInfoBean)
        UserManager.initMasterUser()
        UserManager.switchMasterUser()
    }

    override fun onBindPhoneFailure(localizedMessage: String) {
        // Failure is only logged and the view gets no callback, so it receives no result for that
        // attempt.
        QNLoggerUtils.d("onBindPhoneFailure", localizedMessage)
    }

    override fun onCheckUserType(data: OnDravaNexUserBean) {
        // Only flag 1 with an uninitialised current user leads to onNeedSyncData; flag 0, or flag
        // 1 with an initialised user, goes to onBindSuccess.
        if (data.dravanexUserFlag == 1) {
            if (!UserManager.getCurUser().hasInitialize()) {
                view?.onNeedSyncData()
                return
            }
        }
        view?.onBindSuccess()
    }

    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }

    override fun getMViewRef(): WeakReference<BindPhoneView> = viewRef

}
