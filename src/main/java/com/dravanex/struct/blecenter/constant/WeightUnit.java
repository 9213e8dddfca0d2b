package com.dravanex.struct.blecenter.constant;

/**
 * Weight unit with the code a scale uses for it.
 */
public enum WeightUnit {
    NO_CHANGE(0x00),
    KG(0x01),
    LB(0x02),
    JIN(0x04),
    ST_LB(0x08),
    ST(0x10);

    private final int bleCode;

    WeightUnit(int bleCode) {
        this.bleCode = bleCode;
    }

    public int getBleCode() {
        return bleCode;
    }
}
