/*
 * A singleton suffices because it holds no reference or activity; it links only start and end to
 * the parent and leaves vertical placement unset.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.constraintlayout.compose.ConstrainScope

/** Full-width horizontal stretch. */
internal object FillParentWidth : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
