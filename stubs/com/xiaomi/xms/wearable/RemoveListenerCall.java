// Stand-in for the Xiaomi wear SDK's remove-listener call.
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.t.ApiCall;
import com.xiaomi.xms.wearable.t.ApiClient;

public class RemoveListenerCall extends ApiCall<Void> {
    private final ApiClient client;
    private final String path;

    public RemoveListenerCall(ApiClient client, String path) {
        this.client = client;
        this.path = path;
    }

    @Override
    public void run() {
        client.listeners.remove(path);
        task.setResult(null);
    }
}
