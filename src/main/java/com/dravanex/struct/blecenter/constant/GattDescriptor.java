package com.dravanex.struct.blecenter.constant;

import java.util.UUID;

/**
 * Standard GATT descriptors.
 */
public enum GattDescriptor {
    CLIENT_CHARACTERISTIC_CONFIGURATION("00002902-0000-1000-8000-00805f9b34fb");

    private final UUID uuid;

    GattDescriptor(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }

    public UUID getUUID() {
        return uuid;
    }
}
