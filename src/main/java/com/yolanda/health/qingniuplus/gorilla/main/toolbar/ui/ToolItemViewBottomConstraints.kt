/*
 * Constraint block that centers an element horizontally in its parent and places it below a given
 * reference element.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

class ToolItemViewBottomConstraints(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // The 8.dp gap is passed through resize with the context, so the real margin is whatever
        // that function returns.
        top.linkTo(reference.bottom, margin = resize(8.dp, context))
    }
}
