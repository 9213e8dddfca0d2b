/*
 * Shows a reminder screen for one device identified by its MAC address, passed in through the
 * intent extra that getCallIntent sets and initData reads back. Pressing the OK button saves a
 * per-user flag keyed by that MAC, sends a local broadcast and closes the screen.
 */
package com.yolanda.health.qingniuplus.wifi.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * @Description 提醒页面
 */
class WifiDetailActivity : BaseTopBarActivity() {

    private lateinit var mac: String

    companion object {
        /**
         * The extra name must match the one initData reads, or mac falls back to an empty string.
         */
        fun getCallIntent(context: Context, mac: String): Intent {
            return Intent(context, WifiDetailActivity::class.java).putExtra("extra_wifi_mac", mac)
        }
    }

    override fun initData() {
        mac = intent.getStringExtra("extra_wifi_mac") ?: ""

    }

    override fun initView() {
        showBackImageDefault()
        findViewById<Button>(com.torravel.health.R.id.ok_btn).apply {
            background = GradientDrawableUtils.getDrawable(themeColor)
            setOnClickListener {
                // Appending the MAC to the key gives each device its own entry, saved under the
                // current user's id.
                SystemConfigRepositoryImpl.saveValue(
                    "key_double_scale_no_more_remind_mac_" + mac,
                    mac,
                    UserManager.getCurUser().userId,
                    1
                )
                // Sent before finish so receivers registered for this action can refresh what they
                // show.
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("broadcast_wifi_item_change"))
                finish()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wifi_detail

}
