/*
 * Supplies default handlers for a read task's outcomes: received int values, received raw bytes
 * (deprecated) and errors. Each one forwards itself, the payload and the task to a static helper
 * in ReadRequestCallbacks.
 */
package com.dravanex.struct.blecenter.feature.request.inter;

import app.ble.helper.ReadRequestCallbacks;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;

public interface ReadRequestDoneAction extends SingleTaskDoneAction {

    default void runOnReceiveData(int[] values, SingleTask task) {
        ReadRequestCallbacks.runOnReceiveIntData(this, values, task);
    }

    @Deprecated
    default void runOnReceiveData(byte[] bytes, SingleTask task) {
        ReadRequestCallbacks.runOnReceiveBytes(this, bytes, task);
    }

    default void runOnError(LibResponse response, SingleTask task) {
        ReadRequestCallbacks.runOnFailure(this, response, task);
    }
}
