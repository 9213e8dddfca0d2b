/*
 * A constraint block that puts a child 90dp below the reference's bottom. The gap is passed
 * through resize. The child is centred horizontally across the whole parent, not across the
 * reference.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class AssistSuccessLayout6(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(reference.bottom, margin = 90.dp.resize(context))
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
