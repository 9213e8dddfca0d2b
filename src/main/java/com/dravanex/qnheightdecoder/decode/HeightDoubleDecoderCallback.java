/*
 * Adds Wi-Fi provisioning and time hooks on top of HeightDecoderCallback: receiving and sending
 * HeightWifiInfo, scan completion, state and exception codes, and raw byte writes.
 */
package com.dravanex.qnheightdecoder.decode;

import com.dravanex.qnheightdecoder.model.HeightWifiInfo;

public interface HeightDoubleDecoderCallback extends HeightDecoderCallback {

    void getWifiInfo(HeightWifiInfo info);

    void replyWifiScanOver();

    void writeTime(int time);

    void onWriteTime();

    void changeWifiState(int type);

    void getWifiException(int type);

    void searchWifi();

    void writeWifiReplay(int state);

    void onWriteWIFIData(byte[] value);

    void sendWifiInfo(HeightWifiInfo info);
}
