/*
 * Stateless constraint that anchors an element to its parent's bottom-start corner, with zero
 * margins and zero gone margins.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ThreeEatTypeBottomStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 0.dp, 0.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 0.dp, 0.dp)
    }
}
