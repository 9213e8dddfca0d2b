/*
 * Checks whether a device's mode matches the master user's current mode before running a follow-up
 * action. On a match the callback runs at once. On a mismatch a one-button dialog names the
 * device's mode, and the callback runs only when that button is pressed. For new users nothing
 * happens at all.
 */
package com.yolanda.health.qingniuplus.device.utils

import android.content.Context

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils

/**
 * 跟换模式工具类
 */
object AutoModeChangeHelper {

    /**
     * 获取当前使用模式
     */
    private val nowMode get() = UserManager.getMasterUser().mode

    /**
     * 模式冲突提示
     */
    private fun showTipDialog(ctx: Context, highLightTip: String, callBack: (() -> Unit)?) {
        // The mode name is placed into the tip text, and that same name is then coloured with
        // R.color.MO.
        val s = ctx.getString(R.string.mode_advice_tip, highLightTip)
        val msg = QNSpanUtils.colorSpan(s, arrayOf(highLightTip), ctx.resources.getColor(R.color.MO))
        SimpleMessageDialog.Builder(ctx)
            .setTitle(ctx.getString(R.string.tips))
            .setOkButtonBgColor(R.color.MO)
            .setMessage(msg)
            .setPositive(ctx.getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                override fun onItemClick() {
                    // This is the only path from the dialog to the callback.
                    callBack?.invoke()
                }
            })
            .build()
            .show()
    }

    /**
     *  检查设备模式与当前用用是否符合，不符合时弹框提示更改, 符合时执行callback
     */
    fun checkDeviceAndMode(ctx: Context, deviceMode: Int, callBack: (() -> Unit)?) {
        // New users return early, so no dialog is shown and callBack is never invoked.
        if (CacheVariables.isNewUser) return
        // nowMode is read again from the master user on each call, never cached.
        if (nowMode != deviceMode) {
            // Unknown mode values fall back to the health-mode text, e.g. 3 shows the same tip as
            // 0.
            val hightlightTip = when (deviceMode) {
                0 -> ctx.getString(R.string.health_mode)
                1 -> ctx.getString(R.string.food_mode)
                2 -> ctx.getString(R.string.wrist_mode)
                else -> ctx.getString(R.string.health_mode)
            }
            showTipDialog(ctx, hightlightTip, callBack)
        } else {
            // When the modes match, the callback runs right away and no dialog is shown.
            callBack?.invoke()
        }
    }

}
