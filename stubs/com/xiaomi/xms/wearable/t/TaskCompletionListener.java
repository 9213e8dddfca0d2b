// Stand-in for the Xiaomi wear SDK's internal completion hook (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

import com.xiaomi.xms.wearable.tasks.Task;

public interface TaskCompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
