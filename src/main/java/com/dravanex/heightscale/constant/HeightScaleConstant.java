package com.dravanex.heightscale.constant;

import java.util.UUID;

/**
 * Services of the height-and-weight scales.
 */
public class HeightScaleConstant {
    public static final UUID UUID_HEIGHT_SCALE_SERVICES = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_HEIGHT_SCALE_READ = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_HEIGHT_SCALE_WRITE = UUID.fromString("0000fee2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_HEIGHT_SCALE_COMPAT_SERVICES = UUID.fromString("0000fed0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CP30A_HEIGHT_SCALE_SERVICES = UUID.fromString("0000fec0-0000-1000-8000-00805f9b34fb");
}
