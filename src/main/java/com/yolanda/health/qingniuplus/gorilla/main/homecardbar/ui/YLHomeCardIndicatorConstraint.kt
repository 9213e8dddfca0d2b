/*
 * Places an element 28dp below the top of a given reference and centres it horizontally on that
 * reference.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 位于参照控件顶部下方 28dp 并水平居中的 constraint
 */
internal class YLHomeCardIndicatorConstraint(
    private val reference: ConstrainedLayoutReference,
    private val activity: AppCompatActivity,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.top, 28.dp.resize(activity))
        // Linking start and end to the same reference without margins centres the element across
        // the reference's width.
        constrainAs.start.linkTo(reference.start)
        constrainAs.end.linkTo(reference.end)
    }
}
