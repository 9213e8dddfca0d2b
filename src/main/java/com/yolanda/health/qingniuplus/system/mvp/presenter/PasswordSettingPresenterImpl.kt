/*
 * Passes a new password to PasswordSettingModel, which gets this presenter as its callback, and
 * turns the model's results into UI feedback. Success is forwarded to the view.
 */
package com.yolanda.health.qingniuplus.system.mvp.presenter

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.system.mvp.contact.PasswordSettingContact
import com.yolanda.health.qingniuplus.system.mvp.model.PasswordSettingModel
import com.yolanda.health.qingniuplus.system.mvp.view.PasswordSettingView
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.lang.ref.WeakReference

class PasswordSettingPresenterImpl(mView: PasswordSettingView) : BasePresenter<PasswordSettingView>(mView), PasswordSettingContact {

    private val mModel: PasswordSettingModel by lazy {
        PasswordSettingModel(this)
    }

    /**
     * Destroys the model first, then lets the base class detach the view.
     */
    override fun detachView() {
        mModel.destroy()
        super.detachView()

    }

    override fun getMViewRef(): WeakReference<PasswordSettingView> = viewRef


    /**
     * Only a null message shows the generic failure toast, so a non-null message produces no
     * feedback here.
     */
    override fun onPasswordSettingError(msg: String?) {
        if (msg == null) {
            ToastUtils.showMsg(R.string.password_setting_failed_text, 0)
        }
    }

    override fun onPasswordSettingSuccess() {
        (view)?.onPasswordSettingSuccess()
    }

    /**
     * The outcome comes back through onPasswordSettingSuccess or onPasswordSettingError.
     */
    fun passwordSetting(password: String) {
        mModel.passwordSetting(password)
    }

}
