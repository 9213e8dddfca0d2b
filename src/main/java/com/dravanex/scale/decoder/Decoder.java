package com.dravanex.scale.decoder;

import java.util.UUID;

/**
 * Turns the bytes a scale sends on a characteristic into measurements.
 */
public interface Decoder {

    void decode(UUID uuid, byte[] data);
}
