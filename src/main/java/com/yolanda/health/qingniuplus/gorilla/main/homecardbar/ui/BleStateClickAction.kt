/*
 * Callback with no arguments that passes the stored activity and the bean's bleState to
 * YLHealthHomeCardBarManager.bleStateClick each time it is invoked.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity

import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean.YLHomeCardHealthBarBean

/**
 * 蓝牙状态按钮的点击事件处理函数
 */
internal class BleStateClickAction(private val activity: AppCompatActivity, private val bean: YLHomeCardHealthBarBean): () -> Unit {
    override fun invoke() {
        // bleState is read at call time, not at construction, and must be non-null then, because
        // the !! throws a NullPointerException.
        YLHealthHomeCardBarManager.bleStateClick(activity, bean.bleState!!)
    }
}
