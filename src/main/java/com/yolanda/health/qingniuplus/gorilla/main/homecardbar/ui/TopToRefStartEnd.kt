/*
 * ConstrainScope lambda that centres a composable horizontally on a reference and offsets its top
 * downward from that reference's top edge.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 顶部、开始和结束对齐参考的约束函数
 */
internal class TopToRefStartEnd(
    private val reference: ConstrainedLayoutReference,
    private val activity: AppCompatActivity
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Linked to reference.top, not its bottom, so the 48dp offset (scaled by resize) is
            // measured from the reference's top edge.
            top.linkTo(reference.top, 48.dp.resize(activity))
            start.linkTo(reference.start)
            end.linkTo(reference.end)
        }
    }
}
