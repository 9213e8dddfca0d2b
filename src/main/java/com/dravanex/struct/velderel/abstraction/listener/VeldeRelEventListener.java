package com.dravanex.struct.velderel.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

/**
 * Event callbacks. VeldeRelManager only stores the listener and hands it out through its
 * getter.
 */
public interface VeldeRelEventListener {
    void onStartPairNet(VeldeRelDevice veldeRelDevice);

    void onGetWifiInfo(String resultArr, int i, VeldeRelDevice veldeRelDevice);

    void onPairNetSuccess(VeldeRelDevice veldeRelDevice);

    void onPairNetFail(LibResponse responseCode, VeldeRelDevice veldeRelDevice);

    void onSetUserResult(LibResponse response, Integer resultCode, LibResponse userHeightParam);
}
