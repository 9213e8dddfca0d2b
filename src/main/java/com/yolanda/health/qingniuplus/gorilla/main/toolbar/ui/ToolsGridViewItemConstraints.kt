/*
 * Constraint block for an element centered horizontally in its parent, placed 5.dp below a
 * reference and held 7.dp above the parent's bottom.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

class ToolsGridViewItemConstraints(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(reference.bottom, margin = resize(5.dp, context))
        // Both margins go through resize, and linking top and bottom bounds the element vertically
        // between the reference and the parent's bottom.
        bottom.linkTo(parent.bottom, margin = resize(7.dp, context))
    }
}
