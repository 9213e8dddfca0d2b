/*
 * View contract that adds one login success callback to BaseView.
 */
package com.yolanda.health.qingniuplus.login.mvp.view;

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView;

/**
 * 登录模块的View
 */
public interface LoginView extends BaseView {

    void loginSuccess();
}
