package com.dravanex.struct.blecenter.constant;

/**
 * Module a log line or a task belongs to.
 */
public enum ModuleTag {
    CENTER("BleCenter"),
    HEIGHT_METER("VeldeRel"),
    SLIM("BrivoLio"),
    WRIST("Wrist");

    public final String tag;

    ModuleTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
