/*
 * Callback with no arguments that, when invoked, reports the "add" action key to
 * YLHealthHomeCardBarManager.healthCardBarOnClick along with the activity captured at
 * construction.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity

import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager

/**
 * 添加按钮的点击事件处理函数
 */
internal class AddClickAction (private val activity: AppCompatActivity): () -> Unit {
    override fun invoke() {
        YLHealthHomeCardBarManager.healthCardBarOnClick(activity, "add")
    }
}
