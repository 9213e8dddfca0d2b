/*
 * Static notify helpers, one for each height-scale event: factory reset, device info, WiFi clear,
 * SSID success or failure, scan result and scan finish. Each takes the HeightScaleDecoderCallBack
 * plus the event's value, and every body shown is empty, so a call leaves the callback untouched.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;

public final class HeightScaleCallbackUtils {

    public static void notifyResetFactory(HeightScaleDecoderCallBack callBack, boolean isReset) {

    }


    public static void notifyHeightDeviceInfo(HeightScaleDecoderCallBack callBack, HeightDeviceInfo info) {
    }

    public static void notifyClearWifiConfig(HeightScaleDecoderCallBack callBack, boolean isClear) {
    }

    public static void notifyGetWifiSSIDFail(HeightScaleDecoderCallBack callBack) {
    }

    public static void notifyGetWifiSSIDSuccess(HeightScaleDecoderCallBack callBack, String ssid) {
    }

    public static void notifyScanWifiInfo(HeightScaleDecoderCallBack callBack, HeightScaleWiFIInfo info) {
    }

    public static void notifyScanWifiFinish(HeightScaleDecoderCallBack callBack, int count) {
    }

}
