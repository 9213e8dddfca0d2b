/*
 * ConstrainScope lambda for Compose ConstraintLayout that places a composable below a reference
 * and lines up its end edge with that reference's end.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 顶部到参考的底部、结束到参考的结束的约束函数
 */
internal class BottomToRefEnd(
    private val reference: ConstrainedLayoutReference,
    private val activity: AppCompatActivity
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The 13dp gap is passed through resize with the activity before use, so the spacing
            // follows that scaling rather than raw dp.
            top.linkTo(reference.bottom, 13.dp.resize(activity))
            end.linkTo(reference.end)
        }
    }
}
