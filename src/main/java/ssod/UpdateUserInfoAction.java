/*
 * Turns the scale's reply to a user-info update into a response for the task and the user
 * listener, passing back the BrivoLioUser given at construction. Unlike the other write actions
 * here, the result flag sits at index 4, not index 2.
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
import com.dravanex.struct.brivolio.model.BrivoLioUser;

public final class UpdateUserInfoAction implements WriteRequestDoneAction {

    public final BrivoLioProfile profile;

    /**
     * Not read here; it is only handed back to onUpdateUserInfoWithoutVisitResult so the listener
     * knows which user the result is about.
     */
    public final BrivoLioUser brivoLioUser;

    public UpdateUserInfoAction(BrivoLioProfile profile, BrivoLioUser brivoLioUser) {
        this.profile = profile;
        this.brivoLioUser = brivoLioUser;
    }

    @Override
    public void runOnFinally(SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnFinally(singleTask);
    }

    @Override
    public void runOnReceiveData(final byte[] dataByte, SingleTask singleTask) {
        WriteRequestDoneAction.super.runOnReceiveData(dataByte, singleTask);
    }

    @Override
    public void runOnReceiveData(final int[] dataInt, SingleTask singleTask) {
        LibResponse response;

        // The reply needs at least five values; 1 at index 4 means success and any other value
        // gives UPDATE_USERINFO_FAIL.
        if (dataInt[4] == 1) {
            response = LibCommonResponse.SUCCESS;
        } else {
            // 在一定程度上，对应的错误码是能够告诉我们问题在哪里的
            response = LibUserResponse.UPDATE_USERINFO_FAIL;
        }

        // The task is answered before the listener call is queued, so it never waits on that call.
        singleTask.acceptResponse(response);

        BleOperator.postMainHandler(() -> {
            profile.getUserListener().onUpdateUserInfoWithoutVisitResult(response, profile.getDevice(), brivoLioUser);
        });
    }

    /**
     * Errors go only to the listener, together with the same user; the task gets no response from
     * this hook.
     */
    @Override
    public void runOnError(final LibResponse libResponse, SingleTask singleTask) {
        BleOperator.postMainHandler(() -> {
            profile.getUserListener().onUpdateUserInfoWithoutVisitResult(libResponse, profile.getDevice(), brivoLioUser);
        });
    }
}
