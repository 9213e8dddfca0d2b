package com.dravanex.struct.brivolio.abstraction.listener;

import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import java.util.ArrayList;

/**
 * Measurements from a slim scale.
 */
public interface BrivoLioDataListener {
    default void onGetRealTimeData(BrivoLioData data, BrivoLioDevice device) {
    }

    default void onGetMeasuringFatData(BrivoLioData data, BrivoLioDevice device) {
    }

    default void onGetFirstPhaseEndData(BrivoLioData data, BrivoLioDevice device) {
    }

    default void onGetMeasureEndData(BrivoLioData data, BrivoLioDevice device) {
    }

    default void onGetStorageData(ArrayList<BrivoLioData> data, boolean isCallBackNormally, BrivoLioDevice device) {
    }
}
