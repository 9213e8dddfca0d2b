// Xiaomi wear SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

import com.xiaomi.xms.wearable.tasks.OnSuccessListener;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Wraps an OnSuccessListener so it runs on the given executor, and only for tasks that completed
 * without an exception.
 */
public class SuccessTaskListener<TResult> implements TaskCompletionListener<TResult> {
    public OnSuccessListener<? super TResult> listener;
    public Executor executor;
    public final Object lock = new Object();

    public SuccessTaskListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        // isSuccessful was checked first, so this reads the result rather than a
                        // wrapped exception. A null result is passed on as is.
                        listener.onSuccess(task.getResult());
                    }
                }
            }
        });
    }
}
