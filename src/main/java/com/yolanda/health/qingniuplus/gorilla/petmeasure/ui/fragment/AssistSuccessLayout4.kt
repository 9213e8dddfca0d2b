/*
 * Sets the same constraints as AssistSuccessLayout2. It centres the child horizontally in the
 * parent, and vertically between the parent's top and a point 20dp above the reference.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class AssistSuccessLayout4(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The gap goes through resize with the stored context, so its size depends on that
            // helper rather than a raw 20dp.
            bottom.linkTo(reference.top, margin = 20.dp.resize(context))
        }
    }
}
