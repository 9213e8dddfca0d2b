/*
 * ConstrainScope lambda that pins a composable to the parent's top-end corner; the top margin is
 * 0.dp passed through resize, and the end has no margin.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * 对齐到父容器的约束函数
 * 用于顶部和结束边缘的对齐
 */
internal class TopToParentEndToParent (private val activity: AppCompatActivity): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top,0.dp.resize(activity))
            end.linkTo(parent.end)
        }
    }
}
