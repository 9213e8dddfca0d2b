// Stand-in for the Xiaomi wear SDK's service API: no wear service runs here, so it never connects.
package com.xiaomi.xms.wearable.service;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;

import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceApi extends BaseApi {
    private final CopyOnWriteArrayList<OnServiceConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public ServiceApi(Context context) {
        super(context);
    }

    public void registerServiceConnectionListener(OnServiceConnectionListener listener) {
        listeners.add(listener);
    }

    public void unregisterServiceConnectionListener(OnServiceConnectionListener listener) {
        listeners.remove(listener);
    }
}
