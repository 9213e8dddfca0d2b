/*
 * Declares the callbacks of the login module, bound to a LoginView through BaseContact. They cover
 * the login result, the real login step, and the device, user setting and wristband fetches.
 */
package com.yolanda.health.qingniuplus.login.mvp.contact;

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact;
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean;
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean;
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean;
import com.yolanda.health.qingniuplus.login.mvp.view.LoginView;
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean;
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean;
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean;

/**
 * 登录模块View和Presenter的定义
 */
public interface LoginContact extends BaseContact<LoginView> {

    void loginSuc(OnUserLoginInfoBean userLoginInfoBean);

    /**
     * Receives the failure cause of the login call in place of a result bean.
     */
    void loginFail(Throwable throwable);

    void realLoginSuc(OnDravaNexUserBean dravaNexBean);

    void onFetchDeviceSuccess(OnDeviceBean onDeviceBean);

    void onFetchUserSettingV3(OnUserSettingBean onUserSettingBean);

    void onFetchWristbandSuccess(OnFetchBindWristBean onFetchBindWristBean);

    void onFetchWristBandSettingSuccess(OnFetchWristBandSettingBean onFetchWristBandSettingBean);
}
