/*
 * Constraint block for a Compose ConstraintLayout that centres an item horizontally in its parent
 * and sets its top a resized 14 dp below the parent's top.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

private class ConstrainTopToParent14(
    private val context: Context
): (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
        // The offset comes from the parent's top edge rather than from another item, so this block
        // needs no reference.
        constrain.top.linkTo(constrain.parent.top, resize(14.dp, context))
    }
}
