/*
 * Offsets an element from the parent's top-start corner using sine and cosine on a 67 dp radius at
 * 35 degrees.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

internal class SlantTopStart(
    private val activity: AppCompatActivity,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // The value of 67.dp is the plain float 67, so the trig below works in unscaled dp
        // numbers.
        val radius = 67.dp.value
        // 35 degrees in radians
        val angle = PI / 180 * 35
        // Top: 67 * sin 35° ≈ 38.43, truncated by toInt to 38, so 67 + 38 + 1.5 = 106.5 dp before
        // resize.
        constrainAs.top.linkTo(
            constrainAs.parent.top,
            margin = (radius + (radius * sin(angle)).toInt() + 1.5).dp.resize(activity),
        )
        // Start: 67 * cos 35° ≈ 54.88, truncated by toInt to 54, so 67 - 54 - 3.5 = 9.5 dp before
        // resize.
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            margin = (radius - (radius * cos(angle)).toInt() - 3.5).dp.resize(activity),
        )
    }
}
