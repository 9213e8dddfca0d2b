/*
 * Applies the same four zero-margin parent links as RingsFillConstraint, as a separate singleton,
 * so the element is centred in the parent on both axes.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import androidx.constraintlayout.compose.ConstrainScope

internal object RingsFillConstraintTwo : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
