package com.dravanex.wrist.utils;

import java.util.List;

/**
 * Byte conversions of the wristband protocol. Multi-byte numbers on the wire are little-endian.
 */
public class ConvertUtils {

    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. "02 01"; null gives "".
     */
    public static String bytesToHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", data[i] & 0xff));
        }
        return builder.toString();
    }

    /**
     * Unsigned bytes joined with the first as the most significant: (0x01, 0x02) gives 0x0102.
     */
    public static int convertInt(byte... data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * len bytes from offset read little-endian (the first byte is the least significant).
     */
    public static int toRevInt(byte[] data, int offset, int len) {
        int value = 0;
        for (int i = len - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    /**
     * value as len bytes, the most significant first.
     */
    public static byte[] int2Bytes(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[len - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] listToBytes(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }
}
