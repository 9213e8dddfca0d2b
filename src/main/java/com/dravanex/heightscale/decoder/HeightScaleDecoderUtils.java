/*
 * Static helpers that carry out device operations for whichever HeightScaleDecoder is passed in.
 * HeightCP30ADecoderImpl forwards its reset, config, WiFi and device-info calls here. Every action
 * body is empty, and each of the four isSupport checks returns false for any decoder.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.model.HeightDeviceInfo;

public final class HeightScaleDecoderUtils {

    public static void readDeviceInfo(HeightScaleDecoder decoder) {
    }

    public static void startScanWifi(HeightScaleDecoder decoder) {
    }

    public static void clearWifiConfig(HeightScaleDecoder decoder) {
    }

    public static void setHeightScaleConfig(HeightScaleDecoder decoder, HeightDeviceInfo deviceConfig) {
    }

    public static void resetFactory(HeightScaleDecoder decoder) {
    }

    public static boolean isSupportDeviceInfoRead(HeightScaleDecoder decoder) {
        return false;
    }

    public static boolean isSupportDeviceScanWifi(HeightScaleDecoder decoder) {
        return false;
    }

    public static boolean isSupportInitFac(HeightScaleDecoder decoder) {
        return false;
    }

    public static boolean isSupportWifiCtrl(HeightScaleDecoder decoder) {
        return false;
    }

    public static void fetchWifiConfig(HeightScaleDecoder decoder) {
    }
}
