package com.dravanex.fascialgun.decode;

import com.dravanex.fascialgun.model.FascialGunDevice;

import java.util.UUID;

/**
 * Common part of the three gun protocols: decoding one notification.
 */
public interface BaseFascialGunDecoder {
    void decode(UUID characteristicUuid, byte[] values, FascialGunDevice fascialGunDevice);
}
