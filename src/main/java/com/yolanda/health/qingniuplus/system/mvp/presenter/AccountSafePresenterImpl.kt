/*
 * Drives the account-safety screen. It builds the list rows from the current user and routes row
 * taps to phone binding, password verification or third-party authorization. It also applies bind
 * and unbind results to the master user. After each successful bind or unbind, the master user is
 * saved through UserInfoRepositoryImpl, then UserManager.switchMasterUser runs, and only then is
 * the view notified. Network work goes through a lazily created AccountSafeModel that holds this
 * presenter as its contact. detachView destroys that model before the base detach.
 */
package com.yolanda.health.qingniuplus.system.mvp.presenter

import android.widget.Toast
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.login.ui.activity.ChangePhoneActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewBindPhoneActivity
import com.yolanda.health.qingniuplus.system.mvp.contact.AccountSafeContact
import com.yolanda.health.qingniuplus.system.mvp.model.AccountSafeModel
import com.yolanda.health.qingniuplus.system.mvp.view.AccountSafeView
import com.yolanda.health.qingniuplus.system.ui.activity.VerifyAccountActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.lang.ref.WeakReference

class AccountSafePresenterImpl(mView: AccountSafeView) : BasePresenter<AccountSafeView>(mView),
    AccountSafeContact {

    /**
     * Used only by the success handlers, to save the master user.
     */
    private val mRepository by lazy { UserInfoRepositoryImpl() }
    /**
     * Hands the base presenter's weak view reference to the model's subscribers, so they can reach
     * the view without holding it strongly.
     */
    override fun getMViewRef(): WeakReference<AccountSafeView> {
        return viewRef
    }

    override fun initRvList(){
        val curUser = UserManager.curUser
        val data: MutableList<UserInfoBean> = mutableListOf()
        curUser?.let {
            // The same user object is added three times, one entry per row. With a current user
            // the list has 3 identical references. Without one the view still receives an empty
            // list.
            for (i in 0..2) {
                data.add(it)
            }
        }
        view?.renderRv(ArrayList(data))

    }

    override fun onBindQQSuccess(hashMap: HashMap<String, String>) {
        val qq_openid = hashMap["qq_openid"]
        val masterUser = UserManager.masterUser
        mRepository.updateUserInfo(masterUser)
        UserManager.switchMasterUser()
        view?.onBindThirdSuccess()
    }

    override fun onBindQQFailure(localizedMessage: String?) {
        ToastUtils.showMsg("绑定QQ失败", Toast.LENGTH_SHORT)
    }

    /**
     * Only "weixin" changes fields, setting wxOpenid and unionid to empty strings. "qq" and any
     * other type save the master user unchanged.
     */
    override fun onUnbindThirdSuccess(type: String) {
        val masterUser = UserManager.masterUser
        when (type) {
            "qq" -> ""
            "weixin" -> {
                masterUser.wxOpenid = ""
                masterUser.unionid = ""
            }
            else -> ""
        }
        mRepository.updateUserInfo(masterUser)
        UserManager.switchMasterUser()
        view?.onUnbindThirdSuccess()
    }

    /**
     * Copies wx_openid and unionid from the map into the master user. A missing key yields null
     * for that field.
     */
    override fun onBindWXSuccess(hashMap: java.util.HashMap<String, String>) {
        val openid = hashMap["wx_openid"]
        val unionid = hashMap["unionid"]
        val masterUser = UserManager.masterUser
        masterUser.wxOpenid = openid
        masterUser.unionid = unionid
        //更新数据库
        mRepository.updateUserInfo(masterUser)
        // The user is saved before switching, so the switch sees the updated record.
        UserManager.switchMasterUser()
        view?.onBindThirdSuccess()
    }

    /**
     * Sends the failure text to the view and also shows it as a toast.
     */
    override fun onBindWXFailure(localizedMessage: String?) {
        view?.onBindThirdFail("绑定微信失败")
        ToastUtils.showMsg("绑定微信失败", Toast.LENGTH_SHORT)
    }

    private val mModel by lazy { AccountSafeModel(this) }

    fun onClick(desc: String, any: Any? = null) {

        // Rows are matched by their displayed text against string resources. If context is null,
        // every branch compares against null and no branch runs.
        when (desc) {
            context?.getString(R.string.phone_number) -> {
                UserManager.curUser?.let {
                    context?.let { context ->
                        any?.let { any ->
                            if (any as Boolean) {
                                context.startActivity(NewBindPhoneActivity.getCallIntent(context, true))
                            }else{
                                context.startActivity(ChangePhoneActivity.getCallIntent(context))
                            }
                        }
                    }
                }
            }
            context?.getString(R.string.password_setting_text) -> {
                UserManager.curUser?.let {
                    // A user without a phone number is sent to bind one first. Otherwise the phone
                    // number is passed to VerifyAccountActivity.
                    if (it.phone.isEmpty()) {
                        context?.let { context ->
                            context.startActivity(NewBindPhoneActivity.getCallIntent(context, true))
                        }

                    } else {
                        context?.let { context ->
                            context.startActivity(
                                    VerifyAccountActivity.getCallIntent(
                                            context,
                                            it.phone
                                    )
                            )
                        }
                    }
                }
            }
            context?.getString(R.string.wx) -> {
                getWXCode()
            }
            context?.getString(R.string.qq) -> {
                mModel.initQQ()
            }

        }
    }

    /**
     * A null code is ignored. Otherwise the four authorization_code parameters are placed in a map
     * and passed to mModel.wxLogin.
     */
    fun wxLogin(code: String?) {
        code?.let {
            val wxParam = HashMap<String, String>()
            wxParam["appid"] = "YOUR_WX_APP_ID"
            wxParam["secret"] = "YOUR_WX_APP_SECRET"
            wxParam["code"] = it
            wxParam["grant_type"] = "authorization_code"
            mModel.wxLogin(wxParam)
        }
    }

    /**
     * 获取微信登陆凭证
     */
    fun getWXCode(){
        val wxApi = BaseApplication.instance.wxApi
        val isWXAppInstalled = wxApi.isWXAppInstalled
        // Returns early with a toast when the app is missing, so sendReq only runs when it is
        // installed.
        if (!isWXAppInstalled) {
            ToastUtils.showMsg(R.string.wx_install_info, Toast.LENGTH_SHORT)
            return
        }
        // The request asks for the snsapi_userinfo scope and carries a fixed state string.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "qinniuplus_wx_login"
        wxApi.sendReq(req)
    }

    override fun initQQFailure(error: String) {
        QNLoggerUtils.d("initQQFailure", error)
        ToastUtils.showMsg("QQ授权失败", Toast.LENGTH_SHORT)
    }

    /**
     * The model is destroyed first, and only then does the base presenter detach the view.
     */
    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }

    /**
     * The type string is passed straight to the model. onUnbindThirdSuccess acts only on "weixin"
     * and treats other values as no field change.
     */
    fun unbindThird(type: String) {
        mModel.userUnbind(type)
    }
}
