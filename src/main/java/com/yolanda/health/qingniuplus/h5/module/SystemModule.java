package com.yolanda.health.qingniuplus.h5.module;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.apkfuns.jsbridge.module.JBArray;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dravanex.base.qnbaselibrary.toast.msg.AppMsg;
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils;
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;
import com.dravanex.plus.qnlogutils.QNLogConstant;
import com.dravanex.plus.qnlogutils.QNLoggerUtils;
import com.dravanex.plus.R;
import com.dravanex.qnble.utils.QNLogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yolanda.health.qingniuplus.BaseApplication;
import com.yolanda.health.qingniuplus.alarm.AlarmConfig;
import com.yolanda.health.qingniuplus.alarm.QNAlarmManager;
import com.yolanda.health.qingniuplus.base.net.Api;
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils;
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult;
import com.yolanda.health.qingniuplus.community.bean.ShareBean;
import com.yolanda.health.qingniuplus.h5.listener.Html5Listener;
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore;
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean;
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit;
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore;
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean;
import com.yolanda.health.qingniuplus.system.consts.SystemConst;
import com.yolanda.health.qingniuplus.system.util.SystemUtils;
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;
import com.yolanda.health.qingniuplus.util.ColorUtils;
import com.yolanda.health.qingniuplus.util.NetworkUtils;
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl;
import com.yolanda.health.qingniuplus.util.dialog.UpdateVersionActivityDialog;
import com.yolanda.health.qingniuplus.util.unit.UnitUtils;
import com.yolanda.health.qingniuplus.util.user.UserManager;
import com.yolanda.health.qingniuplus.widget.ToastUtils;
import com.yolanda.jsbridgelib.permission.PermissionCenter;
import com.yolanda.jsbridgelib.permission.PermissionToolKt;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统模块
 * 负责Native层与H5系统模块交互
 */
public class SystemModule extends JsStaticModule {

    private static final String TAG = "SystemModule";
    /**
     * May be null. openApp and the app market methods check it before use.
     */
    private OnSystemModuleListener onSystemModuleListener;
    /**
     * json数据转换成对象
     */
    private Gson mGson;
    /**
     * HTML 数据监听
     */
    private Html5Listener mHtml5Listener;

    /**
     * Held weakly so the bridge does not keep the activity or fragment alive. It is read only in
     * requestAuth, where a cleared or unrelated reference ends the call early.
     */
    private WeakReference<Object> attachedUi;

    /**
     * 指标接口类
     */
    private MeasureApiStore mMeasureApi;

    /**
     * 系统接口仓库
     */
    private SystemApiStore mSystemAPI;

    /**
     * Stores the listeners and the weak UI reference. The Gson instance is created here and reused
     * for parsing update info.
     */
    public SystemModule(OnSystemModuleListener onSystemModuleListener, Html5Listener html5Listener, WeakReference<Object> attachedUi) {
        this.onSystemModuleListener = onSystemModuleListener;
        this.mHtml5Listener = html5Listener;
        this.attachedUi = attachedUi;
        mGson = new Gson();
    }

