// Stand-in for the Xiaomi wear SDK's success callback (vendor SDK, not public).
package com.xiaomi.xms.wearable.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
