package com.dravanex.struct.blecenter.feature;

/**
 * Type of a queued task. A unique type is not queued twice.
 */
public interface TaskType {
    String getName();

    boolean match(TaskType that);

    boolean unique();
}
