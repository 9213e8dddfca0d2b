/*
 * Puts an element to the left of a reference with a 12 dp gap and pins its top to the parent's
 * top.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class EndToStartTopToParent(
    private val ref: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Only the end edge is linked horizontally, so the element's width extends leftward from
        // that anchor.
        constrainAs.end.linkTo(ref.start, margin = 12.dp.resize(activity))
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 0.dp.resize(activity))
    }
}
