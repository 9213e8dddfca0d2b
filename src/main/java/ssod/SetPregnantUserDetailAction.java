/*
 * Handles the reply to writing a pregnant user's detail info. The status at data[2] becomes
 * SUCCESS or SET_PREGNANT_USER_DETAIL_INFO_FAIL and is accepted on the task. Both replies and
 * errors are posted to the controller's user listener on the main handler. Byte replies and the
 * finally step go to WriteRequestCallbacks.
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

public final class SetPregnantUserDetailAction implements WriteRequestDoneAction {
    public final BrivoLioProfile controller;

    public SetPregnantUserDetailAction(BrivoLioProfile controller) {
        this.controller = controller;
    }

    @Override
    public final void runOnError(final LibResponse response, SingleTask singleTask) {
        // The error response is forwarded unchanged; the task is not given a response here.
        BleOperator.postMainHandler(new Runnable() {
            public void run() {
                BrivoLioProfile flowController = SetPregnantUserDetailAction.this.controller;
                flowController.getUserListener().onSetPregnantUserDetailInfoResult(response, SetPregnantUserDetailAction.this.controller.getDevice());
            }
        });
    }

    @Override
    public final void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Example: data[2] == 1 gives SUCCESS, data[2] == 0 gives
        // SET_PREGNANT_USER_DETAIL_INFO_FAIL; fewer than three entries throws
        // ArrayIndexOutOfBoundsException.
        final LibResponse response = data[2] == 1 ? LibCommonResponse.SUCCESS : LibUserResponse.SET_PREGNANT_USER_DETAIL_INFO_FAIL;
        // Accepting before posting means the task holds its result before the listener runs on the
        // main handler.
        singleTask.acceptResponse(response);
        BleOperator.postMainHandler(new Runnable() {
            public void run() {
                BrivoLioProfile flowController = SetPregnantUserDetailAction.this.controller;
                flowController.getUserListener().onSetPregnantUserDetailInfoResult(response, SetPregnantUserDetailAction.this.controller.getDevice());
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
