package com.dravanex.struct.brivolio.constant;

/**
 * Weekday of the scale alarm; the code is its bit in the alarm-day byte.
 */
public enum AlarmDay {
    SUNDAY(0x01), MONDAY(0x02), TUESDAY(0x04), WEDNESDAY(0x08), THURSDAY(0x10), FRIDAY(0x20), SATURDAY(0x40);

    private final int code;

    AlarmDay(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static AlarmDay createByByte(int value) {
        for (AlarmDay item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
