/*
 * Draw block that fills the scope's default circle with a sweep gradient; that circle is centred,
 * with half the smaller side as its radius.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 首页卡片 - 扫描渐变圆
 */
internal object YLHomeCardSweepCanvas : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {

        // Both stops share one colour, so the fill is uniform.
        val sweepGradient = Brush.sweepGradient(
            0.25f to Color(0xFFFFC53D),
            0.5f to Color(0xFFFFC53D)
        )
        with(canvas) {
            drawCircle(
                brush = sweepGradient,
            )
        }
    }
}
