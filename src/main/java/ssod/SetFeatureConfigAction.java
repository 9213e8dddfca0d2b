/*
 * Turns the scale's reply to a feature-config write into a response for the task and the user
 * listener's setScaleFeatureConfigResult. Errors reach the listener unchanged, while byte replies
 * and the finish hook keep the interface defaults.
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

public final class SetFeatureConfigAction implements WriteRequestDoneAction {

    public final BrivoLioProfile profile;

    public SetFeatureConfigAction(BrivoLioProfile profile) {
        this.profile = profile;
    }

    @Override
    public void runOnReceiveData(byte[] dataBytes, SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnReceiveData(dataBytes, singleTask);
    }

    @Override
    public void runOnReceiveData(int[] dataInt, SingleTask singleTask) {
        LibResponse response;

        // Index 2 is the result flag: 1 gives SUCCESS and any other value, e.g. 0, gives
        // SET_SCALE_FEATURE_CONFIG_FAIL.
        if (dataInt[2] == 1) {
            response = LibCommonResponse.SUCCESS;
        } else {
            response = BrivoLioResponse.SET_SCALE_FEATURE_CONFIG_FAIL;
        }

        // The task is answered at once; the listener call is queued through
        // BleOperator.postMainHandler and runs later.
        singleTask.acceptResponse(response);

        BleOperator.postMainHandler(() -> profile.getUserListener()
                .setScaleFeatureConfigResult(response, profile.getDevice()));
    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnFinally(singleTask);
    }

    /**
     * The task gets no response from this hook; only the listener sees the error.
     */
    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(() -> profile.getUserListener()
                .setScaleFeatureConfigResult(libResponse, profile.getDevice()));
    }
}
