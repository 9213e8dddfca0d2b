/*
 * Static notification entry points for a BrivoLio event listener, one method per event kind:
 * device error, user info received, measurement, user measurement, pairing, OTA, start, stop,
 * battery, user data, user sync and login. Each method takes the listener and the device the event
 * concerns. Every method except notifyUserInfoReceived also takes a LibResponse. The user-measure,
 * user-data and user-sync variants also take the BrivoLioUser involved.
 */
package app.brivolio.dispatch;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;

public final class BrivoLioEventNotifier {

    public static void notifyDeviceError(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }

    /**
     * The only entry point that takes a BrivoLioUserInfo in place of a LibResponse.
     */
    public static void notifyUserInfoReceived(BrivoLioEventListener listener, BrivoLioUserInfo userInfo, BrivoLioDevice device) {
    }

    public static void notifyMeasureResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }

    /**
     * Same parameter shape as notifyUserDataResult and notifyUserSyncResult: response, device and
     * the user concerned.
     */
    public static void notifyUserMeasureResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device, BrivoLioUser user) {
    }

    public static void notifyPairingResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }

    public static void notifyOtaResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }

    public static void notifyStartResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }

    public static void notifyStopResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }

    public static void notifyBatteryResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }

    public static void notifyUserDataResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device, BrivoLioUser user) {
    }

    public static void notifyUserSyncResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device, BrivoLioUser user) {
    }

    public static void notifyLoginResult(BrivoLioEventListener listener, LibResponse response, BrivoLioDevice device) {
    }
}
