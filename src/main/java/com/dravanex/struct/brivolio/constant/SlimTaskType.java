package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.feature.TaskType;

/**
 * Tasks of the slim scale's flow.
 */
public enum SlimTaskType implements TaskType {
    AUTO_SET_SCALE_CONFIG,
    SET_SCALE_UNIT;

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean match(TaskType that) {
        return that != null && getName().equals(that.getName());
    }

    /** At most one of each is queued at a time. */
    @Override
    public boolean unique() {
        return true;
    }
}
