/*
 * Lists the fascial gun models and maps a numeric type code to one of them.
 */
package com.dravanex.fascialgun.constant;

/**
 * @function 按摩枪类型
 */
public enum GunType {

    TFT_360,
    BLE_AI,
    HI_LINK,
    J2_AND_HI_LINK,
    CM40F;


    /**
     * Code 3 gives CM40F, 2 gives BLE_AI, and 1 or any other value gives TFT_360; HI_LINK and
     * J2_AND_HI_LINK are never returned.
     */
    public static GunType decodeGunType(int value) {
        switch (value) {
            case 3:
                return CM40F;
            case 2:
                return BLE_AI;
            case 1:
                return TFT_360;
            default:
                return TFT_360;
        }
    }

}
