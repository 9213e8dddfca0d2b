/*
 * Records, per user and per scale MAC, a pending guide popup for a freshly bound eight-electrode
 * scale, storing the device's show type (0 or 1) in the system config store. markPendingIfEight
 * writes the flag and, when the home page is on top, asks the home dialog manager to show it.
 * findNextPending and canShow read the flag back and delete it once the device no longer
 * qualifies, and consume deletes it after display. Keys use a trimmed, uppercased MAC, so
 * differently formatted MACs share one flag.
 */
package com.yolanda.health.qingniuplus.util

import android.app.Activity
import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

/**
 * 8电极秤绑定成功后的引导弹窗辅助类。
 *
 * 待展示标记按 MAC 保存在系统配置中，值为设备对应的 showType。
 */
object EightScaleBindTipHelper {

    /**
     * 待展示的引导提示项（仅包含最小必要字段）。
     */
    data class PendingTip(
        val mac: String,
    )

    /**
     * Example: " ab:cd " and "AB:CD" both produce the key ending in "_AB:CD".
     */
    private fun key(mac: String) =
        "key_eight_electrodes_device_show_type_${normalizeMac(mac)}"

    /**
     * 预加载引导弹窗的 Lottie 动图资源，context 为空时使用 Application。
     */
    fun preloadLottie(context: Context? = null) {
        // Any Throwable during loading is printed and swallowed, so preloading cannot break the
        // caller's flow.
        try {
            val appContext = context?.applicationContext ?: BaseApplication.getInstance()
            // The returned task is ignored; this call only starts loading the animation before the
            // dialog needs it.
            LottieCompositionFactory.fromAsset(appContext, "eight_scale_bind_tip.json")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 若绑定设备是 8 电极秤则写标记，并在当前处于首页时尝试触发弹窗。
     * 返回是否已标记。
     */
    fun markPendingIfEight(mac: String, userId: String): Boolean {
        // A blank MAC returns false without touching storage.
        if (mac.isBlank()) return false
        // Nothing is saved unless the MAC matches one of the user's bound devices and that device
        // maps to a show type.
        val target = boundDevice(userId, mac) ?: return false
        val type = showType(target) ?: return false
        SystemConfigRepositoryImpl.saveValue(key(mac), type, userId)
        // 保存后立即尝试触发（处理进程存活但在首页的场景）
        preloadLottie(QNActivityUtils.getTopActivity())
        // Runs after the save; if the home page is not on top, the stored flag waits for a later
        // findNextPending or canShow check.
        tryTriggerShowIfAtHome()
        return true
    }

    /**
     * 若当前设备列表里有待提示 MAC 则返回，否则 null。
     * 标记所在设备已不是 8 电极秤时清除其标记；返回项的标记不清除，由 [consume] 完成清理。
     */
    fun findNextPending(userId: String): PendingTip? {
        // Devices are checked in list order and the first with a stored 0 or 1 wins; the -1
        // default means no flag.
        val deviceList = ScaleRepositoryImpl.fetchDeviceList(userId)
        for (device in deviceList) {
            val mac = device.bindsBean?.mac ?: continue
            val type = SystemConfigRepositoryImpl.getIntValue(key(mac), -1, userId)
            if (type !in 0..1) continue
            // A flag whose device no longer maps to a show type is deleted, and the scan moves on.
            if (showType(device) == null) {
                clearPending(mac, userId)
                continue
            }
            preloadLottie()
            // The returned MAC is normalized, e.g. " ab:cd " gives "AB:CD".
            return PendingTip(mac = normalizeMac(mac))
        }
        return null
    }

    /**
     * 是否满足"待展示"条件：标记存在 + 设备已绑定且为 8 电极秤。
     * 不满足时清除标记。
     */
    fun canShow(mac: String, userId: String): Boolean {
        val m = normalizeMac(mac)
        val target = boundDevice(userId, m)
        val type = SystemConfigRepositoryImpl.getIntValue(key(m), -1, userId)
        // Any failed condition clears the flag: device not bound, not an eight-electrode model, or
        // a stored value outside 0..1 (including -1 when absent).
        return if (target == null || showType(target) == null || type !in 0..1) {
            clearPending(m, userId)
            false
        } else {
            true
        }
    }

    /** 用户已看过弹窗，清标记。 */
    fun consume(mac: String, userId: String) {
        clearPending(mac, userId)
    }

    fun clearPending(mac: String?, userId: String) {
        // Null or blank MACs are ignored.
        if (mac.isNullOrBlank()) return
        SystemConfigRepositoryImpl.deleteValueByName(key(mac), userId)
    }

    /** 返回已绑定设备对应的 showType（1=320 VA 8 电极秤，0=其他 8 电极秤）；未绑定或非 8 电极秤返回 null。 */
    fun showTypeForBoundDevice(mac: String, userId: String): Int? {
        val device = boundDevice(userId, mac) ?: return null
        return showType(device)
    }

    private fun normalizeMac(mac: String) = mac.trim().uppercase()

    private fun boundDevice(userId: String, mac: String): DeviceInfoBean? {
        // Returns the first device whose normalized bound MAC equals the normalized argument, or
        // null if none does.
        return ScaleRepositoryImpl.fetchDeviceList(userId).firstOrNull { device ->
            normalizeMac(device.bindsBean?.mac.orEmpty()) == normalizeMac(mac)
        }
    }

    private fun showType(device: DeviceInfoBean): Int? {
        // The 320 VA check comes first, so a device that passes several checks gets 1.
        return when {
            BindScaleUtils.is320VaBleEightScale(device) -> 1
            BindScaleUtils.isEightWSPDoubleScale(device)
                    || BindScaleUtils.is260BleEightScale(device) -> 0
            else -> null
        }
    }

    /**
     * 若当前栈顶 Activity 是首页，立即触发一次待展示弹窗检查。
     * 供 [markPendingIfEight] 在"设备已绑定"时复用。
     */
    private fun tryTriggerShowIfAtHome() {
        val top = QNActivityUtils.getTopActivity() ?: return
        // Acts only when the top activity is MainComposeActivity and its shared curPage is HOME.
        if (top is MainComposeActivity && MainComposeActivity.curPage == NavigationItem.HOME) {
            // The caller may be off the main thread. The state is checked again because the
            // activity can finish before the posted block runs.
            top.runOnUiThread {
                if (!top.isFinishing && !top.isDestroyed) {
                    HomePageDialogManager.showEightScaleBindTipDialog(top)
                }
            }
        }
    }
}
