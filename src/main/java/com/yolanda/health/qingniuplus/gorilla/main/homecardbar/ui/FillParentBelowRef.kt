/*
 * Spans an element between the parent's left and right edges, and vertically between a reference's
 * bottom and the parent's bottom.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class FillParentBelowRef(
    private val ref: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        // With both top and bottom linked, the element sits between ref's bottom plus a scaled 8
        // dp and the parent's bottom, placed by its vertical bias.
        constrainAs.top.linkTo(ref.bottom, margin = 8.dp.resize(activity))
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
