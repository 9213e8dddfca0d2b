/*
 * Completion callback for the OTA URL header write (command 110) in the pairing sequence. It
 * decides the task's outcome from the device's int reply. The error, finally and byte-reply
 * callbacks are passed unchanged to the shared WriteRequestCallbacks helper.
 */
package app.velderel.pairing;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class OtaUrlWriteAction implements WriteRequestDoneAction {

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Index 2 holds the device's status. For example, a reply {111, x, 1, ...} accepts
        // SUCCESS, while {111, x, 0, ...} fails with PAIR_NET_FAIL_CONNECT_ERROR.
        if (data[2] == 1) {
            singleTask.acceptResponse(LibCommonResponse.SUCCESS);
        } else {
            singleTask.acceptResponse(LibProtocolResponse.PAIR_NET_FAIL_CONNECT_ERROR);
        }
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        WriteRequestCallbacks.runOnError(this, libResponse, singleTask);
    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        WriteRequestCallbacks.runOnFinally(this, singleTask);
    }

    @Override
    public void runOnReceiveData(byte[] data, SingleTask singleTask) {
        WriteRequestCallbacks.runOnReceiveData(this, data, singleTask);
    }
}
