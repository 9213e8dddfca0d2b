/*
 * Sets the same constraints as AssistSuccessLayout11. The child sits 12dp below the reference
 * (passed through resize) and is centred horizontally between the reference's start and end edges.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class AssistSuccessLayout9(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(reference.bottom, margin = 12.dp.resize(context))
            start.linkTo(reference.start)
            end.linkTo(reference.end)
        }
    }

}
