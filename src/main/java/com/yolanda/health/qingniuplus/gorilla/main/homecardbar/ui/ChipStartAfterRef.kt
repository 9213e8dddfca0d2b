/*
 * Places an element to the right of one reference while lining its bottom edge up with a second
 * reference.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class ChipStartAfterRef(
    private val ref: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
    private val bottomRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // The 35 dp horizontal gap is scaled by resize; ChipStartAfterRefNarrow is identical
        // except for a 24 dp gap.
        constrainAs.start.linkTo(ref.end, margin = 35.dp.resize(activity))
        constrainAs.bottom.linkTo(bottomRef.bottom)
    }
}
