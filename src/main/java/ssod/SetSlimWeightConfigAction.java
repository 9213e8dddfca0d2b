/*
 * Turns the scale's reply to a slim-weight-config write into a response for the task and the user
 * listener's onSetSlimWeightConfig. A failed write passes its error to the listener unchanged.
 */
package ssod;

import brivolio.BrivoLioProfile;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

public final class SetSlimWeightConfigAction implements WriteRequestDoneAction {

    public final BrivoLioProfile profile;

    public SetSlimWeightConfigAction(BrivoLioProfile profile) {
        this.profile = profile;
    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnFinally(singleTask);
    }

    @Override
    public void runOnReceiveData(byte[] dataByte, SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnReceiveData(dataByte, singleTask);
    }

    @Override
    public void runOnReceiveData(int[] dataInt, SingleTask singleTask) {
        LibResponse response;

        // Index 2 is the result flag: 1 gives SUCCESS and any other value, e.g. 0, gives
        // SET_SLIM_WEIGHT_CONFIG_FAIL.
        if (dataInt[2] == 1) {
            response = LibCommonResponse.SUCCESS;
        } else {
            response = BrivoLioResponse.SET_SLIM_WEIGHT_CONFIG_FAIL;
        }

        // The task is answered here, before the queued listener call runs.
        singleTask.acceptResponse(response);

        BleOperator.postMainHandler(() -> profile.getUserListener()
                .onSetSlimWeightConfig(response, profile.getDevice()));
    }

    /**
     * This hook gives the task no response; only the listener receives the error.
     */
    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(() -> profile.getUserListener()
                .onSetSlimWeightConfig(libResponse, profile.getDevice()));
    }
}
