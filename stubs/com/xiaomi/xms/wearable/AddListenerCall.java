// Stand-in for the Xiaomi wear SDK's add-listener call: keeps the listener for its path.
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.t.ApiCall;
import com.xiaomi.xms.wearable.t.ApiClient;

public class AddListenerCall extends ApiCall<Void> {
    private final ApiClient client;
    private final String path;
    private final OnMessageReceivedListener listener;

    public AddListenerCall(ApiClient client, String path, OnMessageReceivedListener listener) {
        this.client = client;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.listeners.put(path, listener);
        task.setResult(null);
    }
}
