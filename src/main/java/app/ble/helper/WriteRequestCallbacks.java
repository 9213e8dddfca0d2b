/*
 * Static helpers that pass write-request results to a WriteRequestDoneAction along with their
 * SingleTask; the class holds no fields, so calls share no state.
 */
package app.ble.helper;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

public final class WriteRequestCallbacks {
   public static void runOnError(WriteRequestDoneAction action, LibResponse response, SingleTask task) {
   }

   @Deprecated
   public static void runOnReceiveData(WriteRequestDoneAction action, byte[] data, SingleTask task) {
   }

   public static void runOnReceiveIntData(WriteRequestDoneAction action, int[] data, SingleTask task) {
      // Like the read path, the int data is turned into a byte array through ConvertUtils before
      // it reaches the action.
      action.runOnReceiveData(ConvertUtils.intArrayToByteArray(data), task);
   }

   public static void runOnFinally(WriteRequestDoneAction action, SingleTask task) {
   }
}
