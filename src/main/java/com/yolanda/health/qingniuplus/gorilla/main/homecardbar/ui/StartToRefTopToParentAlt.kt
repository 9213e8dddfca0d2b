/*
 * Same behaviour as StartToRefTopToParent: it links the end to the reference's start with a 12dp
 * gap scaled by resize, and the top to the parent's top.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 结束到参考的开始和顶部到父容器的顶部的约束函数
 */
internal class StartToRefTopToParentAlt(
    private val reference: ConstrainedLayoutReference,
    private val activity: AppCompatActivity
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Only end and top are constrained, so the composable grows toward the start side from
            // the reference.
            end.linkTo(reference.start, 12.dp.resize(activity))
            top.linkTo(parent.top,0.dp.resize(activity))
        }
    }
}
