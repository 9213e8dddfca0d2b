/*
 * A constraint block for a ConstraintLayout child that places it below the given reference and
 * centres it horizontally on that reference. The gap is 12dp, passed through resize with the
 * stored context.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class AssistSuccessLayout11(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Because start and end are both tied to the reference, the item stays centred on the
            // reference even when it is wider or narrower.
            top.linkTo(reference.bottom, margin = 12.dp.resize(context))
            start.linkTo(reference.start)
            end.linkTo(reference.end)
        }
    }
}
