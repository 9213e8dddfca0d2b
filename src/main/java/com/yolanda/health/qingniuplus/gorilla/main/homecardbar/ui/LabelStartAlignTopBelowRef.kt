/*
 * Places an element under a reference with their start edges aligned and a 5 dp gap scaled by
 * resize; BodyFatLabelConstraint applies the same two links.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class LabelStartAlignTopBelowRef(
    private val ref: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // There is no end link, so the element keeps its own width.
        constrainAs.start.linkTo(ref.start)
        constrainAs.top.linkTo(ref.bottom, margin = 5.dp.resize(activity))
    }
}
