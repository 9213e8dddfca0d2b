// Xiaomi wear SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Wraps an OnFailureListener so it runs on the given executor, and only for tasks that ended with
 * an exception.
 */
public class FailureTaskListener<TResult> implements TaskCompletionListener<TResult> {

    public OnFailureListener listener;
    public Executor executor;
    public final Object lock = new Object();

    public FailureTaskListener(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }


    @Override
    public final void onComplete(final Task<TResult> task) {
        // A successful task is ignored here; SuccessTaskListener handles that case.
        if (task.isSuccessful()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Holding lock makes this wrapper's callbacks run one at a time, even on a
                // multi-threaded executor.
                synchronized (lock) {
                    if (listener != null) {
                        listener.onFailure(task.getException());
                    }
                }
            }
        });
    }
}
