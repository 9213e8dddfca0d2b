package velderel.callback;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

/**
 * Static helpers for height meter events that take the listener as the first argument.
 */
public final class VeldeRelEventCallbacks {
   public static void onPairNetSuccess(VeldeRelEventListener listener, VeldeRelDevice device) {
   }

   public static void onPairNetFail(VeldeRelEventListener listener, LibResponse response, VeldeRelDevice device) {
   }

   /**
    * Unlike the other methods here, this one takes two LibResponse values and no device. userIndex
    * is a boxed Integer and may be null.
    */
   public static void onSetUserResult(VeldeRelEventListener listener, LibResponse setUserResult, Integer userIndex, LibResponse setUnitResult) {
   }

   public static void onGetWifiInfo(VeldeRelEventListener listener, String ssid, int rssi, VeldeRelDevice device) {
   }

   public static void onStartPairNet(VeldeRelEventListener listener, VeldeRelDevice device) {
   }
}
