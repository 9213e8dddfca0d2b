/*
 * Positions the arrow by linking its top and start to the parent, with margins taken from the view
 * model.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardHealthViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 箭头的 constraint，边距取自 ViewModel
 */
internal class YLHomeCardArrowConstraint(
    private val model: YLHomeCardHealthViewModel,
    private val activity: AppCompatActivity,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // Margins are read on each invoke rather than stored at construction, so the model's
        // current values are used each time the layout runs this block.
        constrainAs.top.linkTo(
            constrainAs.parent.top,
            model.arrowMarginTopDp.value.dp.resize(activity)
        )
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            model.arrowMarginStartDp.value.dp.resize(activity)
        )
    }
}
