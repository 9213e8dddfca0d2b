package com.yolanda.health.qingniuplus.login.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.mvp.view.BindPhoneView

/**
 * Description 绑定手机号
 */
interface BindPhoneContact : BaseContact<BindPhoneView> {
    /**
     * 检查手机号码是否注册
     */
    fun onCheckPhoneStatusSuccess(phoneStatus: Int)

    /**
     * 绑定手机号成功
     */
    fun onBindPhoneSuccess(phone: String, phoneCode: String)

    /**
     * 绑定失败
     */
    fun onBindPhoneFailure(localizedMessage: String)

    /**
     * 绑定手机号成功后，去校验用户类型，并返回
     * 1 表示是
     * 0 表示否
     */
    fun onCheckUserType(data: OnDravaNexUserBean)
}
