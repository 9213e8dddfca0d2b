/*
 * Static entry points that each pair a VeldeRelDataListener with a VeldeRelDevice and a
 * measurement result, an error result or a batch of stored records.
 */
package velderel.callback;

import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.model.VeldeRelData;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

import java.util.ArrayList;

public final class VeldeRelDataCallbacks {
   public static void onGetMeasureEndData(VeldeRelDataListener listener, VeldeRelData data, VeldeRelDevice device) {
   }

   /**
    * isEnd travels with each batch; list is a raw ArrayList, so its element type is not checked at
    * compile time.
    */
   public static void onGetStorageData(VeldeRelDataListener listener, ArrayList list, boolean isEnd, VeldeRelDevice device) {
   }

   public static void onGetMeasureErrorData(VeldeRelDataListener listener, VeldeRelData data, VeldeRelDevice device) {
   }
}
