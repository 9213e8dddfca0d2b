// Stand-in for the QQ Connect SDK (a sign-in and share service, not rebuilt): QQ is not installed on this
// device, so sign-in and share end in onError; the session is never valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    public static final int ERROR_NOT_INSTALLED = -6;

    private final String appId;
    private final QQToken qqToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public boolean isSessionValid() {
        return false;
    }

    public void setAccessToken(String token, String expiresIn) {
        qqToken.setAccessToken(token);
        qqToken.setExpiresIn(expiresIn);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
        return ERROR_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
    }

    public JSONObject loadSession(String appId) {
        return null;
    }

    public void initSessionCache(JSONObject json) {
    }
}
