/*
 * Static entry points that pass BrivoLio measurement data for one device to a data listener. The
 * callbacks cover first-phase end, measure end, in-progress fat, real-time and stored data. Each
 * single-record method takes one BrivoLioData.
 */
package app.brivolio.dispatch;

import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import java.util.ArrayList;

public final class BrivoLioNotifier {

    public static void onGetFirstPhaseEndData(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    public static void onGetMeasureEndData(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    public static void onGetMeasuringFatData(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    public static void onGetRealTimeData(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    /**
     * Stored data comes as an untyped ArrayList of records, together with the isCallBackNormally
     * flag, rather than as one BrivoLioData.
     */
    public static void onGetStorageData(BrivoLioDataListener listener, ArrayList dataList, boolean isCallBackNormally, BrivoLioDevice device) {
    }
}
