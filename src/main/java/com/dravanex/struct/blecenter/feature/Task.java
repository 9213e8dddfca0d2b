/*
 * Base for tasks that observers can watch. It holds the task's type, module tag and result, plus
 * its own log. Subclasses define the lifecycle through the abstract methods. appendTaskLog builds
 * each log row, and printTaskLog hands the whole log to TaskLogger.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;

public abstract class Task extends Observable {

    /**
     * Each row holds timestamp, level description, module tag, the marker "Task", then the message
     * parts. TaskLogger relies on the first three positions.
     */
    public final ArrayList<ArrayList<String>> taskLog = new ArrayList<>();

    protected TaskType taskType;

    protected ModuleTag moduleTag = ModuleTag.CENTER;

    protected LibResponse libResponse;

    public abstract void initTaskId();

    public abstract void cancel();

    public abstract void execute();

    public abstract boolean isDone();

    public abstract boolean isInExecuting();

    public abstract boolean isSuccess();

    public void printTaskLog() {
        TaskLogger.logToOutside(taskLog, moduleTag);
    }

    /**
     * The row is built by an anonymous ArrayList subclass with an instance initializer. moduleTag
     * is read when the row is added, not when it is printed.
     */
    public void appendTaskLog(LogLevel logLevel, String... message) {
        ArrayList<String> logText = new ArrayList<String>() {
            {
                add(QNLogger.getNowFormatTimestamp());
                add(logLevel.getDescription());
                add(moduleTag.tag);
                add("Task");
                Collections.addAll(this, message);
            }
        };
        taskLog.add(logText);
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public LibResponse getLibResponse() {
        return libResponse;
    }

    public ModuleTag getModuleTag() {
        return moduleTag;
    }

    public ArrayList<ArrayList<String>> getTaskLog() {
        return taskLog;
    }
}
