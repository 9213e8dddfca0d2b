package com.dravanex.scale.model;

/**
 * Whether the person held the handle of an eight-electrode scale during the measurement. Travels
 * by ordinal in BleScaleData's parcel, so keep the order.
 */
public enum HallDetectionState {
    NOT_SUPPORT,
    HOLD_HANDLE,
    NOT_HOLD_HANDLE
}
