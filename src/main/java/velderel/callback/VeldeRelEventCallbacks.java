package velderel.callback;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

/**
 * Static helpers for height meter events that take the listener as the first argument.
 */
public final class VeldeRelEventCallbacks {
   public static void onEventEnd(VeldeRelEventListener listener, VeldeRelDevice device) {
   }

   public static void onEventError(VeldeRelEventListener listener, LibResponse response, VeldeRelDevice device) {
   }

   /**
    * Unlike the other methods here, this one takes two LibResponse values and no device. The value
    * is a boxed Integer and may be null.
    */
   public static void onEventResult(VeldeRelEventListener listener, LibResponse response, Integer value, LibResponse otherResponse) {
   }

   public static void onEventMessage(VeldeRelEventListener listener, String message, int code, VeldeRelDevice device) {
   }

   public static void onEventStart(VeldeRelEventListener listener, VeldeRelDevice device) {
   }
}
