/*
 * A constraint block that pins a child near the bottom of its parent and centres it horizontally.
 * The 75dp bottom gap is passed through resize with the context.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class AssistSuccessLayout12(private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom, margin = 75.dp.resize(context))
        }
    }
}
