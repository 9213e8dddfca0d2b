package com.dravanex.turgoscope.decode;

import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;

/**
 * What TurgoScopeDecoderImpl reports: bytes to write, decoded results and Wi-Fi setup progress.
 */
public interface TurgoScopeDecoderCallback {
    void onWriteBleData(byte[] data);

    void onGetTurgoScopeData(TurgoScopeDevice device, TurgoScopeMeasureData data);

    void onGetWifiInfo(TurgoScopeWifiInfo wifiInfo);

    void onGetFullDeviceInfo(TurgoScopeDevice device);

    void onNoticeDeviceReady();

    void onGetSetDeviceConfigResult(boolean result);

    /** Wi-Fi setup state, reported as a connection state (20 started, 21 failed, 22 joined, ...). */
    void changeWifiState(int state);

    void getWifiException(int code);
}
