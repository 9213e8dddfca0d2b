/*
 * Stateless constraint, shared as a single object, that pins a composable's top and start edges to
 * the parent's with no margin.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 对齐到父容器的约束函数
 * 用于顶部和开始边缘的对齐
 */
internal object ConstrainTopStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
