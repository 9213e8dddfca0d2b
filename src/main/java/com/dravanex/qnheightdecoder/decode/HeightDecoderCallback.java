/*
 * Receives the decoder outcomes (a finished HeightMeasureResult, a failure message, integer state
 * changes) plus requests to start or stop a connection for a user.
 */
package com.dravanex.qnheightdecoder.decode;

import com.dravanex.qnheightdecoder.model.HeightMeasureResult;
import com.dravanex.qnheightdecoder.model.HeightUser;

public interface HeightDecoderCallback {

    void onGetMeasureHeight(HeightMeasureResult measureHeight);

    void startConnect(HeightUser heightUser);

    void stopConnect();

    void measureHeightFail(String message);

    void onMeasureStateChange(int state);

}
