package com.dravanex.scale.ota.jieli;

import java.util.UUID;

/**
 * The service and characteristics of a JieLi chip's OTA channel.
 */
public enum JieLiUUID {
    JIE_LI_SERVICE_AE00("0000ae00-0000-1000-8000-00805f9b34fb"),
    JIE_LI_CHARACTERISTIC_AE01("0000ae01-0000-1000-8000-00805f9b34fb"),
    JIE_LI_CHARACTERISTIC_AE02("0000ae02-0000-1000-8000-00805f9b34fb");

    private final UUID uuid;

    JieLiUUID(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }

    public UUID getUUID() {
        return uuid;
    }
}
