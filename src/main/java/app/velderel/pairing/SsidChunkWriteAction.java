/*
 * Completion callback for each SSID chunk write (command 98) during pairing. Any int reply
 * resolves the task as success. Errors, the finally step and byte replies are passed to the shared
 * WriteRequestCallbacks helper.
 */
package app.velderel.pairing;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class SsidChunkWriteAction implements WriteRequestDoneAction {

    @Override
    public void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Unlike the header actions, this does not check the reply's status value; any reply
        // counts as success.
        singleTask.acceptResponse(LibCommonResponse.SUCCESS);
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
