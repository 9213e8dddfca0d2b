/*
 * Supplies a constraint block that fills the parent's width and the vertical space from the
 * parent's top down to the given reference's top.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The reference should come from the same ConstraintLayout scope.
 */
internal class MeasureSuccessTopConstraint(private val reference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(constRef: ConstrainScope) = with(constRef) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(reference.top)
    }
}
