// Stand-in for the Xiaomi wear SDK's service API: the wear service connects once a watch is paired.
package com.xiaomi.xms.wearable.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.xms.wearable.BaseApi;

public class ServiceApi extends BaseApi {
    public ServiceApi(Context context) {
        super(context);
    }

    public void registerServiceConnectionListener(OnServiceConnectionListener listener) {
        apiClient.serviceListeners.add(listener);
        if (!apiClient.getConnectedNodes().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(listener::onServiceConnected);
        }
    }

    public void unregisterServiceConnectionListener(OnServiceConnectionListener listener) {
        apiClient.serviceListeners.remove(listener);
    }
}
