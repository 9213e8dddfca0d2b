/*
 * Filters wristband and Bluetooth broadcasts down to the master user's bound band and forwards
 * them to a WristStateListener. Each broadcast is checked against the bound band read from the
 * wrist repository, and an intent whose device-address extra differs from that band's MAC is
 * dropped. Band state codes then go to onWristReady or onWristDfu. Bluetooth state codes go to
 * onWristState and may schedule a delayed reconnect.
 */
package com.yolanda.health.qingniuplus.wristband.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.wrist.utils.WristBleUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony

/**
 * The receiver keeps no state besides the listener, so each broadcast is judged only by what the
 * repository holds at that moment.
 */
class WristStateReceiver(private val wristStateListener: WristStateListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val bindWrist: WristbandBindBean? =
            WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
        // Intents without the address extra skip the MAC check entirely, so they reach the action
        // switch even when no band is bound.
        if (intent.hasExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")) {
            val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
            // A user with no bound band, whether the bean is null or its MAC is empty, drops every
            // addressed intent here.
            if (TextUtils.isEmpty(bindWrist?.mac)) {
                return
            }
            if (mac != bindWrist?.mac) {
                return
            }
        }
        when (intent.action) {
            "action_wrist_state" -> {
                // A missing extra reads as 0, which matches neither case below, so such an intent
                // is only logged.
                val state = intent.getIntExtra("extra_wrist_state", 0)
                QNLogUtils.log(WristStateReceiver::class.java.simpleName, "手环的状态信息：$state")
                when (state) {
                    9 -> wristStateListener.onWristReady()
                    // the band in its update mode answers at its update address
                    10 -> wristStateListener.onWristDfu(
                        intent.getStringExtra(
                            "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
                        )?.let { WristBleUtils.getOTAMac(it) }
                    )
                }
            }

            "action_ble_state" -> {
                val bleState = intent.getIntExtra("extra_ble_state", 0)
                // Every Bluetooth state code reaches the listener, including ones the reconnect
                // check ignores.
                wristStateListener.onWristState(bleState)
                when (bleState) {
                    0 -> {
                        // 蓝牙可用时延迟重连已绑定的手环
                        if (!isBleEnableWithHarmony(context)) return
                        // The bound band is read again here rather than reusing bindWrist, so the
                        // reconnect uses the repository value at this moment.
                        WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)?.also {
                            // The one-second delay is posted to the main looper, so connectWrist
                            // runs on the main thread after onReceive has already returned.
                            Handler(Looper.getMainLooper()).postDelayed({
                                WristUtils.connectWrist(
                                    context,
                                    it
                                )
                            }, 1000)


                        }
                    }
                }
            }
        }
    }

    /**
     * onWristDfu receives null when the intent carries no address extra.
     */
    interface WristStateListener {
        fun onWristReady()
        fun onWristState(state: Int)
        fun onWristDfu(mac: String?)
    }

}
