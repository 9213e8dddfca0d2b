// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.kit.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolExecutors {
    private static final ThreadPoolExecutors INSTANCE = new ThreadPoolExecutors();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolExecutors getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
