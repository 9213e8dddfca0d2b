/*
 * Wraps a plain task name as a TaskType. Two instances match when their names are equal, through
 * TaskTypeMatcher, and unique always returns false.
 */
package com.dravanex.struct.blecenter.feature;

import androidx.annotation.NonNull;

public class DefaultTaskType implements TaskType {

    public final String taskName;

    public DefaultTaskType(@NonNull String taskName) {
        this.taskName = taskName;
    }

    @Override
    public String getName() {
        return taskName;
    }

    @Override
    public String toString() {
        return "{\"DefaultTaskType\": {\"taskName\": \"" + taskName + "\"}}";
    }

    @Override
    public boolean match(TaskType that) {
        // Returns false when that is null, and true for any TaskType whose getName equals this
        // name.
        return TaskTypeMatcher.matchesName(this, that);
    }

    @Override
    public boolean unique() {
        return false;
    }
}
