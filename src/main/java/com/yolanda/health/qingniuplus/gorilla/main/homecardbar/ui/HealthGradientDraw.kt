/*
 * Strokes an open arc with a sweep gradient over the whole DrawScope area, with the stroke width
 * scaled through resize using the held activity.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 绘制渐变圆弧的函数
 */
internal class HealthGradientDraw (private val activity: AppCompatActivity): (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            // Stops are fractions of a full turn, measured clockwise from the 3 o'clock direction
            // around the draw area's centre; the first and last colours match, so the 0/1 seam
            // shows no break.
            val gradient = Brush.sweepGradient(
                0f to Color(0xFFFFC53D),
                0.125f to Color(0xFFFFC53D),
                0.25f to Color(0xFF4FB1FB),
                0.5f to Color(0xFF4FB1FB),
                0.65f to Color(0xFF68DCF4),
                0.75f to Color(0xFF1CCDAA),
                0.9f to Color(0xFFDFC53D),
                1.0f to Color(0xFFFFC53D)
            )
            
            // The arc starts at -215° and sweeps 250° clockwise to +35°, leaving a 110° gap
            // centred at the bottom; useCenter is false, so only the arc is drawn, it fills the
            // draw area, and half the stroke extends past it.
            drawArc(
                gradient,
                -215f,  // 开始角度
                250f,  // 扫过的角度
                false,
                style = Stroke(width = 6.dp.resize(activity).toPx())
            )
        }
    }
}
