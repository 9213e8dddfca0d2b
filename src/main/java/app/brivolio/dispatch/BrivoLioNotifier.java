package app.brivolio.dispatch;

import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

import java.util.ArrayList;

/**
 * Static notification helpers for data events. Every body is empty, so calls have no effect, and
 * no argument, including a null listener, is ever dereferenced.
 */
public final class BrivoLioNotifier {

    public static void notifyDataReceived(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    public static void notifyDataStored(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    public static void notifyDataFinished(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    public static void notifyDataFailed(BrivoLioDataListener listener, BrivoLioData data, BrivoLioDevice device) {
    }

    public static void notifyDataListReceived(BrivoLioDataListener listener, ArrayList dataList, boolean finished, BrivoLioDevice device) {
    }
}
