/*
 * ConstrainScope lambda that uses two anchors for one composable: one reference sets its
 * horizontal position and a second reference sets its vertical position.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 开始和结束对齐参考、顶部位于另一参考底部下方的约束函数
 */
internal class StartEndToRefTopBelow(
    private val reference: ConstrainedLayoutReference,
    private val belowReference: ConstrainedLayoutReference,
    private val activity: AppCompatActivity
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Linking both start and end to the same reference centres the composable between that
            // reference's edges.
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            // The top sits 17dp below belowReference's bottom, with the 17dp scaled through resize
            // first.
            top.linkTo(belowReference.bottom, 17.dp.resize(activity))
        }
    }
}
