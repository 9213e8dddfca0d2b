// Xiaomi wear SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

/**
 * Runnable to back the execution of a client call.
 */
public class ApiCallRunnable implements Runnable {

    public final ApiCall call;
    public final ApiCallTask task;

    public ApiCallRunnable(ApiCallContext callContext,
                    ApiCall call, ApiCallTask task) {
        this.call = call;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Any Exception from the call fails its task instead of reaching the executor thread.
            call.run();
        } catch (Exception ex) {
            task.setException(ex);
        }
    }
}
