/*
 * Builds a new 250 ms animator whose value rises from 0 to 1. Each call returns a separate
 * instance.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.animation.ValueAnimator

internal object Html5ActivityOpacityAnim : () -> ValueAnimator {
    override fun invoke(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
        }
    }
}
