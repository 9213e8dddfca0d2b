/*
 * Completion hook for a write request. Data received on the int-array path settles the task as
 * SUCCESS, and runOnFinally tells the holder's executor that interaction is allowed again. Error
 * and raw-byte callbacks are forwarded to WriteRequestCallbacks along with this handler.
 */
package app.velderel.session;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class WriteDoneHandler implements WriteRequestDoneAction {

    public final NewFlowControl holder;

    public WriteDoneHandler(NewFlowControl holder) {
        this.holder = holder;
    }

    @Override
    public final void runOnFinally(SingleTask task) {
        NewFlowControl.getExecutor(holder).noticeAllowInteract(LibCommonResponse.SUCCESS);
    }

    @Override
    public final void runOnReceiveData(int[] valueDecode, SingleTask task) {
        // The content of valueDecode is not inspected, so any reply counts as success.
        task.acceptResponse(LibCommonResponse.SUCCESS);
    }

    @Override
    public void runOnError(LibResponse response, SingleTask task) {
        WriteRequestCallbacks.runOnError(this, response, task);
    }

    @Override
    public void runOnReceiveData(byte[] data, SingleTask task) {
        WriteRequestCallbacks.runOnReceiveData(this, data, task);
    }

}
