package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager

/**
 * Sends a card bar click to the manager with the fixed key "add".
 */
internal class AddClickAction(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() = YLHealthHomeCardBarManager.healthCardBarOnClick(activity, "add")
}
