/*
 * Contract for turning raw frame bytes into results for a replaceable user.
 */
package com.dravanex.qnheightdecoder.decode;

import com.dravanex.qnheightdecoder.model.HeightUser;

import java.util.UUID;

public interface HeightDecoder {
    void decode(UUID characteristicUuid, byte[] value);
    void setHeightUser(HeightUser heightUser);
}
