package com.dravanex.rope.decode;

import com.dravanex.rope.model.RopeMeasureData;

import java.util.List;

/**
 * What RopeDecoderImpl reports: bytes to write and decoded results.
 */
public interface RopeDecoderCallback {
    void onWriteBleData(byte[] data);

    void onGetRealTimeRopeMeasureData(RopeMeasureData measureData);

    void onGetStorageRopeMeasureDataList(List<RopeMeasureData> measureDataList);

    void onSetRopeModeResult(boolean result);

    void onFinishNowModeResult(boolean result);

    void onDeviceReady();
}
