/*
 * ConstrainScope lambda that puts a composable on the start side of a reference and pins its top
 * to the parent's top.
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
internal class StartToRefTopToParent(
    private val reference: ConstrainedLayoutReference,
    private val activity: AppCompatActivity
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The end edge sits 12dp (after resize) before the reference's start; the start edge
            // is left unlinked, so the composable's own width decides where it begins.
            end.linkTo(reference.start, 12.dp.resize(activity))
            top.linkTo(parent.top,0.dp.resize(activity))
        }
    }
}
