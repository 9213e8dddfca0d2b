package com.dravanex.struct.blecenter.constant;

/**
 * Screen type from bit 0 of a slim scale's function byte.
 */
public enum ScreenType {
    LED,
    LCD;

    public static ScreenType createByByte(int bit) {
        return bit == 0 ? LED : LCD;
    }
}
