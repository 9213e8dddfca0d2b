package com.dravanex.struct.brivolio.constant;

import java.util.UUID;

/**
 * GATT service F500 of the slim scale: F501 notify, F502 write.
 */
public enum BrivoLioUUID {
    SLIM_SCALE_SERVICE_F500("0000f500-0000-1000-8000-00805f9b34fb"),
    SLIM_SCALE_CHARACTERISTIC_F501("0000f501-0000-1000-8000-00805f9b34fb"),
    SLIM_SCALE_CHARACTERISTIC_F502("0000f502-0000-1000-8000-00805f9b34fb");

    private final UUID uuid;

    BrivoLioUUID(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }

    public UUID getUUID() {
        return uuid;
    }
}