    /**
     * 显示adb推送启动应用
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["url"],
     * "params": {
     * "url": {
     * "type": "string",
     * "txt": "应用名称或包名",
     * "desc": "应用名称或包名（如\"com.yolanda.health.qingniuplus\",\"goalsetting\",\"openApp\"）"
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void openApp(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String url = jbMap.getString("url");
            QNLogUtils.logAndWrite(TAG, url);
            // Without a listener, nothing is opened but JS still receives "ok".
            if (onSystemModuleListener != null) {
                onSystemModuleListener.onOpenApp(url);
            }
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here uses code 1004, with a JSON text as its description.
            responseError(errCallback, 1004, "{\"result\":\"err\"}");
        }
    }

    /**
     * 显示adb推送去评分
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": []
     * }
     */
    @JSBridgeMethod
    public void toAppMarketEvaluate(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            if (onSystemModuleListener != null) {
                onSystemModuleListener.onShowAppMarket();
            }
            // Replies with an empty object, while showAppMarket replies with {"result":"ok"} for
            // the same action.
            callback.apply(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 触发IOS评分弹层（Android为空处理）
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */

    @JSBridgeMethod
    public void triggerIosScorePopup(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        // No score popup exists on Android, so this always answers "ok" and ignores its arguments.
        JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
        callback.apply(jsonObject);
    }

    /**
     * 显示应用市场
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void showAppMarket(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            if (onSystemModuleListener != null) {
                onSystemModuleListener.onShowAppMarket();
            }
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 获取系统信息
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void getSystemInfo(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float density = dm.density; // 1.5 1.0
            int statusbar = QNBarUtils.getStatusBarHeight();
            // Kilograms are reported as the fixed text "公斤". Every other unit uses its own display
            // name.
            String weightUnit = UnitUtils.INSTANCE.getUserWeightUnit() == WeightUnit.UNIT_KG ? "公斤" : UnitUtils.INSTANCE.getUserWeightUnit().getShowName();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pixelRatio", (density));
            jsonObject.put("screenWidth", width);
            jsonObject.put("screenHeight", height);
            jsonObject.put("windowWidth", width);
            // Window height is the screen height minus the status bar, both in pixels. For
            // example, 2400 − 72 = 2328.
            jsonObject.put("windowHeight", height - statusbar);
            // Converts the status bar height from pixels to dp. For example, 72 px at density 3.0
            // gives 24.0. All other size fields stay in raw pixels.
            jsonObject.put("statusBarHeight", statusbar / density);
            jsonObject.put("app_revision", Api.Companion.getAPP_VERSION());
            QNSizeUtils.dp2px(mContext.getResources().getDimension(R.dimen.top_bar_size));
            jsonObject.put("navigationBarHeight", 38);
            jsonObject.put("jsbridge_revision", Api.Companion.getJSBRIDGE_REVISION());
            jsonObject.put("platform", "android");
            jsonObject.put("app_id", Api.Companion.getAPP_ID());
            jsonObject.put("system_type", BaseApplication.getSystemType());
            String cellPhoneType = Build.MODEL;
            // Falls back to "PC" only when Build.MODEL is null. getQnApiCommonQuerys also maps
            // "unknown" to "PC", so the two methods can report different values on the same
            // device.
            jsonObject.put("cellphone_type", cellPhoneType == null ? "PC" : cellPhoneType);
            jsonObject.put("weight_unit", weightUnit);
            jsonObject.put("theme_color", ColorUtils.INSTANCE.getThemeColorHex());
            jsonObject.put("network_baseUrl", "https://gateway.example/");
            jsonObject.put("cellphone_brand", Api.Companion.getCELLPHONE_BRAND());

            // Any exception while building the object sends code 1003 with the fixed text "错误"
            // instead of the exception message.
            callback.apply(jsonObject);
        } catch (Exception e) {
            responseError(errCallback, 1003, "错误");
        }
    }

    /**
     * 分享
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["content_type", "title", "content", "img"],
     * "params": {
     * "content_type": {
     * "type": "int",
     * "txt": "分享的类型",
     * "desc": "0 链接\n1 图片\n2 文字\n3 网页"
     * },
     * "title": {
     * "type": "string",
     * "txt": "分享的标题",
     * "desc": "必填"
     * },
     * "content": {
     * "type": "string",
     * "txt": "当链接、网页时需要，分享跳转的链接",
     * "desc": "选填"
     * },
     * "img": {
     * "type": "string",
     * "txt": "分享的缩略图",
     * "desc": "选填"
     * },
     * "params": {
     * "type": "object",
     * "txt": "固定参数 ，以键值对的形式存放\n1. 文字类型 此参数是文字\n2. 网页类型 链接地址\n3. 链接类型  html为h5页面内容\n4. 图片类型 文件路径（以\"/\"开头的绝对路径）",
     * "desc": "非必填"
     * },
     * "trend": {
     * "type": "boolean",
     * "txt": "是否动态",
     * "desc": "非必填，false：否；true：是\n1. 可选用户选择是否分享到动态 2. 页面发送完成状态可提交到后台创建动态"
     * },
     * "describe": {
     * "type": "string",
     * "txt": "动态内容",
     * "desc": "1. 若\"trend\"为false，则该字段弃用 2. 若\"channel\"为wechat，则该字段弃用 3. 若\"equipment\"为undefined，则该字段为空即可\"是否需要拼接地址\""
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void share(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            int contentType = jbMap.getInt("content_type");
            String title = jbMap.getString("title");
            String content = jbMap.getString("content");
            String img = jbMap.getString("img");
            // A missing "describe" becomes "". The other fields are read without a hasKey check.
            String describe = jbMap.hasKey("describe") ? jbMap.getString("describe") : "";
            boolean trend = jbMap.getBoolean("trend");
            JBMap oldParams = jbMap.getJBMap("params");
            String params = "";
            if (oldParams != null) {
                Set<String> keys = oldParams.keySet();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("?");
                for (String key : keys) {
                    String value = oldParams.getString(key);
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(value);
                    stringBuilder.append("&");
                }
                // Drops the last character so the query has no trailing "&". For {a:"1", b:"2"}
                // the builder holds "?a=1&b=2&" and this yields "?a=1&b=2". An empty params map
                // leaves only "?", which this cuts to "". Pairs follow the map's key iteration
                // order, and values are appended as they are, without encoding.
                params = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            ShareBean shareBean = new ShareBean();
            shareBean.setType(contentType);
            shareBean.setTitle(title);
            shareBean.setContent(content);
            shareBean.setThumb(img);
            shareBean.setParams(params);
            shareBean.setTrend(trend);
            shareBean.setDescribe(describe);
            // 类型为1或3时直接分享
            if (contentType == 1 || contentType == 3) {
                mHtml5Listener.shareElement(shareBean, false);

                JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
                callback.apply(jsonObject);
            } else {
                shareImage(shareBean, callback, errCallback, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 同步分享
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["file_path"],
     * "params": {
     * "file_path": {
     * "type": "string",
     * "txt": "",
     * "desc": ""
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void showSynShare(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String filePath = jbMap.getString("file_path");
            ShareBean shareBean = new ShareBean();
            shareBean.setContent(filePath);
            // Synchronous sharing always uses type 4, with the file path carried in content and
            // isSyn true.
            shareBean.setType(4);
            shareImage(shareBean, callback, errCallback, true);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 分享至页面，并返回分享结果
     *
     * @param shareBean
     * @param callback
     * @param errCallback
     */
    private void shareImage(ShareBean shareBean, JBCallback callback, JBCallback errCallback, Boolean isSyn) {
        mHtml5Listener.shareElement(shareBean, isSyn);
        JsonObject result = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
        callback.apply(result);
    }

    /**
     * 跳转微信小程序
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["userName"],
     * "params": {
     * "userName": {
     * "type": "string",
     * "txt": "小程序userName",
     * "desc": "必填"
     * },
     * "path": {
     * "type": "string",
     * "txt": "小程序页面路径",
     * "desc": "选填"
     * },
     * "programType": {
     * "type": "int",
     * "txt": "小程序类型",
     * "desc": ""
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void toWXMiniProgram(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        // There is no try/catch here, so exceptions from reading the map or from the jump reach
        // the bridge directly.
        String userName = jbMap.getString("userName");
        String path = jbMap.getString("path");
        int programType = jbMap.getInt("programType");
        // An empty userName is rejected with 1003. A null or empty path is replaced by "" before
        // the jump.
        if (TextUtils.isEmpty(userName)) {
            responseError(errCallback, 1003, "userName 为空");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            path = "";
        }

        SystemUtils.INSTANCE.toWXMiniProgram(mContext, userName, path, programType);
        JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
        callback.apply(jsonObject);
    }

    /**
     * 通知APP重置
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": {}
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void resetApp(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            // mHtml5Listener is used without a null check here and in the share, data point and
            // lifecycle methods, so it must be supplied.
            mHtml5Listener.resetApp();
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 权限类型
     * camera:相机权限
     * file:文件权限
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["type"],
     * "params": {
     * "type": {
     * "type": "string",
     * "price": "权限类型",
     * "desc": "camera:相机权限\nfile:文件读取权限\n"
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "state",
     * "type": "int",
     * "tag": "状态",
     * "value": "0：成功\n1：失败",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void requestAuth(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String permissionType = jbMap.getString("type");
            FragmentActivity activity = null;
            // The activity comes either directly from the attached UI or from its fragment.
            // requireActivity throws when the fragment is detached, and the catch block turns that
            // into error 1003.
            if (attachedUi.get() instanceof FragmentActivity) {
                activity = (FragmentActivity) attachedUi.get();
            } else if (attachedUi.get() instanceof Fragment) {
                activity = ((Fragment) attachedUi.get()).requireActivity();
            }
            if (activity == null) {
                return;
            }
            switch (permissionType) {
                case "camera":
                    // The result arrives asynchronously. JS receives state 0 or 1 only when the
                    // permission flow finishes.
                    PermissionCenter.INSTANCE.requestCameraPermission(activity, true, result -> {
                        permissioTipCallback(result, callback);
                        return null;
                    });
                    break;
                case "file":
                    //获取platform 做判断
                    if (PermissionToolKt.isRunOnAndroid14AndHigher(activity)) {
                        //判断特殊获取权限逻辑
                        permissioTipCallback(true, callback);
                    } else {
                        PermissionCenter.INSTANCE.requestStoragePermission(activity, true, result -> {
                            permissioTipCallback(result, callback);
                            return null;
                        });
                    }
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * Maps a granted permission to state 0 and a denied one to state 1. This is the reverse of
     * getAppAuthorizeSetting, where 1 means on.
     */
    private void permissioTipCallback(Boolean result, JBCallback callback) {
        if (result) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("state", 0);
            callback.apply(jsonObject);
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("state", 1);
            callback.apply(jsonObject);
        }
    }

    /**
     * 埋点点击事件
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["type", "begin", "end", "destination"],
     * "params": {
     * "type": {
     * "type": "string",
     * "txt": "设备的type",
     * "desc": "小程序名称+\"-\" + 页面name 如：feedback-feedBack"
     * },
     * "begin": {
     * "type": "string",
     * "txt": "是否为进入页面（埋点发生的时候）",
     * "desc": "\"true\"：是\n\"false\"：否"
     * },
     * "end": {
     * "type": "string",
     * "txt": "是否为退出页面",
     * "desc": "\"true\"：是\n\"false\"：否"
     * },
     * "destination": {
     * "type": "string",
     * "txt": "要进入的页面",
     * "desc": "默认为空"
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "执行结果",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void dataPoint(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String type = jbMap.getString("type");
            String begin = jbMap.getString("begin");
            String end = jbMap.getString("end");
            String destination = jbMap.getString("destination");
            // The four strings go to the listener unchanged. Missing keys are not rejected here.
            mHtml5Listener.onDataPoint(type, begin, end, destination);
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 获取对应权限
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["type"],
     * "params": {
     * "type": {
     * "type": "string",
     * "txt": "",
     * "desc": "notice（系统通知设置权限）\nalarm(精准闹钟权限)"
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "status",
     * "type": "int",
     * "tag": "",
     * "value": "0：未打开\n1：已打开",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void getAppAuthorizeSetting(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String type = jbMap.getString("type");
            JsonObject jsonObject = new JsonObject();

            // Only "notice", "alarm" and "file" set "status". Any other type returns an empty
            // object through callback.
            switch (type) {
                case "notice":
                    jsonObject.addProperty("status", PermissionCenter.INSTANCE.isSendNotificationSwitchOn(getActivity()) ? 1 : 0);
                    break;
                case "alarm":
                    jsonObject.addProperty("status", PermissionCenter.INSTANCE.hasScheduleExactAlarmPermission(getActivity()) ? 1 : 0);
                    break;
                case "file":
                    boolean hasPermission = false;
                    // File status can be 1 only when mContext is a FragmentActivity. Otherwise it
                    // stays 0. On Android 14 and higher it is always 1.
                    if (mContext instanceof FragmentActivity) {
                        if (PermissionToolKt.isRunOnAndroid14AndHigher(mContext)) {
                            hasPermission = true;
                        } else {
                            hasPermission = PermissionCenter.INSTANCE.hasStoragePermission(mContext);
                        }
                    }
                    jsonObject.addProperty("status", hasPermission ? 1 : 0);
                    break;
            }
            callback.apply(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 前往系统设置
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["type"],
     * "params": {
     * "type": {
     * "type": "string",
     * "txt": "",
     * "desc": "notice（系统通知设置）\nalarm(精准闹钟)"
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void openAppSetting(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String type = jbMap.getString("type");
            // "notice" and "alarm" open the matching settings page through QNAlarmManager. Any
            // other type opens this app's system details page, built from its own package name.
            if ("notice".equals(type) || "alarm".equals(type)) {
                QNAlarmManager.Companion.getInstance(getActivity()).toNotificationSettingPage(type);
                JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
                callback.apply(jsonObject);
            } else {
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                mContext.startActivity(intent);
                JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
                callback.apply(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 获取通用请求头
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "app_id",
     * "type": "string",
     * "tag": "",
     * "value": "",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "platform",
     * "type": "string",
     * "tag": "",
     * "value": "",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "app_revision",
     * "type": "string",
     * "tag": "",
     * "value": "",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "address",
     * "type": "string",
     * "tag": "",
     * "value": "",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "cellphone_type",
     * "type": "string",
     * "tag": "手机厂商类型",
     * "value": "Mi",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "cellphone_brand",
     * "type": "string",
     * "tag": "手机型号",
     * "value": "Mi-M1909C3SC",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "system_type",
     * "type": "string",
     * "tag": "系统类型",
     * "value": "android_12",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "html_version",
     * "type": "string",
     * "tag": "H5版本号",
     * "value": "4.21.1",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */

    @JSBridgeMethod
    public void getQnApiCommonQuerys(JBMap jbMap, JBCallback callback, JBCallback errCallback) throws JSONException {
        JSONObject instructionSet = new JSONObject();
        instructionSet.put("app_revision", Api.Companion.getAPP_VERSION());
        instructionSet.put("app_id", Api.Companion.getAPP_ID());
        instructionSet.put("platform", "android");
        instructionSet.put("system_type", BaseApplication.getSystemType());
        String cellPhoneType = Build.MODEL;
        // Both a null model and the literal "unknown" are reported as "PC".
        instructionSet.put("cellphone_type", cellPhoneType == null || cellPhoneType.equals("unknown") ? "PC" : cellPhoneType);
        instructionSet.put("address", "");
        instructionSet.put("cellphone_brand", Api.Companion.getCELLPHONE_BRAND());
        instructionSet.put("html_version", "4.21.1");
        callback.apply(instructionSet);
    }

    /**
     * 检查应用更新
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "状态",
     * "value": "0：当前为最新版本\n1：当前不是最新版本,落地页已加载完成",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void checkUpdateVersion(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String result = SystemConfigRepositoryImpl.INSTANCE.getStringValue(SystemConst.INSTANCE.getKEY_UPDATE_VERSION(), "", "");
            JsonObject jsonObject = new JsonObject();
            // An empty stored value means no pending update, so code 0 is returned. A non-empty
            // value must be JSON for OnUpdateVersionBean.
            if (TextUtils.isEmpty(result)) {
                jsonObject.addProperty("code", 0);
            } else {
                // The code is set before parsing. If parsing or starting the dialog throws, only
                // errCallback fires with 1003 and this object is never sent.
                jsonObject.addProperty("code", 1);
                OnUpdateVersionBean onUpdateVersionBean = mGson.fromJson(result, OnUpdateVersionBean.class);
                getActivity().startActivity(UpdateVersionActivityDialog.Companion.getCallIntent(getActivity(), onUpdateVersionBean));
            }
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }


    /**
     * 上传蓝牙日志到服务器
     *
     * @param jBMap
     * @param callback
     * @param apiErrCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void uploadLog(JBMap jBMap, JBCallback callback, JBCallback apiErrCallback) {
        try {
            // Without a network, the user sees a toast and JS receives 1003 with the same text. No
            // upload is attempted.
            if (!NetworkUtils.INSTANCE.hasNetwork(getActivity())) {
                ToastUtils.INSTANCE.showMsg(getActivity().getString(R.string.network_exceptional), 0);
                responseError(apiErrCallback, 1003, getActivity().getString(R.string.network_exceptional));
                return;
            }
            //上传日志文件
            QNLoggerUtils.INSTANCE.uploadLogFile("", "", QNLogConstant.INSTANCE.getNAME_SPACE(), null, null, SystemConst.INSTANCE.getExtLogFiles())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
                            callback.apply(jsonObject);
                            // The second stage starts only after the log file upload emits. The
                            // emitted string s goes to uploadBluetoothLog as its fifth argument,
                            // together with the app version, system type, Build.BRAND and the
                            // stored error code.
                            String version = Api.Companion.getAPP_VERSION();
                            String funtion = BaseApplication.getSystemType();
                            String cellPhone = Build.BRAND;
                            String userId = UserManager.INSTANCE.getCurUser().getUserId();
                            // The error code is read per user and defaults to 0 when nothing is
                            // stored. It is sent as a string.
                            int bleErrorCode = SystemConfigRepositoryImpl.INSTANCE.getIntValue("ble_error_code", 0, userId);
                            // Created lazily on the first successful log upload and reused
                            // afterwards.
                            if (mSystemAPI == null) {
                                mSystemAPI = new SystemApiStore();
                            }
                            mSystemAPI.uploadBluetoothLog(version, "android", funtion, cellPhone, s,
                                    String.valueOf(bleErrorCode), 2)
                                    .subscribe(new Observer<BaseStateResult>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                        }

                                        @Override
                                        public void onNext(BaseStateResult baseStateResult) {
                                            QNLogUtils.logAndWrite(TAG, "上传蓝牙日志到服务器" + baseStateResult.toString());

                                            //本地保存属于一次上传行为，记录上传时间
                                            SystemConfigRepositoryImpl.INSTANCE.saveValue("auto_upload_timestamp", System.currentTimeMillis(), "", 0, 0, 0);

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            QNLogUtils.logAndWrite(TAG, "上传蓝牙日志到服务器失败" + e.toString());
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });

                        }

                        @Override
                        public void onError(Throwable e) {
                            responseError(apiErrCallback, 1003, "上传日志失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            responseError(apiErrCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 设置通知
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["content", "id", "weekdayArray", "hour", "minute"],
     * "params": {
     * "content": {
     * "type": "array",
     * "txt": "",
     * "desc": ""
     * },
     * "id": {
     * "type": "string",
     * "txt": "记录的这条通知的id",
     * "desc": "使用设备id进行拼接"
     * },
     * "weekdayArray": {
     * "type": "string",
     * "txt": "推送给周几",
     * "desc": ""
     * },
     * "hour": {
     * "type": "int",
     * "txt": "推送时",
     * "desc": ""
     * },
     * "minute": {
     * "type": "int",
     * "txt": "几点",
     * "desc": ""
     * },
     * "url":{
     *     "type":"string",
     *     "txt":"打开url",
     *     "desc":""
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void setNotice(JBMap jbMap, JBCallback callback, JBCallback errCallback) {



        try {
            JBArray content = jbMap.getJBArray("content");
            String id = jbMap.getString("id");
            String weekdayArray = jbMap.getString("weekdayArray");
            int hour = jbMap.getInt("hour");
            int minute = jbMap.getInt("minute");
            String url = jbMap.getString("url");
            int immersion = 0;
            if (!TextUtils.isEmpty(url)) {
                // Any url containing the text "immersion=1" turns immersion on. A null or empty
                // url leaves it at 0.
                if (url.contains("immersion=1")) {
                    //沉浸式进入
                    immersion = 1;
                }
            }
            AlarmConfig alarmConfig = new AlarmConfig();
            AlarmConfig.RegularNotice regularNotice = new AlarmConfig.RegularNotice();
            // The id must be a decimal integer string. Anything else throws NumberFormatException
            // and is answered with 1003.
            regularNotice.setNoticeId(Integer.parseInt(id));
            List<String> list = new ArrayList<>();
            // Each array element is stored through toString, in array order.
            for (int i = 0; i < content.size(); i++) {
                list.add(content.get(i).toString());
            }

            regularNotice.setContent(list);
            // Hour and minute are joined without zero padding. For example, 8 and 5 give "8:5",
            // and 20 and 30 give "20:30".
            regularNotice.setRemindTime(hour + ":" + minute);
            regularNotice.setWeekdayArray(weekdayArray);
            //h5打开链接
            regularNotice.setUrl(url);
            //是否沉浸式进入
            regularNotice.setImmersion(immersion);
            // Setting a notice always turns its open flag on.
            alarmConfig.setOpenFlag(1);
            alarmConfig.setRegularNotice(regularNotice);
            QNAlarmManager.Companion.getInstance(mContext).setAlarm(alarmConfig);
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }

    }

    /**
     * 取消通知
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["id", "weekdayArray"],
     * "params": {
     * "id": {
     * "type": "string",
     * "txt": "通知的id",
     * "desc": ""
     * },
     * "weekdayArray": {
     * "type": "string",
     * "txt": "通知列表",
     * "desc": ""
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void cancelNotice(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String id = jbMap.getString("id");
            // The value is read but not used. Cancelling goes only by id.
            jbMap.getString("weekdayArray");
            // An empty id is rejected before parsing. A non-numeric id still fails in parseInt and
            // is answered with 1003 from the catch block.
            if (TextUtils.isEmpty(id)) {
                QNLogUtils.error(TAG, "cancelNotice失败，id不能为空");
                responseError(errCallback, 1003, "cancelNotice失败，id不能为空");
                return;
            }
            QNAlarmManager.Companion.getInstance(mContext).cancelAlarm(Integer.parseInt(id));
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }

    }

    /**
     * 检测第三方应用是否存在
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": ["app"],
     * "params": {
     * "app": {
     * "type": "string",
     * "tag": "支付方式",
     * "value": "weixin:微信\nalipay:支付宝",
     * "display": "非空",
     * "action": "是"
     * }
     * }
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "installed",
     * "type": "boolean",
     * "tag": "",
     * "value": "true：存在\nfalse：不存在",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void checkThirdAppExist(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String app = jbMap.getString("app");
            boolean check = false;
            // The answer is false for any value other than "alipay" or "weixin".
            switch (app) {
                case "alipay":
                    PackageManager packageManager = mContext.getPackageManager();
                    // Checks for Alipay by asking whether any installed activity resolves its URL
                    // scheme.
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
                    ComponentName cn = it.resolveActivity(packageManager);
                    check = cn != null;
                    break;
                case "weixin":
                    IWXAPI wxApi = BaseApplication.getInstance().getWxApi();
                    check = wxApi.isWXAppInstalled();
                    break;
            }
            String data = "{\"installed\":" + check + "}";
            JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * Open WX
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void openWXApp(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            IWXAPI wxApi = BaseApplication.getInstance().getWxApi();
            if (!wxApi.isWXAppInstalled()) {
                // Clears queued AppMsg messages before the install hint toast is shown.
                AppMsg.cancelAll();
                ToastUtils.INSTANCE.showMsg(R.string.wx_install_info, 0);
                responseError(errCallback, 1003, getActivity().getString(R.string.wx_install_info));
                return;
            }
            wxApi.openWXApp();
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 提供H5主动传递消息给APP的交互入口
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void postMessageToApp(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            String channel = jbMap.getString("channel");
            jbMap.getString("data");
            // Only the "app_needs_refresh_parameters_list" channel is handled. "data" is read but
            // not used.
            switch (channel) {
                case "app_needs_refresh_parameters_list":
                    // Created lazily on first use and then reused by later calls on this module.
                    if (mMeasureApi == null) {
                        mMeasureApi = new MeasureApiStore();
                    }
                    Map<String, String> params = new HashMap<>();
                    // Requests the parameter list with force_sync_flag "0", identified by the
                    // master user's phone and unionid.
                    params.put("force_sync_flag", "0");
                    UserInfoBean user = UserManager.INSTANCE.getInitializedMasterUser();
                    // Without an initialized master user, no request is made and 1003 is returned.
                    if (user == null) {
                        responseError(errCallback, 1003, "主用户为空");
                        return;
                    }
                    params.put("phone", user.getPhone());
                    params.put("unionid", user.getUnionid());
                    mMeasureApi.fetchParameters(params).subscribe(new Observer<OnParametersBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(OnParametersBean bean) {
                            QNLogUtils.logAndWrite(TAG, "获取指标购买信息成功-----" + bean);
                            // The result is cached only when it holds at least one parameter. An
                            // empty or null result leaves the previous cache untouched but still
                            // answers "ok".
                            if (bean != null && bean.getParameters() != null && bean.getParameters().size() > 0) {
                                //解析成功获取数据
                                SystemConfigRepositoryImpl.INSTANCE.saveValue("key_user_buy_indicator_parameters_info",
                                        DataDecoderUtils.INSTANCE.toJson(bean), "", 0, 0, 0);
                            }
                            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
                            callback.apply(jsonObject);
                        }

                        @Override
                        public void onError(Throwable e) {
                            QNLogUtils.logAndWrite(TAG, "获取指标购买信息失败-----" + e.getLocalizedMessage());
                            responseError(errCallback, 1003, e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            responseError(errCallback, 1003, ex.getLocalizedMessage());
        }
    }

    /**
     * 监听生命周期事件
     *
     * @param jbMap
     * @param callback
     * @param errCallback
     * @js.config
     * {
     * "necessary": [],
     * "params": ""
     * }
     * @js.params.callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "result",
     * "type": "string",
     * "tag": "",
     * "value": "ok",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     * @js.params.err_callback
     * {
     * "type": "map",
     * "keylist": [
     * {
     * "key": "code",
     * "type": "int",
     * "tag": "错误码",
     * "display": "非空",
     * "action": "是"
     * },
     * {
     * "key": "desc",
     * "type": "string",
     * "tag": "错误码说明",
     * "display": "非空",
     * "action": "是"
     * }
     * ]
     * }
     */
    @JSBridgeMethod
    public void registerLifeCycleEvent(JBMap jbMap, JBCallback callback, JBCallback errCallback) {
        try {
            // All three callbacks are passed to mHtml5Listener as obtained. Registering again
            // hands over whatever the new map contains.
            JBCallback onResumeCallback = jbMap.getCallback("onResume");
            JBCallback onPauseCallback = jbMap.getCallback("onPause");
            JBCallback onDestroyCallback = jbMap.getCallback("onDestroy");
            mHtml5Listener.onRegisterLifeCycleEvent(onResumeCallback, onPauseCallback, onDestroyCallback);
            JsonObject jsonObject = new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject();
            callback.apply(jsonObject);
        } catch (Exception e) {
            responseError(errCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * Callbacks for actions the module passes on to its host instead of handling them itself.
     */
    public interface OnSystemModuleListener {
        /**
         * 显示应用市场
         */
        void onShowAppMarket();

        /**
         * 打开链接
         */
        void onOpenApp(String url);
    }

}
