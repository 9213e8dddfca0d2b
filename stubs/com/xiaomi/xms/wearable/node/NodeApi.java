// Stand-in for the Xiaomi wear SDK's node API.
package com.xiaomi.xms.wearable.node;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.t.ApiCall;
import com.xiaomi.xms.wearable.t.TaskDispatcher;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.List;

public class NodeApi extends BaseApi {
    public NodeApi(Context context) {
        super(context);
    }

    public Task<List<Node>> getConnectedNodes() {
        return TaskDispatcher.dispatch(new ApiCall<List<Node>>() {
            @Override
            public void run() {
                task.setResult(apiClient.getConnectedNodes());
            }
        });
    }
}
