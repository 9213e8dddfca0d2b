/*
 * Handles the reply to a reset write. Status is read at data[2] instead of data[4], recorded on
 * the task, and reported through onResetResult. Unlike the other user actions, the listener is
 * called directly on the calling thread rather than posted to the main handler.
 */
package ssod;

import brivolio.BrivoLioProfile;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

public final class ResetDeviceAction implements WriteRequestDoneAction {
    public final BrivoLioProfile controller;

    public ResetDeviceAction(BrivoLioProfile controller) {
        this.controller = controller;
    }

    @Override
    public final void runOnError(LibResponse response, SingleTask singleTask) {
        // Errors go straight to the listener; no response is accepted on the task here.
        this.controller.getUserListener().onResetResult(response, this.controller.getDevice());
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // data[2] == 1 gives SUCCESS, anything else RESET_FAIL; the array needs at least three
        // entries.
        LibResponse response = data[2] == 1 ? LibCommonResponse.SUCCESS : BrivoLioResponse.RESET_FAIL;
        singleTask.acceptResponse(response);
        this.controller.getUserListener().onResetResult(response, this.controller.getDevice());
    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        WriteRequestCallbacks.runOnFinally(this, singleTask);
    }

    @Override
    public void runOnReceiveData(byte[] bytes, SingleTask singleTask) {
        WriteRequestCallbacks.runOnReceiveData(this, bytes, singleTask);
    }
}
