/*
 * Implements the scale event listener with twelve overrides, each handing its arguments straight
 * to the interface's default body. Results of deletions, registrations, visits, user updates,
 * weight identification, unit changes, resets and configuration writes therefore get only the
 * default handling.
 */
package ssod;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;

/**
 * Every override only calls the BrivoLioEventListener default, so this class behaves like one
 * that overrides nothing. Change a body here to act on that event. The write actions in this
 * package post these listener calls to the main thread.
 */
public final class BrivoLioEventForwarder implements BrivoLioEventListener {
    @Override
    public void onDeleteUserResult(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onDeleteUserResult(response, brivoLioDevice);
    }

    @Override
    public void onGetScaleUserInfo(BrivoLioUserInfo brivoLioUserInfo, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onGetScaleUserInfo(brivoLioUserInfo, brivoLioDevice);
    }

    /**
     * IdentifyWeightAction calls this on profile.getUserListener() with SUCCESS,
     * IDENTIFY_USER_WEIGHT_FAIL or the error its write failed with.
     */
    @Override
    public void onIdentifyWeightResult(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onIdentifyWeightResult(response, brivoLioDevice);
    }

    @Override
    public void onRegisterUserResult(LibResponse response, BrivoLioDevice brivoLioDevice, BrivoLioUser brivoLioUser) {
        BrivoLioEventListener.super.onRegisterUserResult(response, brivoLioDevice, brivoLioUser);
    }

    @Override
    public void onResetResult(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onResetResult(response, brivoLioDevice);
    }

    @Override
    public void onSendRecentMeasureDataResult(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onSendRecentMeasureDataResult(response, brivoLioDevice);
    }

    @Override
    public void onSetPregnantUserDetailInfoResult(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onSetPregnantUserDetailInfoResult(response, brivoLioDevice);
    }

    /**
     * SetSlimWeightConfigAction calls this with SUCCESS, SET_SLIM_WEIGHT_CONFIG_FAIL or the error
     * from its failed write.
     */
    @Override
    public void onSetSlimWeightConfig(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onSetSlimWeightConfig(response, brivoLioDevice);
    }

    /**
     * ScaleUnitConfigAction calls this only for a manual unit change, never for its automatic
     * config task.
     */
    @Override
    public void onSetUnitResult(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.onSetUnitResult(response, brivoLioDevice);
    }

    /**
     * UpdateUserInfoAction calls this and passes back the same BrivoLioUser it was built with.
     */
    @Override
    public void onUpdateUserInfoWithoutVisitResult(LibResponse response, BrivoLioDevice brivoLioDevice, BrivoLioUser brivoLioUser) {
        BrivoLioEventListener.super.onUpdateUserInfoWithoutVisitResult(response, brivoLioDevice, brivoLioUser);
    }

    @Override
    public void onVisitUserResult(LibResponse response, BrivoLioDevice brivoLioDevice, BrivoLioUser brivoLioUser) {
        BrivoLioEventListener.super.onVisitUserResult(response, brivoLioDevice, brivoLioUser);
    }

    /**
     * SetFeatureConfigAction calls this with SUCCESS, SET_SCALE_FEATURE_CONFIG_FAIL or the error
     * from its failed write.
     */
    @Override
    public void setScaleFeatureConfigResult(LibResponse response, BrivoLioDevice brivoLioDevice) {
        BrivoLioEventListener.super.setScaleFeatureConfigResult(response, brivoLioDevice);
    }
}
