/*
 * Draws a progress ring on a DrawScope: a full circle stroked in ringColor, then a round-capped
 * gradient arc over it. The ring and arc match RingsBlurStroke, without the blurred disc.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class RingsSweepStroke(
    private val ringColor: ULong,
    private val strokeWidth: Float,
    private val context: Context,
    private val progressStart: ULong,
    private val sweepAngle: Float,
    private val progressEnd: ULong
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) {
            // drawCircle defaults to the canvas centre and half its smaller side, so the stroke
            // straddles the edge of the draw area.
            drawCircle(
                brush = Brush.sweepGradient(
                    0f to Color(ringColor),
                    1f to Color(ringColor)
                ),
                style = Stroke(Dp(strokeWidth).resize(context).toPx())
            )

            // The second stop sits at sweepAngle/360, so the colour reaches progressEnd exactly at
            // the arc's end; a 90° sweep puts that stop at 0.25.
            drawArc(
                brush = Brush.sweepGradient(
                    0f to Color(progressStart),
                    sweepAngle / 360f to Color(progressEnd)
                ),
                startAngle = 0f,
                sweepAngle = sweepAngle,
                useCenter = false,
                style = Stroke(
                    width = Dp(strokeWidth).resize(context).toPx(),
                    cap = StrokeCap.Round
                )
            )
        }
    }
}
