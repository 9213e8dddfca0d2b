/*
 * Draws a progress ring on a DrawScope in three layers: a full base circle in ringColor, a blurred
 * translucent disc, and a gradient arc of sweepAngle degrees starting at the 3 o'clock position.
 * Each layer paints over the previous one, so the progress arc stays on top of the base ring.
 * Every Dp input is run through resize with the held context before it is converted to pixels.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class RingsBlurStroke(
    private val ringColor: ULong,
    private val strokeWidth: Float,
    private val context: Context,
    private val progressStart: ULong,
    private val sweepAngle: Float,
    private val progressEnd: ULong,
    private val diameter: Float,
    private val inset: Float
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) {
            // 1) 底环
            drawCircle(
                brush = Brush.sweepGradient(
                    0f to Color(ringColor),
                    1f to Color(ringColor)
                ),
                style = Stroke(Dp(strokeWidth).resize(context).toPx())
            )

            // 2) 中心填充 + 外晕
            val glowRadius = density * 1f
            // Mask filters are set on the framework Paint, so this layer is drawn through the
            // native canvas, in raw pixel coordinates rather than DrawScope calls.
            val paint = Paint().asFrameworkPaint()
            paint.color = Color(0x1F000000).toArgb() // 约 12% 黑
            // glowRadius is 1 dp in pixels; SOLID blur fills the circle and adds a fuzzy band
            // outside its edge.
            paint.maskFilter = BlurMaskFilter(glowRadius, BlurMaskFilter.Blur.SOLID)
            // The oval spans diameter/2 ± inset on both axes, a disc of radius inset centred at
            // (diameter/2, diameter/2); diameter 100 and inset 30 give 20..80 before resize.
            // useCenter with a 360° sweep fills the disc completely.
            drawContext.canvas.nativeCanvas.drawArc(
                Dp(diameter / 2 - inset).resize(context).toPx(),
                Dp(diameter / 2 - inset).resize(context).toPx(),
                Dp(diameter / 2 + inset).resize(context).toPx(),
                Dp(diameter / 2 + inset).resize(context).toPx(),
                0f,
                360f,
                true,
                paint
            )

            // 3) 进度弧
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
