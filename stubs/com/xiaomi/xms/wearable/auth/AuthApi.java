// Stand-in for the Xiaomi wear SDK's permission API: a node that is not connected refuses.
package com.xiaomi.xms.wearable.auth;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.t.ApiCall;
import com.xiaomi.xms.wearable.t.TaskDispatcher;
import com.xiaomi.xms.wearable.tasks.Task;

import java.io.IOException;

public class AuthApi extends BaseApi {
    public AuthApi(Context context) {
        super(context);
    }

    public Task<Void> requestPermission(final String nodeId, final Permission... permissions) {
        return TaskDispatcher.dispatch(new ApiCall<Void>() {
            @Override
            public void run() throws Exception {
                if (!apiClient.isConnected(nodeId)) {
                    throw new IOException("node not connected: " + nodeId + " (" + permissions.length + " permissions)");
                }
                task.setResult(null);
            }
        });
    }
}
