package ssod;

import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import app.brivolio.dispatch.BrivoLioNotifier;

import java.util.ArrayList;

// 测量数据转发
public final class BrivoLioDataForwarder implements BrivoLioDataListener {
    /**
     * Each callback hands its arguments unchanged to one BrivoLioNotifier method, with this
     * forwarder as the first argument. Nothing is filtered, copied or moved to another thread
     * here.
     */
    @Override
    public void onGetFirstPhaseEndData(BrivoLioData data, BrivoLioDevice device) {
        BrivoLioNotifier.onGetFirstPhaseEndData(this, data, device);
    }

    @Override
    public void onGetMeasureEndData(BrivoLioData data, BrivoLioDevice device) {
        BrivoLioNotifier.onGetMeasureEndData(this, data, device);
    }

    @Override
    public void onGetMeasuringFatData(BrivoLioData data, BrivoLioDevice device) {
        BrivoLioNotifier.onGetMeasuringFatData(this, data, device);
    }

    @Override
    public void onGetRealTimeData(BrivoLioData data, BrivoLioDevice device) {
        BrivoLioNotifier.onGetRealTimeData(this, data, device);
    }

    /**
     * The stored list is passed on as received, and the isCallBackNormally flag is forwarded untouched.
     */
    @Override
    public void onGetStorageData(ArrayList data, boolean isCallBackNormally, BrivoLioDevice device) {
        BrivoLioNotifier.onGetStorageData(this, data, isCallBackNormally, device);
    }
}
