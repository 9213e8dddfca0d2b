/*
 * Callbacks for Wi-Fi pairing progress and set-user results on height meters. Each method has an
 * empty default body, so implementers override only the events they need.
 */
package com.dravanex.struct.velderel.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

/**
 * Event callbacks. VeldeRelManager only stores the listener and hands it out through its
 * getter.
 */
public interface VeldeRelEventListener {
    default void onStartPairNet(VeldeRelDevice veldeRelDevice) {
    }

    default void onGetWifiInfo(String ssid, int rssi, VeldeRelDevice veldeRelDevice) {
    }

    default void onPairNetSuccess(VeldeRelDevice veldeRelDevice) {
    }

    default void onPairNetFail(LibResponse responseCode, VeldeRelDevice veldeRelDevice) {
    }

    /**
     * Reports the set-user response, the user index and the unit response as separate values.
     */
    default void onSetUserResult(LibResponse setUserResult, Integer userIndex, LibResponse setUnitResult) {
    }
}
