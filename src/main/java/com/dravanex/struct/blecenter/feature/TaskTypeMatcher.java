/*
 * Two task types match when their names are equal, and null never matches.
 */
package com.dravanex.struct.blecenter.feature;

public final class TaskTypeMatcher {

    public static boolean matchesName(TaskType thiz, TaskType that) {
        return that != null && that.getName().equals(thiz.getName());
    }
}
