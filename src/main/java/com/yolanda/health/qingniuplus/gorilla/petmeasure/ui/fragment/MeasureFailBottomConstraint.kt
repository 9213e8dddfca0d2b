/*
 * Supplies a constraint block that centers an element horizontally and anchors its bottom above
 * the parent's bottom; its top is left unconstrained.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class MeasureFailBottomConstraint(
    private val tall: Boolean,
    private val context: Context
) : Function1<ConstrainScope, Unit> {

    override fun invoke(constRef: ConstrainScope) = with(constRef) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // With tall true the bottom margin is 105 dp, otherwise 75 dp; either value goes through
        // resize with the stored context.
        if (tall) {
            bottom.linkTo(parent.bottom, margin = 105.dp.resize(context))
        } else {
            bottom.linkTo(parent.bottom, margin = 75.dp.resize(context))
        }
    }
}
