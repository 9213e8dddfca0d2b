package com.dravanex.turgoscope.decode;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.turgoscope.constant.TurgoScopeConst;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;

/**
 * Turns decoded monitor results into local broadcasts; each carries the device address under
 * "com.dravanex.ble.EXTRA_DEVICE_ADDRESS".
 */
public class TurgoScopeMeasurePresenter {
    private String deviceAddress;
    private final Context context;

    public TurgoScopeMeasurePresenter(String address, Context context) {
        this.deviceAddress = address;
        this.context = context;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    private void send(Intent intent) {
        intent.putExtra(TurgoScopeConst.EXTRA_DEVICE_ADDRESS, deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetFullDeviceInfo(TurgoScopeDevice device) {
        Intent intent = new Intent(TurgoScopeConst.ACTION_GET_FULL_DEVICE_INFO);
        intent.putExtra(TurgoScopeConst.EXTRA_TURGO_SCOPE_DEVICE, device);
        send(intent);
    }

    public void onGetTurgoScopeData(TurgoScopeDevice device, TurgoScopeMeasureData data) {
        Intent intent = new Intent(TurgoScopeConst.ACTION_GET_TURGO_SCOPE_DATA);
        intent.putExtra(TurgoScopeConst.EXTRA_TURGO_SCOPE_DEVICE, device);
        intent.putExtra(TurgoScopeConst.EXTRA_GET_TURGO_SCOPE_DATA, data);
        send(intent);
    }

    public void onGetWifiInfo(TurgoScopeWifiInfo wifiInfo) {
        Intent intent = new Intent(TurgoScopeConst.ACTION_GET_TURGO_SCOPE_WIFI_INFO);
        intent.putExtra(TurgoScopeConst.EXTRA_GET_TURGO_SCOPE_WIFI_INFO, wifiInfo);
        send(intent);
    }

    public void onGetSetDeviceConfigResult(boolean result) {
        Intent intent = new Intent(TurgoScopeConst.ACTION_SET_DEVICE_CONFIG_RESULT);
        intent.putExtra(TurgoScopeConst.EXTRA_SET_DEVICE_CONFIG_RESULT, result);
        send(intent);
    }

    /** Wi-Fi setup progress travels as a connection state. */
    public void onConnectionStateChange(int state) {
        Intent intent = new Intent(TurgoScopeConst.BROADCAST_CONNECTION_STATE);
        intent.putExtra(TurgoScopeConst.EXTRA_CONNECTION_STATE, state);
        send(intent);
    }

    public void onException(int code) {
        Intent intent = new Intent(TurgoScopeConst.ACTION_BLE_CHECK_EXCEPTION);
        intent.putExtra(TurgoScopeConst.EXTRA_BLE_CHECK_CODE, code);
        send(intent);
    }
}
