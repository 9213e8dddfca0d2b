package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;

public interface WriteRequestDoneAction extends SingleTaskDoneAction {

    /**
     * The int[] overload supersedes the deprecated byte[] one; implementers must still provide
     * both.
     */
    void runOnReceiveData(int[] values, SingleTask task);

    @Deprecated
    void runOnReceiveData(byte[] bytes, SingleTask task);

    void runOnError(LibResponse response, SingleTask task);

    /**
     * Unlike the read callbacks, this extra hook takes only the task, with no data or error.
     */
    void runOnFinally(SingleTask task);

}
