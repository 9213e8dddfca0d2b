/*
 * Constraint block for a Compose ConstraintLayout that pins an item to the parent's end edge with
 * a margin and centres it vertically on the given reference.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

private class ConstrainEndCenterVertically12(
    private val context: Context,
    private val ref: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        // The margin is whatever resize returns for 12 dp with this context, not a fixed 12 dp.
        constrain.end.linkTo(constrain.parent.end, resize(12.dp, context))
        constrain.centerVerticallyTo(ref)
    }
}
