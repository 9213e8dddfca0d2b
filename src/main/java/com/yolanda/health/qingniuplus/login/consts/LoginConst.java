/*
 * Groups the constants used by the login flow: intent action and extra keys, storage keys for
 * token data, login and verification types, status codes, and broadcast and bundle keys. Only the
 * first blocks of keys carry the BASE prefix; the rest are plain literals. Two constants can
 * therefore share a value, as LOGIN_TYPE_PHONE and PHONE both equal "phone".
 */
package com.yolanda.health.qingniuplus.login.consts;

import org.jetbrains.annotations.NotNull;

/**
 * 登录模块相关常量定义
 */
public interface LoginConst {


    /**
     * 键名前缀
     */
    String BASE = "LoginConst";

    /**
     * BASE is joined with no separator, so this action is "LoginConstaction_wx_login".
     */
    String ACTION_WX_LOGIN = BASE + "action_wx_login";
    String EXTRA_WX_CODE = BASE + "extra_wx_code";

    String ACCESS_TOKEN = BASE + "access_token";
    String EXPIRES_IN = BASE + "expires_in";
    String TOKEN_TYPE = BASE + "token_type";
    String TOKEN_INVALIDATE_TIME = BASE + "token_invalidate_time";
    String REFRESH_TOKEN = BASE + "refresh_token";

    String LOGIN_TYPE_PHONE = "phone";
    String LOGIN_TYPE_CODE = "code";
    @NotNull
    String PHONE = "phone";

    String LOGIN_TYPE_OAUTH = "oauth";
    String LOGIN_TYPE_THIRD = "third";
    /**
     * Results of the phone check, numbered 0 to 2.
     */
    int PHONE_CHECK_STATUS_UNREGISTERED = 0;
    int PHONE_CHECK_STATUS_REGISTERED = 1;
    int PHONE_CHECK_STATUS_IS_BINDING = 2;

    int NO_UPDATE = 0;
    int HAS_UPDATE = 1;

    /**
     * Send types are strings, not ints, so callers compare them as text.
     */
    String LOGIN_SEND_TYPE_PSW = "0";
    String LOGIN_SEND_TYPE_SMS = "1";
    String LOGIN_SEND_TYPE_BIND = "2";
    String LOGIN_SEND_TYPE_LOGIN = "3";

    String WX_ACCESS_TOKEN = "wx_access_token";
    String WX_OPEN_ID = "wx_open_id";
    String WX_UNION_ID = "wx_union_id";

    String IS_QN_USER = "is_qn_user";
    String TEST_ACCOUNT = "12345678910";
    String TEST_CODE = "1234";
    /**
     * The two send flags are also strings, "-1" and "0".
     */
    String SEND_FLAG_TERMINAL = "-1";
    String SEND_FLAG_SERVER = "0";
    String THIRD_UODATE_USERINFO_AVATAR = "third_uodate_userinfo_avatar";
    String THIRD_USERINFO_UPDATE_STATUS = "third_userinfo_update_status";
    String THIRD_USERINFO_AVATAR = "third_userinfo_avatar";
    String THIRD_USERINFO_NICKNAME = "third_userinfo_nickname";
    String THIRD_USERINFO_GENDER = "third_userinfo_gender";
    //绑定手机号码
    String BUNDLE_PHONE = "bundle_phone";
    //绑定手机验证码
    String BUNDLE_PHONE_CODE = "bundle_phone_code";
    //绑定手机号 稍后绑定
    String BIND_PHONE_LATER = "bind_phone_later";
    //绑定手机号码成功
    String BROADCAST_BIND_PHONE_SUCCESS = "broadcast_bind_phone_success";
    //登录成功
    String BROADCAST_LOGIN_SUCCESS = "broadcast_login_success";
    //归属地;
    String REGION_CODE = "region_code";
    String SHOW_WX_LOGIN_FAILED = "show_wx_login_failed";

    String SHOW_WX_LOGIN_FAILED_MSG = "show_wx_login_failed_msg";

    String EXTRA_WELCOME_BUNDLE = "extra_welcome_bundle";

}
