// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;

/**
 * 在主线程把查询结果回调给用户
 */
class QueryResultRunnable implements Runnable {
    final QueryRemoteCallback outer;
    final CallResult result;

    QueryResultRunnable(QueryRemoteCallback outer, CallResult result) {
        this.outer = outer;
        this.result = result;
    }

    /**
     * The client is read from the task at run time, on the main thread. A null client drops the
     * result.
     */
    public void run() {
        OnCallback client = outer.task.callback;
        if (client != null) {
            client.onCallResult(result);
        }
    }
}
