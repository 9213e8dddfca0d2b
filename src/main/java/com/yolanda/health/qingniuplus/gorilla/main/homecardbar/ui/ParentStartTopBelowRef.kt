/*
 * Anchors an element to the parent's start edge and puts it 12 dp (scaled by resize) below a
 * reference, so the reference has no say in its horizontal position.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class ParentStartTopBelowRef(
    private val ref: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(ref.bottom, margin = 12.dp.resize(activity))
    }
}
