/*
 * Places a child on a 67dp-radius arc at 35°, linking its top and start to the parent.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 按半径 67dp、35° 的圆弧位置放置的 constraint
 */
internal class YLHomeCardArcConstraint(
    private val activity: AppCompatActivity,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // 35° 的弧度值
        val arcRadians = 0.6108652381980153
        val degreesPadding = 67.0

        val degreesY = Math.sin(arcRadians)
        // sin 35° × 67 ≈ 38.4, which truncates to 38, so the top margin is 38 + 67 + 2 = 107dp
        // before resize.
        val topH = (degreesY * degreesPadding).toInt() + 67 + 2
        constrainAs.top.linkTo(constrainAs.parent.top, topH.dp.resize(activity))

        val degreesX = Math.cos(arcRadians)
        // cos 35° × 67 ≈ 54.9, which truncates to 54, giving 54 + 67 + 3.5 = 124.5dp; adding 3.5
        // makes this a Double.
        val startW = (degreesPadding * degreesX).toInt() + 67 + 3.5
        constrainAs.start.linkTo(constrainAs.parent.start, startW.dp.resize(activity))
    }
}
