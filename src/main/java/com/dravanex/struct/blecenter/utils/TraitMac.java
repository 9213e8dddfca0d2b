/*
 * Makes one random six-byte MAC-style address per instance, with a shared instance created at
 * class load. It keeps the address as an array, as a colon-separated hex string and as a
 * three-byte short form.
 */
package com.dravanex.struct.blecenter.utils;

import java.util.Random;

public class TraitMac {

    // 随机获取一个1到254之间的值
    public static int randomByte(Random random) {
        return random.nextInt(254) + 1;
    }

    public static final TraitMac instance = new TraitMac();

    public static TraitMac getInstance(){
        return instance;
    }

    /**
     * Each entry is in 1 to 254, so no byte is 00 or ff.
     */
    public final int [] macArray = new int[6];
    public final String macStr;
    public final String shortMacStr;

    public TraitMac() {
        Random rand = new Random();
        for (int i = 0; i < 6; i++) {
            macArray[i] = randomByte(rand);
        }
        macStr = toMacString(macArray);
        // The short form uses the first three bytes, so {1, 171, 254, ...} gives 01:ab:fe.
        shortMacStr = toMacString(new int[]{macArray[0], macArray[1], macArray[2]});
    }

    public int[] getMacArray() {
        return macArray;
    }

    public String getMacStr() {
        return macStr;
    }

    public String getShortMacStr() {
        return shortMacStr;
    }

    // 转换为字符串
    public static String toMacString(int[] macArray) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < macArray.length; i++) {
            builder.append(String.format("%02x", macArray[i]));
            // Skips the separator after the last byte; an empty array gives an empty string.
            if (i == macArray.length - 1) {
                continue;
            }
            builder.append(":");
        }
        return builder.toString();
    }

}
