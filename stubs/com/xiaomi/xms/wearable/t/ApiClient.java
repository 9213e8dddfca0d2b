// Stand-in for the Xiaomi wear SDK's link to the phone's wear service. No wear service runs here, so no
// node is ever connected: listeners are kept per path, and sending or asking permission fails.
package com.xiaomi.xms.wearable.t;

import android.content.Context;

import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.node.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiClient {
    private static ApiClient instance;

    public final Context context;
    public final Map<String, OnMessageReceivedListener> listeners = new ConcurrentHashMap<>();

    private ApiClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ApiClient get(Context context) {
        if (instance == null) instance = new ApiClient(context);
        return instance;
    }

    public List<Node> getConnectedNodes() {
        return new ArrayList<>();
    }

    public boolean isConnected(String nodeId) {
        for (Node node : getConnectedNodes()) {
            if (node.id.equals(nodeId)) return true;
        }
        return false;
    }
}
