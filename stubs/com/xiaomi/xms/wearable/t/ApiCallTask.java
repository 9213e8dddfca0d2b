// Stand-in for the Xiaomi wear SDK's settable task (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

public class ApiCallTask<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public void setResult(TResult result) {
        synchronized (task.lock) {
            if (task.completed) return;
            task.result = result;
            task.completed = true;
        }
        task.notifyListeners();
    }

    public void setException(Exception exception) {
        synchronized (task.lock) {
            if (task.completed) return;
            task.exception = exception;
            task.completed = true;
        }
        task.notifyListeners();
    }
}
