// Xiaomi wear SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

import com.xiaomi.xms.wearable.tasks.Task;

import java.util.concurrent.Executor;

public class TaskDispatcher {
    public static final ApiCallContext callContext = new ApiCallContext();

    public static <TResult> Task<TResult> dispatch(ApiCall<TResult> call) {
        Executor executor = TaskExecutors.INSTANCE.callExecutor;
        ApiCallTask<TResult> task = new ApiCallTask<>();
        // The task is attached before submission, because the call may start on another thread at
        // once.
        call.task = task;
        try {
            executor.execute(new ApiCallRunnable(callContext, call, task));
        } catch (Exception ex) {
            // An executor that rejects the call yields an already failed task instead of a thrown
            // exception.
            task.setException(ex);
        }
        return task.task;
    }
}
