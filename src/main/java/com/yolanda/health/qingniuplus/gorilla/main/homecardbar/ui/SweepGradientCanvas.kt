/*
 * Draws a circle centred in the draw area, filled with a sweep gradient brush.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object SweepGradientCanvas : Function1<DrawScope, Unit> {
    override fun invoke(thisCanvas: DrawScope) {
        // Both stops carry the same colour, so the sweep renders as one uniform fill.
        thisCanvas.drawCircle(
            Brush.sweepGradient(
                0.25f to Color(0xFF4FB1FB),
                0.5f to Color(0xFF4FB1FB),
            ),
        )
    }
}
