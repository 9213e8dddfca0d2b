package com.dravanex.rope.decode;

import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.model.RopeDevice;

import java.util.UUID;

/**
 * Protocol of the skipping rope: decodes its notifications and builds its commands.
 */
public interface RopeDecoder {
    void decode(UUID serviceUuid, byte[] value, RopeDevice device);

    void applyReceiveMeasureData();

    void finishNowSportMode();

    void clearDeviceStorageData();

    void readSingleStorageData();

    void readAllStorageData();

    void setRopeMode(RopeMode mode, int data);

    void stopDeviceSendStorageData();

    void syncTime();
}
