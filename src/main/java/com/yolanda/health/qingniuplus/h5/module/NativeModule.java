/*
 * JS bridge module exposing two native UI calls to web pages: a two-button alert dialog and a
 * short toast. Each reads its options from the JBMap the page sends and fills missing ones with
 * defaults. Each answers through the success callback; an exception is caught and reported through
 * the error callback with code 1003. showAlert answers only when a button is tapped, while
 * showToast answers right after the toast is requested.
 */
package com.yolanda.health.qingniuplus.h5.module;

import android.text.TextUtils;
import android.util.Log;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.JsonObject;
import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog;
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog;
import com.yolanda.health.qingniuplus.widget.ToastUtils;

public class NativeModule extends JsStaticModule {

    /**
     * 显示提示框
     * {
     *   // 提示框文字标题
     *   'title': '提示',
     *   // 提示框的内容
     *   'content': '内容',
     *   // 内容的对齐方式
     *   'align': '居中',
     *   // 左侧选项内容
     *   'cancelButton': '取消',
     *   // 右侧选项的内容
     *   'okButton': '确定',
     *   // 是否展示取消按钮
     *   'showCancel': true,
     *   // 点击遮罩是否关闭弹窗
     *   'closeOnClickOverlay': true
     * }
     * param.okButtonTitleColor 确认按钮标题颜色
     * param.okButtonBgColor 确认按钮背景颜色
     * param.cancelButtonTitleColor 取消按钮标题颜色
     * param.cancelButtonBgColor 取消按钮背景颜色
     */
    @JSBridgeMethod()
    public void showAlert(JBMap param, JBCallback success, JBCallback error) {
        try {
            Log.d("showAlert", "showAlert");
            String title = param.getString("title");
            String content = param.getString("content");
            String align = param.getString("align");
            String okButton = param.getString("okButton");
            boolean showCancel = param.getBoolean("showCancel");
            String cancelButton = param.getString("cancelButton");
            String okButtonTitleColor = param.getString("okButtonTitleColor");
            String okButtonBgColor = param.getString("okButtonBgColor");
            String cancelButtonTitleColor = param.getString("cancelButtonTitleColor");
            String cancelButtonBgColor = param.getString("cancelButtonBgColor");
            // Starts true and changes only when the page sends the key, so omitting it gives a
            // dialog that closes on an outside tap.
            boolean closeOnClickOverlay = true;
            if (param.hasKey("closeOnClickOverlay")) {
                closeOnClickOverlay = param.getBoolean("closeOnClickOverlay");
            }

            // An empty or null title, ok label or cancel label falls back to a localized string.
            // Content falls back to "", so the builder never receives a null message.
            if (TextUtils.isEmpty(title)) {
                title = a().getString(R.string.tip);
            }
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            if (TextUtils.isEmpty(okButton)) {
                okButton = a().getString(R.string.sure);
            }
            if (TextUtils.isEmpty(cancelButton)) {
                cancelButton = a().getString(R.string.cancel);
            }
            SimpleMessageDialog.Builder builder = new SimpleMessageDialog.Builder(mContext);
            builder.setTitle(title)
                    .setMessage(content)
                    .setAlign(align);
            // Colours are checked only for null, not for empty. An empty string from the page
            // reaches the builder unchanged, while an absent okButtonBgColor becomes "#5882F5".
            if (okButtonTitleColor == null) {
                okButtonTitleColor = "#FFFFFF";
            }
            if (okButtonBgColor == null) {
                okButtonBgColor = "#5882F5";
            }
            if (cancelButtonTitleColor == null) {
                cancelButtonTitleColor = "#525558";
            }
            if (cancelButtonBgColor == null) {
                cancelButtonBgColor = "#EEEEEE";
            }

            // Without showCancel no negative button is set, so the page can only receive
            // {"button":"ok"}.
            if (showCancel) {
                builder.setNegative(cancelButton, new BaseDialog.ItemOnClickListener() {
                    @Override
                    public void onItemClick() {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("button", "cancel");
                        // Both buttons share one success callback; the page tells them apart by
                        // the "button" field, which is "cancel" here and "ok" for the positive
                        // button.
                        success.apply(jsonObject);
                    }
                });
            }
            builder.setPositive(okButton, new BaseDialog.ItemOnClickListener() {
                @Override
                public void onItemClick() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("button", "ok");
                    success.apply(jsonObject);
                }
            });

            // The dialog is shown without calling success, so the reply waits for a tap. If the
            // dialog is dismissed by an outside tap, this method calls neither callback.
            builder
                    .setOkButtonTitleColor(okButtonTitleColor)
                    .setOkButtonBgColor(okButtonBgColor)
                    .setCancelButtonTitleColor(cancelButtonTitleColor)
                    .setCancelButtonBgColor(cancelButtonBgColor)
                    .setOutSideClickDismiss(closeOnClickOverlay)
                    .build()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading params or building the dialog is reported as code 1003
            // with the exception's message.
            responseError(error, 1003, e.getLocalizedMessage());
        }
    }


    /**
     * 显示消息提示框
     * {
     *   // 提示的内容
     *   'title': '内容',
     *   // 提示的时长，为0时使用5000
     *   'duration': 5000,
     *   // 消息样式 0、1、2
     *   'type': 0,
     * }
     */
    @JSBridgeMethod()
    public void showToast(JBMap param, JBCallback success, JBCallback error) {
        try {
            String title = param.getString("title");
            // A duration of 0 is replaced by 5000. Any other value, negative ones included, goes
            // to ToastUtils unchanged.
            int duration = param.getInt("duration");
            if (duration == 0) {
                duration = 5000;
            }
            int type = param.getInt("type");

            // The type is passed straight through as the toast style. Any value outside 0 to 2,
            // such as 3, reports an error and returns before success, so the page gets exactly one
            // callback.
            switch (type) {
                case 0:
                    ToastUtils.INSTANCE.showMsg(title, 0, duration);
                    break;
                case 1:
                    ToastUtils.INSTANCE.showMsg(title, 1, duration);
                    break;
                case 2:
                    ToastUtils.INSTANCE.showMsg(title, 2, duration);
                    break;
                default:
                    responseError(error, 1003, "type应该是0，1，2");
                    return;
            }
            // The success reply {"result":"ok"} is built here directly, not parsed from RESULT_OK.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("result", "ok");
            success.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(error, 1003, e.getLocalizedMessage());
        }
    }
}
