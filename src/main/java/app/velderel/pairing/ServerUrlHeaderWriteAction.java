/*
 * Ends the server URL header write with success when the reply's flag is exactly 1, and with a
 * pair-net connect failure otherwise.
 */
package app.velderel.pairing;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class ServerUrlHeaderWriteAction implements WriteRequestDoneAction {
    @Override
    public final void runOnReceiveData(final int[] array, final SingleTask singleTask) {
        // index 2 carries the device's result flag; 1 means success
        if (array[2] == 1) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
            return;
        }
        // Reached for every flag other than 1, such as 0 or 2; a reply shorter than three values
        // throws ArrayIndexOutOfBoundsException before either branch.
        singleTask.acceptResponse(LibProtocolResponse.PAIR_NET_FAIL_CONNECT_ERROR);
    }
}
