/*
 * Each of the three callbacks passes this adapter and its unchanged arguments to the matching
 * static method of VeldeRelDataCallbacks, so that class defines the fallback behaviour.
 */
package hmod;

import velderel.callback.VeldeRelDataCallbacks;

import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.model.VeldeRelData;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

import java.util.ArrayList;

/**
 * Fallback listener used by BroadcastFlowControl when VeldeRelManager has no listener
 * registered. It forwards each event to VeldeRelDataCallbacks.
 */
public final class DataListenerAdapter implements VeldeRelDataListener {
    @Override
    public void onGetMeasureEndData(VeldeRelData data, VeldeRelDevice device) {
        VeldeRelDataCallbacks.onGetMeasureEndData(this, data, device);
    }

    @Override
    public void onGetMeasureErrorData(VeldeRelData data, VeldeRelDevice device) {
        VeldeRelDataCallbacks.onGetMeasureErrorData(this, data, device);
    }

    /**
     * BroadcastFlowControl never calls this method; only the end and error callbacks are reached
     * from it.
     */
    @Override
    public void onGetStorageData(ArrayList list, boolean receivedComplete, VeldeRelDevice device) {
        VeldeRelDataCallbacks.onGetStorageData(this, list, receivedComplete, device);
    }
}
