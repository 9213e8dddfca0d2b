package com.dravanex.struct.brivolio.model.callback;

import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;

/**
 * Receives a user read from the scale, or null when the reply was invalid.
 */
public interface SendScaleUserInfoCallback {
    void invoke(BrivoLioUserInfo userInfo);
}
