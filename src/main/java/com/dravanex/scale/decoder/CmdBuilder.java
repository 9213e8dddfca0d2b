package com.dravanex.scale.decoder;

import com.dravanex.scale.utils.ConvertUtils;

/**
 * Frames the app writes to a scale: command, total length, payload, then the sum of all
 * previous bytes modulo 256.
 */
public final class CmdBuilder {

    private CmdBuilder() {
    }

    public static byte[] buildCmd(int cmd, Object... payload) {
        return ConvertUtils.cmdWithCntCheckSum(cmd, payload);
    }

    public static byte[] build(int cmd, Object... payload) {
        return buildCmd(cmd, payload);
    }

    /**
     * 0x1F: tells the scale the measurement was received (0x10) or dropped (0xFF).
     */
    public static byte[] buildOverCmd(int deviceType, int result) {
        return buildCmd(0x1F, deviceType, result);
    }
}
