package com.dravanex.struct.blecenter.ota;

import com.dravanex.struct.blecenter.opera.BleProfileExecutor;

/**
 * Adds an executor's OTA characteristics once its regular ones are known.
 */
public interface RealAddOtaCharacteristic {
    void realExecute(BleProfileExecutor executor);
}
