/*
 * Supplies a ConstraintLayout constraint block that links an element to all four parent edges, so
 * it centers in the parent.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class FirstAssistSuccessTextConstraint(private val context: Context) :
    Function1<ConstrainScope, Unit> {

    override fun invoke(constRef: ConstrainScope) = with(constRef) {
        top.linkTo(parent.top)
        // Only bottom and end get a 20 dp margin, passed through resize with the stored context;
        // top and start have none.
        bottom.linkTo(parent.bottom, margin = 20.dp.resize(context))
        start.linkTo(parent.start)
        end.linkTo(parent.end, margin = 20.dp.resize(context))
    }
}
