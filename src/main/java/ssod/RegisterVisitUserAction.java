/*
 * One action serves two user writes, chosen by operationType: register when it is 1, visit
 * otherwise. A reply's status at data[4] becomes SUCCESS or the matching failure and is recorded
 * on the task. After success, a register stores the slot index from data[3] on
 * controller.currentUser and clears its need-register flag. Both kinds then call
 * sendUserSelection. Every path, errors included, posts the result with currentUser to the user
 * listener on the main handler.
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

public final class RegisterVisitUserAction implements WriteRequestDoneAction {
    public final BrivoLioProfile controller;
    /**
     * Only the value 1 selects the register path; 0 and every other value take the visit path.
     */
    public final int operationType;

    public RegisterVisitUserAction(BrivoLioProfile controller, int operationType) {
        this.controller = controller;
        this.operationType = operationType;
    }

    @Override
    public final void runOnError(final LibResponse response, final SingleTask singleTask) {
        // Errors change neither the task's response nor currentUser; they only pick which listener
        // callback receives the error response.
        if (this.operationType == 1) {
            BleOperator.postMainHandler(new Runnable() {
                public void run() {
                    BrivoLioProfile flowController = RegisterVisitUserAction.this.controller;
                    flowController.getUserListener().onRegisterUserResult(response, RegisterVisitUserAction.this.controller.getDevice(), RegisterVisitUserAction.this.controller.currentUser);
                }
            });
        } else {
            BleOperator.postMainHandler(new Runnable() {
                public void run() {
                    BrivoLioProfile flowController = RegisterVisitUserAction.this.controller;
                    flowController.getUserListener().onVisitUserResult(response, RegisterVisitUserAction.this.controller.getDevice(), RegisterVisitUserAction.this.controller.currentUser);
                }
            });
        }

    }

    @Override
    public final void runOnReceiveData(int[] data, final SingleTask singleTask) {
        boolean isRegister = this.operationType == 1;
        // Needs at least five entries; data[4] == 1 is the only value counted as success.
        boolean success = data[4] == 1;
        if (isRegister) {
            final LibResponse response = success ? LibCommonResponse.SUCCESS : LibUserResponse.REGISTER_USER_FAIL;
            // The response is accepted before currentUser is changed or the selection is sent.
            singleTask.acceptResponse(response);
            if (response.isSuccess()) {
                // Worked example: data = {a, b, c, 2, 1} gives SUCCESS, so currentUser gets index
                // 2 and needRegister false, then sendUserSelection runs.
                this.controller.currentUser.setIndex(data[3]);
                this.controller.currentUser.setNeedRegister(false);
                this.controller.sendUserSelection();
            }

            // The runnable reads controller.currentUser when it runs, not when it is posted.
            BleOperator.postMainHandler(new Runnable() {
                public void run() {
                    BrivoLioProfile flowController = RegisterVisitUserAction.this.controller;
                    flowController.getUserListener().onRegisterUserResult(response, RegisterVisitUserAction.this.controller.getDevice(), RegisterVisitUserAction.this.controller.currentUser);
                }
            });
        } else {
            // A failed visit maps to VISIT_USER_FAIL and leaves currentUser untouched.
            final LibResponse response = success ? LibCommonResponse.SUCCESS : LibUserResponse.VISIT_USER_FAIL;
            singleTask.acceptResponse(response);
            if (response.isSuccess()) {
                // A successful visit sends the selection without changing currentUser's index or
                // flag.
                this.controller.sendUserSelection();
            }

            BleOperator.postMainHandler(new Runnable() {
                public void run() {
                    BrivoLioProfile flowController = RegisterVisitUserAction.this.controller;
                    flowController.getUserListener().onVisitUserResult(response, RegisterVisitUserAction.this.controller.getDevice(), RegisterVisitUserAction.this.controller.currentUser);
                }
            });
        }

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
