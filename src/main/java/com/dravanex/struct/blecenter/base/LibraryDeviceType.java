package com.dravanex.struct.blecenter.base;

/**
 * Device families the library recognises. Parcels store the ordinal, so the order is fixed.
 */
public enum LibraryDeviceType {
    UNKNOWN,
    OLD_BROADCAST_HEIGHT_METER,
    OLD_SINGLE_HEIGHT_METER,
    OLD_DOUBLE_HEIGHT_METER,
    NEW_HEIGHT_METER,
    SLIM_SCALE
}
