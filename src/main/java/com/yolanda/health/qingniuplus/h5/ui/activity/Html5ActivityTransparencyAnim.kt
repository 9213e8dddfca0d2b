/*
 * Builds a new 250 ms animator whose value falls from 1 to 0. Each call returns a separate
 * instance.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.animation.ValueAnimator

internal object Html5ActivityTransparencyAnim : () -> ValueAnimator {
    override fun invoke(): ValueAnimator {
        return ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 250
        }
    }
}
