/*
 * Constraint block that places an element 22.dp, after resize, from a reference's start.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

class ToolItemViewTextConstraints(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(reference.start, margin = resize(22.dp, context))
        // The top is aligned to the parent, not to the reference, so only the horizontal position
        // follows the reference.
        top.linkTo(parent.top)
    }
}
