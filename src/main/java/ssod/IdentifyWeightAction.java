/*
 * Turns the scale's reply to a weight-identification write into a response, gives it to the task,
 * then posts it with the profile's device to the user listener's onIdentifyWeightResult.
 */
package ssod;

import brivolio.BrivoLioProfile;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;

public final class IdentifyWeightAction implements WriteRequestDoneAction {

    public final BrivoLioProfile profile;

    public IdentifyWeightAction(BrivoLioProfile profile) {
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

        // Index 2 is the result flag: 1 means success and any other value, e.g. 0, maps to
        // IDENTIFY_USER_WEIGHT_FAIL; the reply needs at least three values.
        if (dataInt[2] == 1) {
            response = LibCommonResponse.SUCCESS;
        } else {
            response = LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL;
        }

        // The task is answered right away, while the listener call is only queued through
        // BleOperator.postMainHandler and runs later.
        singleTask.acceptResponse(response);

        BleOperator.postMainHandler(() -> profile.getUserListener()
                .onIdentifyWeightResult(response, profile.getDevice()));
    }

    /**
     * A failed write reaches the listener with its error unchanged, but this hook gives the task
     * no response of its own.
     */
    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(() -> profile.getUserListener()
                .onIdentifyWeightResult(libResponse, profile.getDevice()));
    }
}
