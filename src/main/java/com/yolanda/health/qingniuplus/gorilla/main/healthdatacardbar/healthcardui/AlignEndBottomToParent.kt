/*
 * Pins a constrained composable's end and bottom edges to its parent's, placing it in the parent's
 * bottom-end corner.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import androidx.constraintlayout.compose.ConstrainScope

internal object AlignEndBottomToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
