// Xiaomi wear SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.xiaomi.xms.wearable.message;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xiaomi.xms.wearable.AddListenerCall;
import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.RemoveListenerCall;
import com.xiaomi.xms.wearable.SendMessageCall;
import com.xiaomi.xms.wearable.t.TaskDispatcher;
import com.xiaomi.xms.wearable.tasks.Task;

/**
 * Entry point for path-addressed messaging. Each method only queues a call and returns its task at
 * once.
 */
public class MessageApi extends BaseApi {
    public MessageApi(@NonNull Context context) {
        super(context);
    }

    public Task<Void> addListener(@NonNull String path, @NonNull OnMessageReceivedListener listener) {
        return TaskDispatcher.dispatch(new AddListenerCall(apiClient, path, listener));
    }

    public Task<Void> removeListener(@NonNull String path) {
        return TaskDispatcher.dispatch(new RemoveListenerCall(apiClient, path));
    }

    /**
     * Failures, including an executor refusing the call, arrive through the returned task rather
     * than as a thrown exception.
     */
    public Task<Void> sendMessage(@NonNull String path, @NonNull byte[] message) {
        return TaskDispatcher.dispatch(new SendMessageCall(apiClient, path, message));
    }
}
