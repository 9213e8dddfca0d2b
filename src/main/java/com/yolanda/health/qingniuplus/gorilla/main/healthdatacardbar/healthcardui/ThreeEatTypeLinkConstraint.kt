/*
 * Places an element on the parent's bottom edge, between two sibling references from the same
 * layout.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ThreeEatTypeLinkConstraint(
    private val leftRef: ConstrainedLayoutReference,
    private val rightRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Both horizontal sides are linked and no bias is set, so the element is centred in the
        // gap between leftRef and rightRef.
        constrainAs.start.linkTo(leftRef.end, 0.dp, 0.dp)
        constrainAs.end.linkTo(rightRef.start, 0.dp, 0.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 0.dp, 0.dp)
    }
}
