/*
 * Same behaviour as BleStateClickAction: on invoke, it passes the stored activity and the bean's
 * current bleState to YLHealthHomeCardBarManager.bleStateClick.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity

import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean.YLHomeCardHealthBarBean

/**
 * 蓝牙状态按钮的点击事件处理函数
 */
internal class BleStateTextClickAction(private val activity: AppCompatActivity, private val bean: YLHomeCardHealthBarBean): () -> Unit {
    override fun invoke() {
        // The bean is held by reference, so a bleState changed after construction is the one sent;
        // a null value makes the !! throw.
        YLHealthHomeCardBarManager.bleStateClick(activity, bean.bleState!!)
    }
}
