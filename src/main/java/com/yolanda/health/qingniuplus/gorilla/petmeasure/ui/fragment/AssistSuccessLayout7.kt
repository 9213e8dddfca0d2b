/*
 * Mirrors AssistSuccessLayout5 on the other side. The child sits after the reference's end with a
 * 20dp gap, and its bottom is offset from the reference's bottom by a negated resized 20dp.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class AssistSuccessLayout7(
    private val reference: ConstrainedLayoutReference,
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // The negative margin moves the item's bottom beyond the reference's bottom rather
            // than lifting it.
            bottom.linkTo(reference.bottom, margin = -(20.dp.resize(context)))
            start.linkTo(reference.end, margin = 20.dp.resize(context))
        }
    }
}
