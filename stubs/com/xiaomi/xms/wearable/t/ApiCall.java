// Stand-in for the Xiaomi wear SDK's queued call: run() does the work and settles task.
package com.xiaomi.xms.wearable.t;

public abstract class ApiCall<TResult> {
    public ApiCallTask<TResult> task;

    public abstract void run() throws Exception;
}
