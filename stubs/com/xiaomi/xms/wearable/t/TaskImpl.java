// Xiaomi wear SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;
import com.xiaomi.xms.wearable.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Keeps all state under lock. Nothing here resets completed, and listeners is null once
 * notifyListeners has run.
 */
public class TaskImpl<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    public boolean completed;
    public TResult result;
    public Exception exception;
    public List<TaskCompletionListener<TResult>> listeners = new ArrayList<>();

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return completed && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        // Cancellation is not supported, so this is always false.
        return false;
    }

    @Nullable
    @Override
    public TResult getResult() {
        synchronized (lock) {
            // A failed task rethrows its exception wrapped in a RuntimeException. Before
            // completion this returns whatever result holds.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Nullable
    @Override
    public <TThrowable extends Throwable> TResult getResult(
            @NonNull Class<TThrowable> throwableClass) throws TThrowable {
        synchronized (lock) {
            // An exception matching throwableClass is rethrown as is, for example an IOException
            // when IOException.class is passed. Any other exception is wrapped.
            if (throwableClass.isInstance(exception)) {
                throw throwableClass.cast(exception);
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Nullable
    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @NonNull
    @Override
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        return addCompletionListener(new SuccessTaskListener<>(TaskExecutors.INSTANCE.callbackExecutor, listener));
    }

    @NonNull
    @Override
    public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        return addCompletionListener(new FailureTaskListener<>(TaskExecutors.INSTANCE.callbackExecutor, listener));
    }

    @NonNull
    @Override
    public Task<TResult> addOnSuccessListener(@NonNull Executor executor,
                                              @NonNull OnSuccessListener<? super TResult> listener) {
        return addCompletionListener(new SuccessTaskListener(executor, listener));
    }

    @NonNull
    @Override
    public Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        return addCompletionListener(new FailureTaskListener(executor, listener));
    }

    public final Task<TResult> addCompletionListener(TaskCompletionListener<TResult> listener) {
        boolean lastComplete;
        // Checking completed and queueing the listener happen in one hold of lock, the same lock
        // that notifyListeners iterates under.
        synchronized (lock) {
            synchronized (lock) {
                lastComplete = completed;
            }
            if (!lastComplete) {
                listeners.add(listener);
            }
        }
        // An already completed task notifies the new listener right away
        if (lastComplete) {
            // Runs on the calling thread, outside lock. The success and failure wrappers then hand
            // the callback to their executor.
            listener.onComplete(this);
        }

        return this;
    }

    /**
     * Calls each queued listener once, under lock. The first listener that throws ends the loop
     * and the exception reaches the caller. Checked exceptions arrive wrapped in a
     * RuntimeException.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            for (TaskCompletionListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException re) {
                    throw re;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
            // Must run only once, because a second call would iterate a null list and throw a
            // NullPointerException.
            listeners = null;
        }
    }
}
