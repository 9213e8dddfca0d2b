package com.dravanex.struct.blecenter.constant;

/**
 * Length unit with the code a height meter uses for it (LegacyDecoder: 1 cm, 2 ft:in, 3 in).
 */
public enum LengthUnit {
    NO_CHANGE(0x00),
    CM(0x01),
    FT_IN(0x02),
    IN(0x03),
    FT(0x04);

    private final int bleCode;

    LengthUnit(int bleCode) {
        this.bleCode = bleCode;
    }

    public int getBleCode() {
        return bleCode;
    }

    /**
     * An unknown code gives CM.
     */
    public static LengthUnit createByByte(int code) {
        for (LengthUnit unit : values()) {
            if (unit != NO_CHANGE && unit.bleCode == code) {
                return unit;
            }
        }
        return CM;
    }
}
