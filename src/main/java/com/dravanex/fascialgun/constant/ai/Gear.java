/*
 * Names the massage gun gears and converts between a gear and its one-byte device code, where the
 * meaning of code 5 depends on the gun type. createByByte decodes a code and getCode encodes a
 * gear. Both take the GunType so that CM40F, which has a fifth gear, can move AI to code 6.
 */
package com.dravanex.fascialgun.constant.ai;

import com.dravanex.fascialgun.constant.GunType;

/**
 * @function 按摩枪档位
 */
public enum Gear {
    /**
     * 第一档
     */
    FIRST,
    /**
     * 第二档
     */
    SECOND,
    /**
     * 第三档
     */
    THIRD,
    /**
     * 第四档
     */
    FOURTH,
    /**
     * 第五档
     */
    FIFTH,
    /**
     * 自动档
     */
    AI,
    ;

    /**
     * Bytes 1 to 4 map to FIRST to FOURTH; 5 is FIFTH on CM40F and AI otherwise; 6 is AI; any
     * other byte, such as 0 or 7, falls back to FIRST. A null gunType takes the non-CM40F branch.
     */
    public static Gear createByByte(byte value, GunType gunType) {
        Gear gear = FIRST;
        switch (value) {
            case 1:
                gear = FIRST;
                break;
            case 2:
                gear = SECOND;
                break;
            case 3:
                gear = THIRD;
                break;
            case 4:
                gear = FOURTH;
                break;
            case 5:
                if (gunType == GunType.CM40F) {
                    gear = FIFTH;
                } else {
                    gear = AI;
                }
                break;
            case 6:
                gear = AI;
                break;
        }
        return gear;
    }

    /**
     * Inverse of createByByte: FIRST to FIFTH give codes 1 to 5, and AI gives 6 on CM40F and 5
     * otherwise. Example: AI on BLE_AI encodes to 5, which createByByte with BLE_AI reads back as
     * AI.
     */
    public int getCode(GunType gunType) {
        int code = 1;
        switch (this) {
            case FIRST:
                code = 1;
                break;
            case SECOND:
                code = 2;
                break;
            case THIRD:
                code = 3;
                break;
            case FOURTH:
                code = 4;
                break;
            case FIFTH:
                code = 5;
                break;
            case AI:
                if (gunType == GunType.CM40F) {
                    code = 6;
                } else {
                    code = 5;
                }
                break;
        }
        return code;
    }

}
