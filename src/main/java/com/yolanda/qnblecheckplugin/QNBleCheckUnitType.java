package com.yolanda.qnblecheckplugin;

/**
 * Unit the scale shows during the self-check measurement; code as the scale's unit byte.
 */
public enum QNBleCheckUnitType {
    QNBleCheckUnitTypeKG(1),
    QNBleCheckUnitTypeLb(2),
    QNBleCheckUnitTypeJin(4);

    private final int code;

    QNBleCheckUnitType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
