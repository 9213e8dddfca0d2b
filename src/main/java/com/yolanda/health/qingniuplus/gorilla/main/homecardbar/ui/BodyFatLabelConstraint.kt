/*
 * Constraint block for ConstraintLayout in Compose that lines an element up with a reference's
 * start edge and stacks it directly underneath.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/** Same constraints as [LabelStartAlignTopBelowRef]. */
internal class BodyFatLabelConstraint(
    private val ref: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(ref.start)
        // The 5 dp gap is scaled through resize with the held activity rather than used as a raw
        // dp value.
        constrainAs.top.linkTo(ref.bottom, margin = 5.dp.resize(activity))
    }
}
