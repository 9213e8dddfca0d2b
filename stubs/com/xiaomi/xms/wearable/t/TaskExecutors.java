// Stand-in for the Xiaomi wear SDK's executors: calls on a worker thread, callbacks on the main thread.
package com.xiaomi.xms.wearable.t;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public final Executor callExecutor = Executors.newSingleThreadExecutor();
    public final Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
