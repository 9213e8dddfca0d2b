package com.dravanex.struct.blecenter.feature.request.inter;

import app.ble.helper.WriteRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;

public interface WriteRequestDoneAction extends SingleTaskDoneAction {

    /**
     * The int[] overload supersedes the deprecated byte[] one; by default it hands the values on
     * to it as bytes.
     */
    default void runOnReceiveData(int[] values, SingleTask task) {
        WriteRequestCallbacks.runOnReceiveIntData(this, values, task);
    }

    @Deprecated
    default void runOnReceiveData(byte[] bytes, SingleTask task) {
        WriteRequestCallbacks.runOnReceiveData(this, bytes, task);
    }

    default void runOnError(LibResponse response, SingleTask task) {
        WriteRequestCallbacks.runOnError(this, response, task);
    }

    /**
     * Unlike the read callbacks, this extra hook takes only the task, with no data or error.
     */
    default void runOnFinally(SingleTask task) {
        WriteRequestCallbacks.runOnFinally(this, task);
    }

}
