/*
 * Gives web pages a loading indicator, an ad popup by placement id, and a prompt to turn on
 * notifications. showLoading and hideLoading forward to an optional listener and report ok.
 * showPopupAd passes the placement id to the banner helper. showTopNoticeToast uses the last
 * recorded prompt time and the notification switch to decide whether to show a prompt dialog.
 */
package com.dravanex.jsbridge.module;

import android.app.Activity;
import android.content.Context;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.banner.NewBannerDisplayUtils;
import com.yolanda.health.qingniuplus.util.date.DateUtils;
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl;
import com.yolanda.health.qingniuplus.util.user.UserManager;
import com.yolanda.health.qingniuplus.widget.NoticeTipDialog;
import com.yolanda.jsbridgelib.permission.PermissionCenter;

import java.util.Date;

import org.json.JSONObject;

public class UIModule extends JsStaticModule {
    /**
     * May be null; the loading calls then only report ok.
     */
    private OnLoadingListener onLoadingListener;
    /**
     * Cast to Activity in showPopupAd, so it must be an Activity there.
     */
    private Context mContext;

    public interface OnLoadingListener {
        void onShowLoading();

        void onHideLoading();
    }

    public UIModule(OnLoadingListener onLoadingListener, Context context) {
        this.onLoadingListener = onLoadingListener;
        this.mContext = context;
    }

    @JSBridgeMethod
    public void showLoading(JBMap params, JBCallback successCallback, JBCallback errorCallback) {

        try {
            if (onLoadingListener != null) {
                onLoadingListener.onShowLoading();
            }
            JSONObject json = new JSONObject();
            json.put("result", "ok");
            successCallback.apply(json);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void hideLoading(JBMap params, JBCallback successCallback, JBCallback errorCallback) {

        try {
            if (onLoadingListener != null) {
                onLoadingListener.onHideLoading();
            }
            JSONObject json = new JSONObject();
            json.put("result", "ok");
            successCallback.apply(json);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, 1003, e.getLocalizedMessage());
        }
    }

  /**
   * 显示广告
   *
   * @param params placement_id 广告位id
   */
  @JSBridgeMethod
  public void showPopupAd(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
        // A missing key is reported without the 1003 code that the other methods use; success
        // returns an empty JSON object.
        if (!params.hasKey("placement_id")) {
            responseError(errorCallback, "缺少参数");
            return;
        }
        String placementId = params.getString("placement_id");
        NewBannerDisplayUtils.INSTANCE.showDocumentOrImageBanner(((Activity) mContext), placementId);
        successCallback.apply(new JSONObject());
    }

  /**
   * 提示打开通知开关
   */
  @JSBridgeMethod
  public void showTopNoticeToast(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
        try {
            JSONObject json = new JSONObject();
            // Reads the last prompt time stored for the master user. When nothing is stored, the
            // default 0 becomes the epoch date in the comparison below.
            long time = SystemConfigRepositoryImpl.INSTANCE.getLongValue("RECORD_NOTICE_TIP_DIALOG_TIME", 0L, UserManager.INSTANCE.getMasterUser().getUserId());
            // canShow is 0 inside the 90-day window, or when notifications are already on.
            // Otherwise it is 1, and the dialog is shown before the result is sent.
            if (DateUtils.isWithinAppointDays(new Date(), new Date(time), 90)) {//如果间隔时间小于90天
                json.put("canShow", 0);
            } else {
                boolean isOpen = PermissionCenter.INSTANCE.isSendNotificationSwitchOn(mContext);
                if (isOpen) {//如果开启了提醒开关
                    json.put("canShow", 0);
                } else {
                    json.put("canShow", 1);
                    new NoticeTipDialog(mContext, R.style.myDialogTheme).show();
                }
            }
            successCallback.apply(json);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, 1003, e.getLocalizedMessage());
        }
    }
}
