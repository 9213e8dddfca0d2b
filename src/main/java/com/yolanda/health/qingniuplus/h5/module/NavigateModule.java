/*
 * JS bridge module that lets web pages move between screens: open a page, open the mall page,
 * replace the current page, go back, or change the current page's view type. Relative paths get
 * the H5 base URL from Api prepended, and a "params" object becomes a query string through
 * constructGetParams. Targets starting with "qnplus" are launched as intents whose data is that
 * URI. Web targets open in Html5Activity, or in H5CameraActivity for photo contexts, and
 * navigateTo sends "new-bridge" or "modules/" pages to a separate bridge route. Exceptions are
 * reported to the error callback as code 1003.
 */
package com.yolanda.health.qingniuplus.h5.module;

import static com.yolanda.health.qingniuplus.h5.consts.H5Const.H5_VIEW_TYPE_TAKE_FOOD_PHOTO;
import static com.yolanda.health.qingniuplus.h5.consts.H5Const.H5_VIEW_TYPE_TAKE_NUTRITION_PHOTO;
import static com.yolanda.health.qingniuplus.h5.consts.H5Const.H5_VIEW_TYPE_WEBVIEW;
import static com.yolanda.health.qingniuplus.h5.consts.H5Const.RESULT_OK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yolanda.health.qnbaselibrary.QNUtils;
import com.dravanex.plus.qnlogutils.QNLogConstant;
import com.dravanex.plus.qnlogutils.QNLoggerUtils;
import com.dravanex.base.utils.JsonUtils;
import com.yolanda.health.qingniuplus.base.net.Api;
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow;
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity;
import com.yolanda.health.qingniuplus.h5.listener.Html5ViewTypeChangeListener;
import com.yolanda.health.qingniuplus.h5.ui.activity.H5CameraActivity;
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity;
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl;
import com.yolanda.health.qingniuplus.util.user.UserManager;
import com.yolanda.jsbridgelib.bean.NavigateBean;
import com.yolanda.jsbridgelib.util.ARouterUtilKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NavigateModule extends JsStaticModule {
    /**
     * Supplied by the hosting screen; only switchContext calls it.
     */
    private Html5ViewTypeChangeListener html5ViewTypeChangeListener;
    private Gson mGson = new Gson();

    /**
     * Reused by constructGetParams; the reply code creates a fresh JsonParser each time.
     */
    private JsonParser mJsonParser;

    public NavigateModule(Html5ViewTypeChangeListener html5ViewTypeChangeListener) {
        super();
        this.html5ViewTypeChangeListener = html5ViewTypeChangeListener;
        mJsonParser = new JsonParser();
    }

    /**
     * Returns url unchanged when params is null. Otherwise it parses params.toString() as a JSON
     * object, maps it through Api.constructHttpParams, and appends "key=value&" pairs after "?".
     * For example, "a.html" with {id:"5",t:"x"} becomes "a.html?id=5&t=x".
     */
    private String constructGetParams(String url, Object params) {
        String getParams = "";
        if (params != null) {
            JsonObject jsonObject = mJsonParser.parse(params.toString()).getAsJsonObject();
            Map<String, String> maps = Api.Companion.constructHttpParams(jsonObject);
            getParams += url + "?";
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                getParams = getParams + entry.getKey() + "=" + entry.getValue() + "&";
            }
            // Dropping the last character removes the trailing "&". With an empty map it removes
            // the "?" instead, so "a.html" comes back as "a.html".
            url = getParams.substring(0, getParams.length() - 1);
        }
        return url;
    }

    /**
     * 打开商城的url
     */
    @JSBridgeMethod()
    public void goPay(JBMap param, JBCallback success, JBCallback error) {
        try {
            String url = param.getString("url");
            // The url is used exactly as sent, with no base URL or params added, so the page must
            // pass a full address. Success is reported once the activity is started, not when the
            // page loads.
            mContext.startActivity(Html5Activity.Companion.getCallIntent(mContext, url, false, false, true, "https://mall.example/"));
            success.apply(new JsonParser().parse(RESULT_OK).getAsJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(error, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 返回
     * path: 'qnplus://home'
     * uri: 'qnplus://home' // 支持uri跳转使用说明
     * index: 1
     * animationType: 'pop-out'
     */
    @JSBridgeMethod()
    public void navigateBack(JBMap param, JBCallback success, JBCallback error) {
        try {
            String uri = param.getString("uri");
            String path = param.getString("path");
            param.getString("animationType");
            // The three modes are tried in order: uri, then path, then index. CLEAR_TOP with
            // SINGLE_TOP finishes the activities above an existing instance of the target and
            // hands it this intent instead of creating a new one.
            if (!TextUtils.isEmpty(uri)) {
                Uri uriTarget = Uri.parse(uri);
                Intent intent = new Intent();
                intent.setData(uriTarget);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            } else if (!TextUtils.isEmpty(path)) {
                List<Activity> arr = QNUtils.getInstance().getActivityList();
                if (arr.size() > 0 && path.equals("qnplus://home")) {
                    QNUtils.getInstance().finishTopActivityByCount(arr.size() - 1);
                }
                //返回到指定页面
                if (arr.size() > 0) {
                    int toBackNum = 0;
                    // Counts pages from the top until it reaches an Html5Activity whose url
                    // contains path. With the stack [Main, H5 a.html, H5 b.html, H5 c.html] and
                    // path "a.html", the count is 2, which leaves a.html on top.
                    for (int i = arr.size() - 1; i >= 0; i--) {
                        if (arr.get(i) instanceof Html5Activity && ((Html5Activity) arr.get(i)).getUrl().contains(path)) {
                            break;
                        } else {
                            toBackNum += 1;
                        }
                    }
                    // If the top page matches (0) or nothing matches (count equals size), exactly
                    // one page is popped.
                    if (toBackNum <= 0 || toBackNum == arr.size()) {
                        toBackNum = 1;
                    }
                    // This guard keeps the bottom activity; with a one-activity stack nothing is
                    // finished.
                    if (toBackNum < arr.size()) {
                        QNUtils.getInstance().finishTopActivityByCount(toBackNum);
                    }
                }

            } else {
                // The sign of index is ignored, it is capped at the stack size, and 0 becomes 1.
                // For example, -2 with 5 activities selects the top 2.
                int index = Math.abs(param.getInt("index"));
                List<Activity> activities = QNUtils.getInstance().getActivityList();
                if (index > activities.size()) {
                    index = activities.size();
                } else if (index == 0) {
                    index = 1;
                }
                List<Activity> popPages = new ArrayList<>();
                for (int i = 0; i < index; i++) {
                    Activity activity = activities.get(activities.size() - 1 - i);
                    // MainComposeActivity is never finished, so fewer pages than index may close.
                    // The pages are gathered first and finished afterwards, so the selection is
                    // made against one view of the stack.
                    if (!(activity instanceof MainComposeActivity)) {
                        popPages.add(activity);
                    }
                }
                for (Activity activity : popPages) {
                    activity.finish();
                }
            }
            success.apply(new JsonParser().parse(RESULT_OK).getAsJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(error, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 入栈
     * uri: 'qnplus://body/data-analysis' // 支持uri跳转使用说明
     * replace: 0
     * immersion: 0
     * defaultTitle:'标题'
     * animationType：'ease-in'
     * backGestureEnable：1
     *
     * Context
     * 约定凡是特殊页面不跳转Html5Activity，约定的context
     * H5页面调用navigateTo
     * 拍摄食物，传递参数{"context":"food_takePhoto"}
     * 拍摄营养，传递参数{"context":"nutrition_takePhoto"}
     */
    @JSBridgeMethod()
    public void navigateTo(JBMap param, JBCallback success, JBCallback error) {
        try {
            //埋点
            QNLoggerUtils.INSTANCE.recordLog(QNLogConstant.INSTANCE.getTAG_BLE(), "旧基建navigateTo, jsonObject: " + (param == null ? "" : JsonUtils.INSTANCE.toJson(param)));
            String uri = param.getString("uri");
            Object params = param.get("params");
            // context stays null unless the key is present, so each comparison calls equals on the
            // constant to avoid a NullPointerException.
            String context = null;
            if (param.hasKey("context")) {
                context = param.getString("context");
            }
            // For nutrition photos, params are merged into the uri here, and the
            // "new-bridge"/"modules/" routing below is skipped.
            if (H5_VIEW_TYPE_TAKE_NUTRITION_PHOTO.equals(context)) {
                if (params != null) {
                    uri = constructGetParams(param.getString("uri"), params);
                }
            } else {

                // These pages go through loadByInsideBridge with the url, the replace flag and
                // keyboard resize set to 1. The method then returns without calling success.
                if (uri.contains("new-bridge") || uri.contains("modules/")) {
                    NavigateBean webViewBean = new NavigateBean();
                    if (params != null) {
                        String targetUrl = constructGetParams(param.getString("uri"), params);
                        webViewBean.setUrl(targetUrl);
                    } else {
                        webViewBean.setUrl(uri);
                    }
                    webViewBean.setReplace(param.getInt("replace"));
                    webViewBean.setKeyboardResize(1);
                    if (TextUtils.isEmpty(webViewBean.getUrl())) {
                        responseError(error, 1003, "");
                    } else {
                        ARouterUtilKt.loadByInsideBridge(webViewBean, "/module/js", "jsbridge", "arouter_js_key");
                    }
                    return;
                }
            }

            int replace = param.getInt("replace");
            int immersion = param.getInt("immersion");
            param.getString("defaultTitle");
            param.getString("animationType");
            // context is read again here unconditionally. An empty value becomes webView, so the
            // equals calls further down always have a non-null receiver.
            context = param.getString("context");
            if (TextUtils.isEmpty(context)) {
                context = H5_VIEW_TYPE_WEBVIEW;
            }
            int gestureEnable = param.getInt("backGestureEnable");
            if (uri.startsWith("qnplus")) {
                // If the master user has no devices, the device list page opens through the bridge
                // and the method returns without calling success.
                if (uri.equalsIgnoreCase("qnplus://device/measure")) {
                    if (ScaleRepositoryImpl.INSTANCE.fetchDeviceList(UserManager.INSTANCE.getMasterUser().getMainUserId(), 0).isEmpty()) {
                        NavigateBean webViewBean = new NavigateBean();
                        webViewBean.setUrl("/modules/qn-plus-modules/modules-devices/device-list.html");
                        ARouterUtilKt.loadByInsideBridge(webViewBean, "/module/js", "jsbridge", "arouter_js_key");
                        return;
                    }
                } else if (uri.startsWith("qnplus://device/bluetooth_test")) {
                    // Starts the Bluetooth check flow and returns without calling success.
                    BleCheckFlow.INSTANCE.start();
                    return;
                }
                // Other qnplus URIs get params as a query string and are sent as intents with only
                // data set, so Android resolves the handling activity from the URI.
                Uri uriTarget = Uri.parse(constructGetParams(uri, params));
                Intent intent = new Intent();
                intent.setData(uriTarget);
                mContext.startActivity(intent);
            } else {
                // Relative paths get the base H5 URL plus params. For example, "pages/x.html" with
                // {a:1} becomes base + "pages/x.html?a=1". http addresses and nutrition-photo uris
                // are left as they are, so params are not appended to them here.
                if (!uri.startsWith("http") && !H5_VIEW_TYPE_TAKE_NUTRITION_PHOTO.equals(context)) {
                    uri = constructGetParams(Api.Companion.getH5Url() + uri, params);
                }
                // The camera host is started in webView mode with no transition animation. Because
                // context is then forced to webView, the branch below also starts Html5Activity,
                // so this page starts two activities.
                if (uri.contains("/modules/qn-plus-modules/modules-food/ai-personal-trainer.html")) {
                    mContext.startActivity(H5CameraActivity.Companion.getCallIntent(mContext, uri, H5_VIEW_TYPE_WEBVIEW));
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    }
                    // 之后按webView类型继续打开页面
                    context = H5_VIEW_TYPE_WEBVIEW;
                }
                // Only the food and nutrition photo contexts use H5CameraActivity. Any other
                // context string opens Html5Activity, with immersion and back gesture enabled only
                // when their values are exactly 1.
                if (context.equals(H5_VIEW_TYPE_TAKE_FOOD_PHOTO)
                        || context.equals(H5_VIEW_TYPE_TAKE_NUTRITION_PHOTO)) {
                    mContext.startActivity(H5CameraActivity.Companion.getCallIntent(mContext, uri, context));
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    }
                } else {
                    mContext.startActivity(Html5Activity.Companion.getCallIntent(mContext, uri, immersion == 1, gestureEnable == 1));
                }
            }
            // When replace is 1, the current page closes after the new one starts, unless it is
            // the main screen. This covers both the qnplus and web branches, but not the paths
            // that return early.
            if (replace == 1 && !(mContext instanceof MainComposeActivity)) {
                ((Activity) mContext).finish();
            }
            success.apply(new JsonParser().parse(RESULT_OK).getAsJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(error, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * Starts the target and then always finishes the current activity. qnplus URIs are launched
     * without params, and relative web paths get the base URL plus params. Unlike navigateTo,
     * there are no special pages and no main-screen exception.
     */
    @JSBridgeMethod()
    public void redirectTo(JBMap param, JBCallback success, JBCallback error) {
        try {
            String uri = param.getString("uri");
            Object params = param.get("params");
            param.getString("animationType");
            if (uri.startsWith("qnplus")) {
                Uri uriTarget = Uri.parse(uri);
                Intent intent = new Intent();
                intent.setData(uriTarget);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            } else {
                if (!uri.startsWith("http")) {
                    uri = constructGetParams(Api.Companion.getH5Url() + uri, params);
                }
                mContext.startActivity(Html5Activity.Companion.getCallIntent(mContext, uri, false, false));
                ((Activity) mContext).finish();
            }
            success.apply(new JsonParser().parse(RESULT_OK).getAsJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(error, 1003, e.getLocalizedMessage());
        }
    }


    /**
     * Only notifies the listener of the page's new view type, with empty or missing falling back
     * to webView; no activity is started.
     */
    @JSBridgeMethod()
    public void switchContext(JBMap param, JBCallback success, JBCallback error) {
        try {
            String type = param.getString("type");
            if (TextUtils.isEmpty(type)) {
                type = H5_VIEW_TYPE_WEBVIEW;
            }
            html5ViewTypeChangeListener.onViewTypeChange(type);
            success.apply(new JsonParser().parse(RESULT_OK).getAsJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(error, 1003, e.getLocalizedMessage());
        }
    }

}
