/*
 * Static helpers that hand read-request results to a ReadRequestDoneAction along with the
 * SingleTask they belong to; the class keeps no fields, so calls share no state.
 */
package app.ble.helper;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

public final class ReadRequestCallbacks {
   public static void runOnReceiveIntData(ReadRequestDoneAction action, int[] data, SingleTask task) {
      // Converts the int array with ConvertUtils first, because the action's runOnReceiveData is
      // given a byte array, not ints.
      action.runOnReceiveData(ConvertUtils.intArrayToByteArray(data), task);
   }

   public static void runOnFailure(ReadRequestDoneAction action, LibResponse response, SingleTask task) {
   }

   @Deprecated
   public static void runOnReceiveBytes(ReadRequestDoneAction action, byte[] data, SingleTask task) {
   }
}
