/*
 * Handles the reply to the set-user command queued by NewFlowControl.setUserInfo. The reply's
 * third value is the stored user index, where zero means failure. The fourth is the unit status,
 * where 0x01 means success. Both outcomes are posted to the main handler and delivered through the
 * manager's event listener, or through the flow's own listener when none is set. Write errors go
 * through the same onSetUserResult call.
 */
package app.velderel.session;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;

public final class SetUserCallback implements WriteRequestDoneAction {

    public final NewFlowControl flowControl;

    public SetUserCallback(NewFlowControl flowControl) {
        this.flowControl = flowControl;
    }

    @Override
    public void runOnReceiveData(int[] src, SingleTask task) {
        final LibResponse setUserResponse;
        final int userIndex = src[2];
        if (userIndex == 0x00) {
            // 设置失败
            setUserResponse = LibUserResponse.SET_USER_FAIL;
        } else {
            // 设置成功
            setUserResponse = LibCommonResponse.SUCCESS;
        }

        final LibResponse setUnitResponse;
        final int unitType = src[3];
        if (unitType == 0x01) {
            setUnitResponse = LibCommonResponse.SUCCESS;
        } else {
            setUnitResponse = LibProtocolResponse.SET_UNIT_FAIL;
        }

        // The task is accepted as SUCCESS even when the user or unit step failed, because the
        // failure travels in the reported responses instead.
        task.acceptResponse(LibCommonResponse.SUCCESS);

        // A reply with 2 at index 2 and 1 at index 3 reports SUCCESS, 2, SUCCESS. A reply with 0
        // at index 2 reports SET_USER_FAIL with index 0.
        BleOperator.postMainHandler(() -> reportResult(setUserResponse, userIndex, setUnitResponse));
    }

    public final void reportResult(LibResponse setUserResponse, int userIndex, LibResponse setUnitResponse) {
        VeldeRelEventListener eventListener = VeldeRelManager.getInstance().getVeldeRelEventListener();
        if (eventListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelEventListener 为 null");
            eventListener = this.flowControl.eventListener;
        }
        eventListener.onSetUserResult(setUserResponse, userIndex, setUnitResponse);
    }

    @Override
    public void runOnError(LibResponse response, SingleTask task) {
        BleOperator.postMainHandler(() -> reportError(response));
    }

    public final void reportError(LibResponse fail) {
        VeldeRelEventListener eventListener = VeldeRelManager.getInstance().getVeldeRelEventListener();
        if (eventListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelEventListener 为 null");
            eventListener = this.flowControl.eventListener;
        }
        // No index is known on error, so null is passed and the unit is always marked as failed.
        eventListener.onSetUserResult(fail, null, LibProtocolResponse.SET_UNIT_FAIL);
    }

    /**
     * Both remaining hooks defer to the shared WriteRequestCallbacks helpers and pass this action
     * along.
     */
    @Override
    public void runOnFinally(SingleTask task) {
        WriteRequestCallbacks.runOnFinally(this, task);
    }

    @Override
    public void runOnReceiveData(byte[] bytes, SingleTask task) {
        WriteRequestCallbacks.runOnReceiveData(this, bytes, task);
    }

}
