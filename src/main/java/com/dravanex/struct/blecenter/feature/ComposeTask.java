/*
 * Runs a list of SingleTasks one after another as a single task, in list order. The constructor
 * registers this object as an observer of every child. Each child that finishes with success calls
 * update, which calls execute again to start the first child that is not yet done. Completion is
 * found by calling isDone. That call also runs doneAction once, passing either the first failed
 * child's response or SUCCESS. cancel cancels every child, empties the list and sets the cancelled
 * flag.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.ComposeTaskDoneAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class ComposeTask extends Task implements Observer {

    /**
     * List order is execution order. cancel empties it, after which the loops below see no
     * children.
     */
    public final ArrayList<SingleTask> childTasks = new ArrayList<>();

    public final ComposeTaskDoneAction doneAction;

    /**
     * Stops doneAction from running more than once, since isDone may be called many times and runs
     * the action as a side effect.
     */
    public boolean doneNotified;

    private boolean cancelled;

    /**
     * Children are copied in the given order, and each one notifies update when its end callback
     * runs.
     */
    public ComposeTask(ModuleTag moduleTag, List<? extends SingleTask> tasks, ComposeTaskDoneAction doneAction) {
        super.moduleTag = moduleTag;
        childTasks.addAll(tasks);
        initTaskId();
        for (SingleTask childTask : childTasks) {
            childTask.addObserver(this);
        }
        this.doneAction = doneAction;
    }

    @Override
    public void cancel() {
        for (SingleTask childTask : childTasks) {
            childTask.cancel();
        }
        // Once the list is emptied, the cancelled flag keeps isDone and isSuccess from reporting success.
        cancelled = true;
        childTasks.clear();
        appendTaskLog(LogLevel.E, "此组合任务被取消");
        printTaskLog();
    }

    @Override
    public void execute() {
        // Returns without doing anything when the list is empty or every child is done.
        SingleTask childTask = getFirstUndoneChild();
        if (childTask == null) {
            return;
        }
        // The start line is logged only when the child about to run is the first one, not on later
        // steps.
        if (childTasks.indexOf(childTask) == 0) {
            appendTaskLog(LogLevel.I, "开始执行组合任务: " + taskType);
        }
        childTask.execute();
    }

    /**
     * Linear scan in list order. For children [A done, B not done, C not done] it returns B.
     */
    public SingleTask getFirstUndoneChild() {
        for (int i = 0; i < childTasks.size(); i++) {
            if (!childTasks.get(i).isDone()) {
                return childTasks.get(i);
            }
        }
        return null;
    }

    @Override
    public void initTaskId() {
        String uuid = "ComposeTask_" + System.currentTimeMillis();
        taskType = new DefaultTaskType(uuid);
    }

    @Override
    public boolean isDone() {
        // A cancelled task counts as done, but this path never runs doneAction.
        if (cancelled) {
            return true;
        }
        for (SingleTask childTask : childTasks) {
            // A single failed child ends the whole task, even if later children never ran. For [A
            // success, B failed, C untouched] this returns true and takes B's response.
            if (childTask.done && !childTask.isSuccess()) {
                libResponse = childTask.libResponse;
                if (doneAction != null && !doneNotified) {
                    doneNotified = true;
                    printTaskLog();
                    doneAction.run(libResponse);
                }
                return true;
            }
        }
        // With an empty list, done stays true, so libResponse becomes SUCCESS and doneAction runs.
        boolean done = true;
        for (SingleTask childTask : childTasks) {
            if (!done || !childTask.isDone()) {
                done = false;
                break;
            }
        }
        if (done) {
            libResponse = LibCommonResponse.SUCCESS;
            if (doneAction != null && !doneNotified) {
                doneNotified = true;
                printTaskLog();
                doneAction.run(libResponse);
            }
        }
        return done;
    }

    @Override
    public boolean isInExecuting() {
        // True if any child reports that it is executing.
        for (SingleTask childTask : childTasks) {
            if (childTask.isInExecuting()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSuccess() {
        if (cancelled) {
            return false;
        }
        // Needs every child to have a successful response. An empty list that was not cancelled
        // counts as success.
        boolean success = true;
        for (SingleTask childTask : childTasks) {
            if (!success || !childTask.isSuccess()) {
                success = false;
                break;
            }
        }
        return success;
    }

    /**
     * Called from a child's notifyObservers after that child has set done, with its LibResponse as
     * arg.
     */
    @Override
    public void update(Observable o, Object arg) {
        Task childTask = (Task) o;
        LibResponse result = (LibResponse) arg;
        appendTaskLog(LogLevel.D, "收到了子任务" + childTask.taskType + "的更新");
        appendTaskLog(LogLevel.D, "子任务的结果: " + result);
        // A failed child does not start the next one. The failure is reported through isDone
        // instead.
        if (!childTask.isSuccess()) {
            return;
        }
        execute();
    }
}
