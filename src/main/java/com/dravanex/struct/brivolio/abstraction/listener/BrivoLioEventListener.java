package com.dravanex.struct.brivolio.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;

/**
 * Results of the commands sent to a slim scale.
 */
public interface BrivoLioEventListener {
    default void onRegisterUserResult(LibResponse response, BrivoLioDevice device, BrivoLioUser user) {
    }

    default void onVisitUserResult(LibResponse response, BrivoLioDevice device, BrivoLioUser user) {
    }

    default void onUpdateUserInfoWithoutVisitResult(LibResponse response, BrivoLioDevice device, BrivoLioUser user) {
    }

    default void onDeleteUserResult(LibResponse response, BrivoLioDevice device) {
    }

    default void onIdentifyWeightResult(LibResponse response, BrivoLioDevice device) {
    }

    default void onResetResult(LibResponse response, BrivoLioDevice device) {
    }

    default void onSendRecentMeasureDataResult(LibResponse response, BrivoLioDevice device) {
    }

    default void onSetPregnantUserDetailInfoResult(LibResponse response, BrivoLioDevice device) {
    }

    default void onSetSlimWeightConfig(LibResponse response, BrivoLioDevice device) {
    }

    default void onSetUnitResult(LibResponse response, BrivoLioDevice device) {
    }

    default void setScaleFeatureConfigResult(LibResponse response, BrivoLioDevice device) {
    }

    default void onGetScaleUserInfo(BrivoLioUserInfo userInfo, BrivoLioDevice device) {
    }
}
