/*
 * Models one retryable, timed step. execute posts executeRunnable to the main handler, after
 * preGap on the first attempt only. executeRunnable arms the timeout and calls realExecuteDeal. A
 * result reaches acceptResponse in one of three ways: a failed realExecute, an outside caller, or
 * timeoutRunnable once the retries run out. acceptResponse keeps only the first result. After
 * endGap it marks the task done, runs the subclass's checkMatchOrDoneAction and notifies observers
 * once.
 */
package com.dravanex.struct.blecenter.feature;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.SingleTaskDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;

public abstract class SingleTask extends Task {

    protected SingleTaskDoneAction doneAction;

    protected RealExecuteDeal realExecuteDeal;

    protected volatile boolean started;

    protected volatile boolean done;

    protected volatile boolean executing;

    protected volatile long startTime;

    /**
     * Delay passed to postDelayedMainHandler before timeoutRunnable fires. It is re-armed on each
     * attempt.
     */
    protected long timeout = 3000;

    /**
     * before
     */
    protected long preGap = 0;

    /**
     * after
     */
    protected long endGap = 0;

    protected volatile int executeCount;

    protected int maxRepeatCount;

    /**
     * With maxRepeatCount 2, the limit is reached when executeCount is 3, meaning one first
     * attempt plus two retries. With 0, the first attempt is the only one.
     */
    public boolean isReachMaxRepeatCount() {
        return executeCount >= maxRepeatCount + 1;
    }

    /**
     * Retries through execute, which raises executeCount and skips preGap, until the limit is
     * reached. After that it reports TIMEOUT.
     */
    public final Runnable timeoutRunnable = () -> {
        if (isReachMaxRepeatCount()) {
            acceptResponse(LibCommonResponse.TIMEOUT);
        } else {
            execute();
        }
    };

    public Runnable endRunnable;

    public void acceptResponse(@NonNull LibResponse result) {
        // 只接受第一次的执行结果
        if (libResponse != null) {
            appendTaskLog(LogLevel.D, "任务已经被调用过acceptResponse! " + taskType + " libResponse: " + result);
            return;
        }
        appendTaskLog(LogLevel.D, "任务执行结果: taskType: " + taskType + " libResponse: " + result);
        libResponse = result;
        // On timeout, timeoutRunnable has already run. Any other result cancels the pending
        // timeout so no retry follows.
        if (result.match(LibCommonResponse.TIMEOUT)) {
            appendTaskLog(LogLevel.E, "命令超时时间: " + timeout + " " + taskType);
        } else {
            BleOperator.removeCallbacksMainHandler(timeoutRunnable);
        }
        long endDelay = 0;
        if (endGap > 0) {
            appendTaskLog(LogLevel.D, "任务结束 存在endGap " + endGap);
            endDelay = endGap;
        }
        // Drops any end callback still pending, so at most one is queued.
        BleOperator.removeCallbacksMainHandler(endRunnable);
        endRunnable = () -> {
            // done is set before observers are notified. That way ComposeTask.update and
            // getFirstUndoneChild already see this child as finished.
            done = true;
            printTaskLog();
            checkMatchOrDoneAction();
            setChanged();
            notifyObservers(result);
            // Observers are removed after the single notification, so they hear nothing further.
            deleteObservers();
        };
        BleOperator.postDelayedMainHandler(endRunnable, endDelay);
    }

    public abstract void checkMatchOrDoneAction();

    /**
     * Leaves done and libResponse as they were, so isDone stays false for a task cancelled before
     * its result.
     */
    @Override
    public void cancel() {
        appendTaskLog(LogLevel.E, "此任务被取消");
        printTaskLog();
        realExecuteDeal = null;
        BleOperator.removeCallbacksMainHandler(timeoutRunnable);
        BleOperator.removeCallbacksMainHandler(executeRunnable);
        BleOperator.removeCallbacksMainHandler(endRunnable);
        deleteObservers();
    }

    @Override
    public void execute() {
        executing = true;
        startTime = System.currentTimeMillis();
        // Counts every attempt, including retries posted by timeoutRunnable, and
        // isReachMaxRepeatCount compares against this count.
        executeCount++;
        appendTaskLog(LogLevel.D, "执行任务: " + taskType);
        // Clears any timer left from an earlier attempt. executeRunnable arms a new one.
        BleOperator.removeCallbacksMainHandler(timeoutRunnable);
        long startDelay = 0;
        if (executeCount == 1 && preGap > 0) {
            appendTaskLog(LogLevel.D, "任务启动 存在preGap " + preGap);
            startDelay = preGap;
        }
        BleOperator.removeCallbacksMainHandler(executeRunnable);
        BleOperator.postDelayedMainHandler(executeRunnable, startDelay);
    }

    public Runnable executeRunnable = () -> {
        // The timeout is armed before realExecute, so a synchronous failure goes through
        // acceptResponse, which removes the timer again.
        BleOperator.postDelayedMainHandler(timeoutRunnable, timeout);
        // A local copy is taken, so a cancel that nulls the field after the check cannot cause a
        // null call.
        RealExecuteDeal deal = realExecuteDeal;
        if (deal != null) {
            LibResponse result = deal.realExecute(this);
            // A successful return is not treated as a result here. The result must arrive later
            // through acceptResponse or the timeout.
            if (!result.isSuccess()) {
                acceptResponse(result);
            }
        }
    };

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isInExecuting() {
        return executing;
    }

    @Override
    public boolean isSuccess() {
        // False until a response has been accepted.
        return libResponse != null && libResponse.isSuccess();
    }
}
