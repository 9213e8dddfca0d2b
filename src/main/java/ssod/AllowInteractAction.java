/*
 * Completes a write by reporting success whatever the scale sent back: the finish hook answers the
 * task and then tells the profile's exact executor that interaction is allowed. Data and error
 * hooks keep the interface defaults.
 */
package ssod;

import brivolio.BrivoLioProfile;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

public final class AllowInteractAction implements WriteRequestDoneAction {

    public final BrivoLioProfile profile;

    public AllowInteractAction(BrivoLioProfile profile) {
        this.profile = profile;
    }

    /**
     * Success is fixed here rather than read from any reply, and the task is answered before the
     * executor is notified, with the same response object passed to both.
     */
    @Override
    public void runOnFinally(SingleTask singleTask) {
        LibCommonResponse libCommonResponse = LibCommonResponse.SUCCESS;
        singleTask.acceptResponse(libCommonResponse);
        profile.getExactProfileExecutor().noticeAllowInteract(libCommonResponse);
    }

    @Override
    public void runOnReceiveData(byte[] dataByte, SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnReceiveData(dataByte, singleTask);
    }

    @Override
    public void runOnReceiveData(int[] dataInt, SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnReceiveData(dataInt, singleTask);
    }

    @Override
    public void runOnError(LibResponse libResponse, SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnError(libResponse, singleTask);
    }
}
