/*
 * A constraint block that centres a child within its parent. It adds a resized 20dp bottom margin
 * and a resized 20dp end margin.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.theme.resize

internal class FirstAssistSuccessLayout2(
    private val context: Context
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            // With both vertical edges linked, the 20dp bottom margin shrinks the centring span.
            // The item therefore sits slightly above the parent's true centre.
            bottom.linkTo(parent.bottom, margin = 20.dp.resize(context))
            start.linkTo(parent.start)
            end.linkTo(parent.end, margin = 20.dp.resize(context))
        }
    }

}
