// Stand-in for the Xiaomi wear SDK's failure callback (vendor SDK, not public).
package com.xiaomi.xms.wearable.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
