package com.dravanex.rope.constant;

/**
 * Broadcast actions and extras of the skipping-rope SDK.
 */
public class RopeConst {
    public static final String ACTION_GET_ROPE_MEASURE_DATA = "com.dravanex.rope.ACTION_GET_ROPE_MEASURE_DATA";
    public static final String ACTION_GET_ROPE_STORAGE_DATA = "com.dravanex.rope.ACTION_GET_ROPE_STORAGE_DATA";
    public static final String ACTION_SET_ROPE_MODE_RESULT = "com.dravanex.rope.ACTION_SET_ROPE_MODE_RESULT";
    public static final String ACTION_FINISH_NOW_ROPE_MODE_RESULT = "com.dravanex.rope.ACTION_FINISH_NOW_ROPE_MODE_RESULT";
    public static final String EXTRA_ROPE_DEVICE = "com.dravanex.rope.EXTRA_ROPE_DEVICE";
    public static final String EXTRA_ROPE_MEASURE_DATA = "com.dravanex.rope.EXTRA_ROPE_MEASURE_DATA";
    public static final String EXTRA_ROPE_STORAGE_DATA = "com.dravanex.rope.EXTRA_ROPE_STORAGE_DATA";
    public static final String EXTRA_SET_ROPE_MODE_RESULT = "com.dravanex.rope.EXTRA_SET_ROPE_MODE_RESULT";
    public static final String EXTRA_FINISH_NOW_ROPE_MODE_RESULT = "com.dravanex.rope.EXTRA_FINISH_NOW_ROPE_MODE_RESULT";
}
