/*
 * Constraint block that pins an element to its parent's top-start corner, mirroring
 * DietaryEndConstraint.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class DietaryStartConstraint(
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Start and top each get 12 dp run through resize with this context; the trailing 0.dp is
        // the gone margin.
        constrainAs.start.linkTo(constrainAs.parent.start, Dp(12f).resize(context), 0.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, Dp(12f).resize(context), 0.dp)
    }
}
