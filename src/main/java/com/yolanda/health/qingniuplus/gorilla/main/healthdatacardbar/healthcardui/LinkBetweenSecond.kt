/*
 * Links the start to left's end and the end to right's start, centering the composable between the
 * two references. Its bottom is pinned to the parent's bottom edge.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LinkBetweenSecond(
    private val left: ConstrainedLayoutReference,
    private val right: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(left.end)
        scope.end.linkTo(right.start)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
