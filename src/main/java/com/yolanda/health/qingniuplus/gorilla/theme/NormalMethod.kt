/*
 * Builds a float ValueAnimator over the given values with one update listener and a 150 ms default
 * duration. It is not started here.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import android.animation.ValueAnimator

fun createValueAnimator(
    vararg value: Float, duration: Long = 150,
    listener: ValueAnimator.AnimatorUpdateListener,
): ValueAnimator {
    return ValueAnimator.ofFloat(*value).apply {
        this.duration = duration
        addUpdateListener(listener)
    }
}
