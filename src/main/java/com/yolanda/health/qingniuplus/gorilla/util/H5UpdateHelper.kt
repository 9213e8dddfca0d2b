/*
 * Tracks which web menu tabs need a WebView reload, decides when an H5 update prompt may show
 * again, and decrypts download URLs. Flags arrive through updateExtDataMapFromNet and are consumed
 * by checkIfNeedReload or cleared by disableReload, both inert until hasUpdated is true. Remind
 * times are stored per html version in the system config repository and read back by
 * checkIfAllowShowDialog.
 */
package com.yolanda.health.qingniuplus.gorilla.util

import android.webkit.WebView
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.system.bean.HotReloadingSetting
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object H5UpdateHelper {
    var hasUpdated: Boolean = false
    const val MENU_BAR_FAMILY: String = "menu_bar_family"
    const val MENU_BAR_FIND: String = "menu_bar_find"
    const val MENU_BAR_MINE = "menu_bar_mine"
    private const val BASE_REMIND_TIME_KEY = "base_remind_time_key"

    /**
     * 键为前端菜单分类中的ext,值为控制刷新需要
     * 1-需要刷新，0-不需要
     */
    private var extDataMap = mutableMapOf(
        MENU_BAR_FAMILY to 0,
        MENU_BAR_FIND to 0,
        MENU_BAR_MINE to 0,
    )

    /**
     * Only the three menu keys are read; one missing from netMap resets its flag to 0.
     */
    fun updateExtDataMapFromNet(netMap: Map<String, Int>) {
        extDataMap[MENU_BAR_FAMILY] = netMap[MENU_BAR_FAMILY] ?: 0
        extDataMap[MENU_BAR_FIND] = netMap[MENU_BAR_FIND] ?: 0
        extDataMap[MENU_BAR_MINE] = netMap[MENU_BAR_MINE] ?: 0
    }


    /**
     * 根据ext，看是否需要刷新
     */
    fun checkIfNeedReload(menuKey: String, webview: WebView) {
        if (!hasUpdated) return
        // Cleared before reloading, so each flag of 1 triggers one reload; unknown keys give null
        // and never reload.
        if (extDataMap[menuKey] == 1) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "需要重新刷新 $menuKey")
            extDataMap[menuKey] = 0
            webview.reload()
        }
    }

    /**
     * 使该ext在checkIfNeedReload中不被刷新
     */
    fun disableReload(menuKey: String) {
        if (!hasUpdated) return
        extDataMap[menuKey] = 0
    }

    fun saveRemindTime(hotReloadingSetting: HotReloadingSetting) {
        if (hotReloadingSetting.force_update_flag == 1) {
            return
        }
        // remind_time hours from now in milliseconds, e.g. 2 gives now + 7,200,000; zero or less
        // stores -1, which blocks the prompt for this version.
        val key = BASE_REMIND_TIME_KEY +  hotReloadingSetting.html_version
        val value = if (hotReloadingSetting.remind_time > 0) {
            System.currentTimeMillis() + hotReloadingSetting.remind_time * 3600 * 1000L
        } else {
            -1L
        }
        SystemConfigRepositoryImpl.saveValue(key,value)
    }

    fun clearRemindTime(h5Version: String) {
        val key = BASE_REMIND_TIME_KEY +  h5Version
        val value = 0L
        SystemConfigRepositoryImpl.saveValue(key,value)
    }
    fun checkIfAllowShowDialog(hotReloadingSetting: HotReloadingSetting):Boolean{
        val key = BASE_REMIND_TIME_KEY +  hotReloadingSetting.html_version
        if (hotReloadingSetting.force_update_flag == 1){
            return true
        }
        val lastTiem = SystemConfigRepositoryImpl.getLongValue(key,0L)
        val currentTime = System.currentTimeMillis()
        // Blocked when the stored time is -1 or still ahead; a missing key (default 0), a cleared
        // 0 or a passed time allows it.
        val isAllow = if(lastTiem == -1L || (lastTiem >0 && currentTime <= lastTiem)){
            false
        }else{
            true
        }
        if (!isAllow){
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "未到间隔，不允许显示弹窗")
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "当前时间 $currentTime   允许显示时间 $lastTiem")
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5)
        }
        return isAllow
    }

    fun decryptDownloadUrl(downloadUrl: String): String {
        val keyStr = "YOUR_AES_KEY_16B"
        try {
            val keyBytes = keyStr.toByteArray()
            val encrypted: ByteArray = hexStringToByteArray(downloadUrl)
            val secretKey: SecretKeySpec = SecretKeySpec(keyBytes, "AES")
            val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val decryptedBytes = cipher.doFinal(encrypted)

            return String(decryptedBytes)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun hexStringToByteArray(hexString: String): ByteArray {
        val len = hexString.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Two characters per byte, high nibble first: "4a" gives (4 shl 4) + 10 = 74, so the
            // length must be even.
            data[i / 2] = ((Character.digit(hexString[i], 16) shl 4) + Character.digit(
                hexString[i + 1],
                16
            )).toByte()
            i += 2
        }
        return data
    }

}
