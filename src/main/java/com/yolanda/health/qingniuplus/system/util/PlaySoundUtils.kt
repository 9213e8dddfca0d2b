/*
 * Plays one of three tip sounds through PlaySoundManager, chosen by a type constant, and stops
 * playback when asked.
 */
package com.yolanda.health.qingniuplus.system.util

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.system.service.PlaySoundManager
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

object PlaySoundUtils {

    private const val TAG = "PlaySoundUtils"
    const val TIP_WIFI = 0
    const val TIP_BLE = 1
    const val TIP_FIND_PHONE = 2


    fun playVoice(context: Context, type: Int) {
        val uid = UserManager.curUser.userId

        // The Wi-Fi and Bluetooth tips play only when the current user's stored switch is on, and
        // the switch counts as on when it was never set. The find-phone sound always plays. Any
        // other type value plays nothing.
        when (type) {

            //wifi网络提示音
            TIP_WIFI -> {
                if (SystemConfigRepositoryImpl.getBooleanValue("key_wifi_sound_state", true, uid)) {
                    PlaySoundManager.playSound(context, R.raw.wifi_tip_sound)
                }
            }
            //蓝牙连接提示音
            TIP_BLE -> {
                if (SystemConfigRepositoryImpl.getBooleanValue("key_ble_sound_state", true, uid)) {
                    PlaySoundManager.playSound(context, R.raw.ble_tip_sound)
                }
            }
            //找手机提示音
            TIP_FIND_PHONE -> {
                PlaySoundManager.playSound(context, R.raw.find_phone_sound)
            }


        }
    }

    /**
     * Passes straight to PlaySoundManager.stopSound without checking a type, so it does not depend
     * on which tip was started.
     */
    fun stopVoice() {
        PlaySoundManager.stopSound()
    }
}
