/*
 * Handles the device's reply to a delete-user write. A reply's status value becomes SUCCESS or
 * DELETE_USER_FAIL and is recorded on the task. On both a reply and an error, the result is posted
 * to the controller's user listener on the main handler. Byte-array replies and the finally step
 * are handed to WriteRequestCallbacks together with this action.
 */
package ssod;

import brivolio.BrivoLioProfile;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

public final class DeleteUserAction implements WriteRequestDoneAction {
    public final BrivoLioProfile controller;

    public DeleteUserAction(BrivoLioProfile controller) {
        this.controller = controller;
    }

    @Override
    public final void runOnError(final LibResponse response, SingleTask singleTask) {
        // On error the task is not given a response here; only the listener hears about it, with
        // the response passed in.
        BleOperator.postMainHandler(new Runnable() {
            public void run() {
                BrivoLioProfile flowController = DeleteUserAction.this.controller;
                flowController.getUserListener().onDeleteUserResult(response, DeleteUserAction.this.controller.getDevice());
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Status sits at index 4: data[4] == 1 gives SUCCESS, any other value such as 0 gives
        // DELETE_USER_FAIL. An array shorter than five entries throws
        // ArrayIndexOutOfBoundsException.
        final LibResponse response = data[4] == 1 ? LibCommonResponse.SUCCESS : LibUserResponse.DELETE_USER_FAIL;
        // The task gets the response at once, while the listener call runs later on the main
        // handler.
        singleTask.acceptResponse(response);
        BleOperator.postMainHandler(new Runnable() {
            public void run() {
                BrivoLioProfile flowController = DeleteUserAction.this.controller;
                flowController.getUserListener().onDeleteUserResult(response, DeleteUserAction.this.controller.getDevice());
            }
        });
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
