// Stand-in for the Xiaomi wear SDK's link to the phone's wear service. No wear service runs here until a
// watch is paired (pair, from a run or a test): then the service connects, the watch is the connected
// node, it takes what the app sends to it (sent) and can send the app a message (receive).
package com.xiaomi.xms.wearable.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.service.OnServiceConnectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiClient {
    private static ApiClient instance;

    public final Context context;
    public final Map<String, OnMessageReceivedListener> listeners = new ConcurrentHashMap<>();
    public final List<OnServiceConnectionListener> serviceListeners = new CopyOnWriteArrayList<>();
    /** The messages each paired watch took, by node id, in order. */
    public final Map<String, List<byte[]>> sent = new ConcurrentHashMap<>();
    private final List<Node> watches = new CopyOnWriteArrayList<>();

    private ApiClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ApiClient get(Context context) {
        if (instance == null) instance = new ApiClient(context);
        return instance;
    }

    public List<Node> getConnectedNodes() {
        return new ArrayList<>(watches);
    }

    public boolean isConnected(String nodeId) {
        for (Node node : getConnectedNodes()) {
            if (node.id.equals(nodeId)) return true;
        }
        return false;
    }

    /** A watch pairs with the phone: the wear service comes up and tells the app. */
    public void pair(Node watch) {
        watches.add(watch);
        sent.put(watch.id, new CopyOnWriteArrayList<>());
        for (OnServiceConnectionListener listener : serviceListeners) {
            new Handler(Looper.getMainLooper()).post(listener::onServiceConnected);
        }
    }

    /** The watch sends the app a message on its node's path. */
    public void receive(String nodeId, byte[] message) {
        OnMessageReceivedListener listener = listeners.get(nodeId);
        if (listener != null) listener.onMessageReceived(nodeId, message);
    }

    /** The watches leave: they are forgotten with what they took and the listeners on their paths. */
    public void unpairAll() {
        watches.clear();
        sent.clear();
        listeners.clear();
    }
}
