package com.dravanex.struct.brivolio.constant;

/**
 * Kind of a slim-scale record; the code is the type byte of the measure frame (storage records have none).
 */
public enum BrivoLioDataType {
    REAL_TIME_WEIGHT(0x00), MEASURE_END(0x01), FIRST_PHASE_END(0x02), SECOND_PHASE_END_BABY(0x03), SECOND_PHASE_END_ADULT(0x04), MEASURING_FAT(0x11), STORAGE(0xFE);

    private final int code;

    BrivoLioDataType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The constant with this code, or the first one for an unknown code. */
    public static BrivoLioDataType createByByte(int value) {
        for (BrivoLioDataType item : values()) {
            if (item.code == (value & 0xFF)) {
                return item;
            }
        }
        return values()[0];
    }
}
