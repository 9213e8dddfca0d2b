/*
 * Constraint block that centers an element horizontally in its parent and sets its top 5.dp,
 * passed through resize, below the parent's top.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

class ToolItemViewParentConstraints(
    private val context: Context
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top, margin = resize(5.dp, context))
    }
}
