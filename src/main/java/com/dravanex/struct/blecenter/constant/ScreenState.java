package com.dravanex.struct.blecenter.constant;

/**
 * Screen state a slim scale reports in its status byte: 0 off, anything else on.
 */
public enum ScreenState {
    SCREEN_OFF,
    SCREEN_ON;

    public static ScreenState createByByte(int status) {
        return status == 0 ? SCREEN_OFF : SCREEN_ON;
    }
}
