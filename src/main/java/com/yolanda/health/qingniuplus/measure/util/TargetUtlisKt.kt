/*
 * Tells whether a goal state is a goal still in progress: only LOSS, GAIN and KEEP give true, so
 * NOT, COMPLETE and FAIL give false. The top-level function forwards to the extension for callers
 * that pass the state as an argument.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_GAIN
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_KEEP
import com.yolanda.health.qingniuplus.measure.util.TargetEnum.TARGET_LOSS

/**
 * 是否开启目标
 */
fun TargetEnum.isOpenTarget(): Boolean {
    return this == TARGET_LOSS || this == TARGET_GAIN
            || this == TARGET_KEEP
}

/** The same check in function form. */
@JvmName("isOpenTargetOf")
fun isOpenTarget(target: TargetEnum): Boolean = target.isOpenTarget()
