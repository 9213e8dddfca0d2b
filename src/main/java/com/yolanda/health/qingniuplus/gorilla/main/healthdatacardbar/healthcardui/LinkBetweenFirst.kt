/*
 * Places a composable between two references by linking its start to left's end and its end to
 * right's start, which centers it between them. Its bottom is pinned to the parent's bottom.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LinkBetweenFirst(
    private val left: ConstrainedLayoutReference,
    private val right: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(left.end)
        scope.end.linkTo(right.start)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
