// Stand-in for the Xiaomi wear SDK's service-connection callback.
package com.xiaomi.xms.wearable.service;

public interface OnServiceConnectionListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
