/*
 * Lets web pages exchange named events with native code and ask the native side for a device
 * firmware check. JS registers one callback per event name. emitEvent puts the name and optional
 * JSON data on the app-local broadcast bus, so every registered receiver for that action gets it.
 * Each receiver looks the name up in its own listener map and calls the callback. registerReceiver
 * must be called, with the same context, before events can arrive, and unregisterReceiver when the
 * owner goes away.
 */
package com.dravanex.jsbridge.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsObject;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.dbutils.device.BindDevice;
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber;
import com.yolanda.health.qingniuplus.device.bean.BindsBean;
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean;
import com.yolanda.health.qingniuplus.device.bean.OnDeviceOtaBean;
import com.yolanda.health.qingniuplus.device.bean.OnLoadDeviceOtaBean;
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper;
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DialogDispatcherKt;
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl;
import com.yolanda.health.qingniuplus.widget.DeviceOtaTipsDialog;
import com.yolanda.health.qingniuplus.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class EventModule extends JsStaticModule {

    /**
     * emitEvent sends this action and eventReceiver filters on it, so only local broadcasts with
     * this action reach the listener map.
     */
    public static final String ACTION_JSBRIDGE_EVENT = "com.dravanex.qnlus.action_jsbridge_event";
    /**
     * Key of the extra whose value selects the listener in eventListeners.
     */
    public static final String EXTRA_JSBRIDGE_EVENT_NAME = "com.dravanex.qnlus.extra_jsbridge_event_name";
    /**
     * Key of the extra holding the JSON string from convertJS; it is set only when emitEvent got a
     * data map.
     */
    public static final String EXTRA_JSBRIDGE_EVENT_DATA = "com.dravanex.qnlus.extra_jsbridge_event_data";

    /**
     * Used for LocalBroadcastManager and cast to Activity in requestOTA, so it must be an Activity
     * whenever an update dialog can be shown.
     */
    private Context context;

    /**
     * Holds one callback per event name, so a second addListener for the same name replaces the
     * first.
     */
    private Map<String, JBCallback> eventListeners = new HashMap<>();

    public EventModule(Context context) {
        this.context = context;
    }

    /**
     * Without this call emitted events are still sent, but no listener in this instance is called.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_JSBRIDGE_EVENT);
        LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, filter);
    }

    /**
     * Uses the same receiver object as registerReceiver, so the pair detaches exactly what was
     * attached.
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
    }

    /**
     * Reports code 1003 when fn is missing or eventName is empty. If eventName is null, isEmpty
     * throws, and the catch reports that as 1003 with the exception's message.
     */
    @JSBridgeMethod
    public void addListener(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
        try {
            String eventName = params.getString("eventName");
            JBCallback fn = params.getCallback("fn");
            if (eventName.isEmpty() || fn == null) {
                responseError(errorCallback, 1003, "参数传的有问题，比如有些不能为空的字段传了空");
                return;
            }
            eventListeners.put(eventName, fn);
            successCallback.apply();
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * Removing a name that was never registered still reports success, because removing an absent
     * key leaves the map unchanged.
     */
    @JSBridgeMethod
    public void removeListener(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
        String eventName = params.getString("eventName");
        if (TextUtils.isEmpty(eventName)) {
            responseError(errorCallback, 1003, "参数传的有问题，比如有些不能为空的字段传了空");
            return;
        }
        eventListeners.remove(eventName);
        successCallback.apply();

    }

    /**
     * Success is reported right after the broadcast is queued, before any listener runs, since
     * LocalBroadcastManager.sendBroadcast delivers later on the main looper.
     */
    @JSBridgeMethod
    public void emitEvent(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
        String eventName = params.getString("eventName");
        JsObject dataMap = params.getJBMap("data");
        if (TextUtils.isEmpty(eventName)) {
            responseError(errorCallback, 1003, "参数传的有问题，比如有些不能为空的字段传了空");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_JSBRIDGE_EVENT);
        intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName);
      // Without a data map the extra is left out, and the receiver then calls the listener with no
      // arguments.
      if (dataMap != null) {
        intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, dataMap.convertJS());
      }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Reads data a second time as a string, apart from the map read above, and forwards it to
        // the outside channel only when that string is non-empty.
        if(!TextUtils.isEmpty(eventName)&& !TextUtils.isEmpty(params.getString("data"))){
            com.yolanda.jsbridgelib.module.EventModule.Companion.outSideEventChannelEmit(eventName,  params.getString("data"));
        }
        successCallback.apply();

    }

    /**
     * Events with no listener for their name are dropped. When data is present it must parse as a
     * JSON object; a parse failure is only logged, and the listener is not called.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_NAME);
                JBCallback callback = eventListeners.get(eventName);
                if (callback == null) {
                    return;
                }
                String data = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_DATA);
                if (data == null) {
                    callback.apply();
                    return;
                }
                JSONObject dataObject = new JSONObject(data);
                callback.apply(dataObject);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("EventModule", e.toString());
            }
        }
    };

    /**
     * Sends the stored device's mac, internal model and current version for an update check. It
     * then saves the returned flags and shows a toast or an update dialog. Failures before the
     * subscription starts, such as an unknown mac, are reported by the outer catch with code 1003.
     */
    @JSBridgeMethod
    public void requestOTA(final JBMap params, final JBCallback successCallback, final JBCallback errorCallback) {
        try {
            String mac = params.getString("mac");
            DeviceInfoBean deviceInfoBean = ScaleRepositoryImpl.INSTANCE.getDeviceByMac(mac);
            //检查固件升级
            ArrayList<OnDeviceOtaBean> onDeviceOtaBeanList = new ArrayList<>();
            BindsBean bindsBean = deviceInfoBean.getBindsBean();
            if (bindsBean != null) {
                OnDeviceOtaBean onDeviceOtaBean = new OnDeviceOtaBean();
                onDeviceOtaBean.setMac(bindsBean.getMac());
                onDeviceOtaBean.setInternal_model(bindsBean.getInternalModel());
                onDeviceOtaBean.setCurrent_scale_version(bindsBean.getScale_version());
                onDeviceOtaBeanList.add(onDeviceOtaBean);

                SyncBindScaleHelper.INSTANCE.syncUpdateDevice(onDeviceOtaBeanList).subscribe(new DefaultSingleSubscriber<OnLoadDeviceOtaBean>() {
                    @Override
                    public void onNext(OnLoadDeviceOtaBean onLoadDeviceOtaBean) {
                        QNLogUtils.logAndWrite("requestOTA", "检查设备更新成功");
                        List<OnLoadDeviceOtaBean.BluetoothUpgradesBean> bluetoothUpgradesBeans = onLoadDeviceOtaBean.getBluetoothUpgrades();
                        // Starts from the cached flag, so a response with no entry for this mac
                        // keeps the stored state. For example, a stored flag of 1 with no matching
                        // entry leads to the dialog.
                        boolean upgradeAvailable = bindsBean.getUpgrade_flag() != 0;
                        if (bluetoothUpgradesBeans != null) {
                            for (OnLoadDeviceOtaBean.BluetoothUpgradesBean upgradesBean : bluetoothUpgradesBeans) {
                                ScaleRepositoryImpl scaleRepositoryImpl = ScaleRepositoryImpl.INSTANCE;
                                // A returned entry with the same mac overrides the cached flag.
                                // For example, stored 1 and returned 0 gives the up-to-date toast.
                                if (TextUtils.equals(bindsBean.getMac(), upgradesBean.getMac())) {
                                    upgradeAvailable = upgradesBean.getUpgradeFlag() != 0;
                                }
                                // Every returned entry updates its own saved binding record, not
                                // only the requested mac; entries whose mac has no stored binding
                                // are skipped.
                                BindDevice bindDevice = scaleRepositoryImpl.fetchBindDeviceByMac(upgradesBean.getMac(), 0);
                                if (bindDevice != null) {
                                    bindDevice.setUpgrade_flag(upgradesBean.getUpgradeFlag());
                                    bindDevice.setForce_upgrade_flag(upgradesBean.getForceUpgradeFlag());
                                    bindDevice.setUpgrade_url(upgradesBean.getUpgradeUrl());
                                    bindDevice.setLatest_scale_version(upgradesBean.getLatestScaleVersion());
                                    scaleRepositoryImpl.saveBindDevice(bindDevice);
                                }
                            }
                        }

                        if (!upgradeAvailable) {
                          ToastUtils.INSTANCE.showMsg("当前版本是最新版本", 2);
                        } else {
                            // The cast requires the module's context to be an Activity.
                            DialogDispatcherKt.DispatcherShowDialog((Activity) context, new DeviceOtaTipsDialog((Activity) context, deviceInfoBean, com.dravanex.plus.R.style.dialogActivityNew));
                        }
                        JSONObject data = new JSONObject();
                        try {
                            data.put("result", "ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Success is sent after either the toast or the dialog, so JS cannot tell
                        // from this result which one was shown.
                        successCallback.apply(data);
                    }

                    @Override
                    public void onError(@Nullable Throwable throwable) {
                        QNLogUtils.logAndWrite("requestOTA", "检查设备更新失败");
                        // Uses the throwable's message as the error text, with the same code 1003
                        // as the other failures.
                        responseError(errorCallback, 1003, throwable.getLocalizedMessage());
                    }
                });
            } else {
                // A device without binding data cannot be checked, so the update request is never
                // sent.
                QNLogUtils.logAndWrite("requestOTA", "绑定的对象为null");
                responseError(errorCallback, 1003, "绑定的对象为null");
            }
        } catch (Exception e) {
            responseError(errorCallback, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * Broadcasts the isForbid flag under an action that eventReceiver does not filter on. It
     * reports ok without waiting for any receiver.
     */
    @JSBridgeMethod
    public void requestEvent(final JBMap params, final JBCallback successCallback, final JBCallback errorCallback) {
        try {
            boolean isForbid = params.getBoolean("isForbid");
            Intent intent = new Intent("action_request_event");
            intent.putExtra("extra_is_forbid", isForbid);
            LocalBroadcastManager.getInstance(a()).sendBroadcast(intent);
            JSONObject data = new JSONObject();
            data.put("result", "ok");
            successCallback.apply(data);
        } catch (Exception e) {
            responseError(errorCallback, 1003, e.getLocalizedMessage());
        }
    }
}
