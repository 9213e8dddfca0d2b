package com.dravanex.struct.blecenter.constant;

/**
 * Unit a kitchen scale shows; NO_CHANGE leaves the device's unit as it is.
 */
public enum KitchenWeightUnit {
    NO_CHANGE
}
