package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;

/**
 * Performs a task's GATT operation; a failed result ends the task at once.
 */
public interface RealExecuteDeal {
    LibResponse realExecute(SingleTask task);
}
