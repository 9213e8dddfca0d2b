/*
 * Places a child to the start side of the reference, with a 20dp gap between its end and the
 * reference's start. Its bottom is aligned with the reference's bottom, offset by a negated
 * resized 20dp.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class AssistSuccessLayout5(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // The margin is negated, so the offset runs opposite to a normal bottom margin. The
            // item's bottom moves past the reference's bottom instead of staying inside it.
            bottom.linkTo(reference.bottom, margin = -(20.dp.resize(context)))
            end.linkTo(reference.start, margin = 20.dp.resize(context))
        }
    }
}
