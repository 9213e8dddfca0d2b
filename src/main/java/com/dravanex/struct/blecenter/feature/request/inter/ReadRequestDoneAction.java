package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;

/**
 * Outcome callbacks for a read request: data as ints, or an error, per task.
 */
public interface ReadRequestDoneAction extends SingleTaskDoneAction {

    void runOnReceiveData(int[] values, SingleTask task);

    @Deprecated
    void runOnReceiveData(byte[] bytes, SingleTask task);

    void runOnError(LibResponse response, SingleTask task);
}
