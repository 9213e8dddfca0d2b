package com.dravanex.turgoscope.decode;

import com.dravanex.turgoscope.model.TurgoScopeConfig;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;

import java.util.UUID;

/**
 * Protocol of the blood-pressure monitor: decodes its notifications and builds its commands.
 */
public interface TurgoScopeDecoder {
    void decode(UUID uuid, byte[] data, TurgoScopeDevice device);

    void replyFinishWifiScan();

    void replyReceiveMeasureData();

    void replyReceiveSsid(int num);

    void replyReceiveStorageData(boolean isNext);

    boolean sendWifiInfo(TurgoScopeWifiInfo info);

    void setTurgoScopeConfig(TurgoScopeConfig config);

    void startReadStorageData();

    void startScanWifi();
}
