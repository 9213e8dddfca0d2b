// Stand-in for the Xiaomi wear SDK's send call: the addressed watch takes the message; a node that is not
// connected fails it.
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.t.ApiCall;
import com.xiaomi.xms.wearable.t.ApiClient;

import java.io.IOException;

public class SendMessageCall extends ApiCall<Void> {
    private final ApiClient client;
    private final String path;
    private final byte[] message;

    public SendMessageCall(ApiClient client, String path, byte[] message) {
        this.client = client;
        this.path = path;
        this.message = message;
    }

    @Override
    public void run() throws Exception {
        if (!client.isConnected(path)) {
            throw new IOException("node not connected: " + path + " (" + message.length + " bytes)");
        }
        client.sent.get(path).add(message);
        task.setResult(null);
    }
}
