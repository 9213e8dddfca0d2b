/*
 * Places an element after a reference's end and bottom-aligns it with a second reference, like
 * ChipStartAfterRef but with a tighter horizontal gap.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class ChipStartAfterRefNarrow(
    private val ref: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
    private val bottomRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // The gap is 24 dp, scaled through resize with the activity, instead of the 35 dp used by
        // ChipStartAfterRef.
        constrainAs.start.linkTo(ref.end, margin = 24.dp.resize(activity))
        constrainAs.bottom.linkTo(bottomRef.bottom)
    }
}
