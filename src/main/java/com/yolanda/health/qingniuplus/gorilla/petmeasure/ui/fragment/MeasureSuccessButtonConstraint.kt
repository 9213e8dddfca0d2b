/*
 * Supplies a constraint block that centers an element horizontally and sets it 75 dp, passed
 * through resize with the stored context, above the parent's bottom.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class MeasureSuccessButtonConstraint(private val context: Context) :
    Function1<ConstrainScope, Unit> {

    /**
     * Top is never linked, so the vertical position comes from the bottom margin alone.
     */
    override fun invoke(constRef: ConstrainScope) = with(constRef) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom, margin = 75.dp.resize(context))
    }
}
