/*
 * Constraint block that pins an element's start and top to a reference element, inset by 20.dp and
 * 3.dp after resize.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

class ToolItemViewIconConstraints(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run {
        // Only start and top are linked, so the element keeps its own size and its end is left
        // free.
        start.linkTo(reference.start, margin = resize(20.dp, context))
        top.linkTo(reference.top, margin = resize(3.dp, context))
    }
}
