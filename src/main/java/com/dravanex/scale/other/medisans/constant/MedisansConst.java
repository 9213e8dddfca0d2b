package com.dravanex.scale.other.medisans.constant;

import java.util.UUID;

/**
 * Service of the Medisans scales (Bluetooth SIG Weight Scale service 0x181D).
 */
public class MedisansConst {
    public static final UUID UUID_MEDISANS_SERVICE = UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb");
}
