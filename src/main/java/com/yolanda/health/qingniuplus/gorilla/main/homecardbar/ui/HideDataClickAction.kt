/*
 * Callback with no arguments that reports the "hide_data" action key to
 * YLHealthHomeCardBarManager.healthCardBarOnClick with the activity captured at construction.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity

import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager

/**
 * 显示/隐藏数据按钮的点击事件处理函数
 */
internal class HideDataClickAction (private val activity: AppCompatActivity): () -> Unit {
    override fun invoke() {
        YLHealthHomeCardBarManager.healthCardBarOnClick(activity, "hide_data")
    }
}
