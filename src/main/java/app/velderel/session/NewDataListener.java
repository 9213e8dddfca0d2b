package app.velderel.session;

import velderel.callback.VeldeRelDataCallbacks;

import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.model.VeldeRelData;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

import java.util.ArrayList;

/**
 * Passes each data callback unchanged to VeldeRelDataCallbacks, with this instance as the
 * source. storageData may be empty when a storage report is forced.
 */
public final class NewDataListener implements VeldeRelDataListener {

    @Override
    public void onGetMeasureErrorData(VeldeRelData data, VeldeRelDevice device) {
        VeldeRelDataCallbacks.onGetMeasureErrorData(this, data, device);
    }

    @Override
    public void onGetMeasureEndData(VeldeRelData data, VeldeRelDevice device) {
        VeldeRelDataCallbacks.onGetMeasureEndData(this, data, device);
    }

    @Override
    public void onGetStorageData(ArrayList storageData, boolean fromDone, VeldeRelDevice device) {
        VeldeRelDataCallbacks.onGetStorageData(this, storageData, fromDone, device);
    }

}
