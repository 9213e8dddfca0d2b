// Stand-in for the Xiaomi wear SDK's connected watch.
package com.xiaomi.xms.wearable.node;

public class Node {
    public final String id;
    public final String name;

    public Node(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
