/*
 * Constraint block with the same constraints as ConstrainTopBelowRef10: centred horizontally in
 * the parent, with its top a resized 10 dp below the reference's bottom.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

private class ConstrainTopBelowRef10Alt(
    private val ref: ConstrainedLayoutReference,
    private val context: Context
): (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        // Linking start and end to both parent edges is what centres the item horizontally.
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
        // ref should come from the same ConstraintLayout scope so that the bottom anchor resolves.
        constrain.top.linkTo(ref.bottom, resize(10.dp, context))
    }
}
