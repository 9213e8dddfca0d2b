/*
 * Activity extensions that show a two-button message dialog. The camera and storage variants
 * supply fixed text and do nothing on cancel. On confirm, they open this app's page in the system
 * application details settings, where the user can grant the permission. showOpenPermissionDialog
 * builds and shows the dialog inside runOnUiThread.
 */
package com.yolanda.health.qingniuplus.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog

/**
 * 显示摄像头权限授权弹框
 */
fun Activity.showCameraPermissionErrorDialog() {
    showOpenPermissionDialog(msg = "“示例应用“无法获取您的相机权限，请在手机应用权限管理中打开相机权限，才能正常使用该功能",
        negativeText = "取消",
        positiveText = "去开启",
        negativeListener = object : BaseDialog.ItemOnClickListener {
            // Cancel runs no action of its own.
            override fun onItemClick() {}
        },
        positiveListener = object : BaseDialog.ItemOnClickListener {
            override fun onItemClick() {
                // The "package:" URI with this app's package name makes the details settings
                // screen open for this app.
                val uri = Uri.parse("package:" + this@showCameraPermissionErrorDialog.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                startActivity(intent)
            }
        })
}

/**
 * 显示存储权限授权弹框
 */
fun Activity.showStoragePermissionErrorDialog() {
    showOpenPermissionDialog(msg = "“示例应用“无法获取您的媒体权限，请在手机应用权限管理中打开存储权限，才能正常使用该功能",
        negativeText = "取消",
        positiveText = "去开启",
        negativeListener = object : BaseDialog.ItemOnClickListener {
            override fun onItemClick() {}
        },
        positiveListener = object : BaseDialog.ItemOnClickListener {
            override fun onItemClick() {
                val uri = Uri.parse("package:" + this@showStoragePermissionErrorDialog.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                startActivity(intent)
            }
        })
}

/**
 * The title defaults to "提示" and the buttons to "禁止"/"允许", with no listeners; the camera and
 * storage variants replace the button texts and listeners.
 */
fun Activity.showOpenPermissionDialog(
    title: String = "提示",
    msg: String,
    negativeText: String = "禁止",
    positiveText: String = "允许",
    negativeListener: BaseDialog.ItemOnClickListener? = null,
    positiveListener: BaseDialog.ItemOnClickListener? = null
) {
    // runOnUiThread runs the block at once when already on the main thread and otherwise posts it,
    // so this can be called from any thread.
    runOnUiThread {
        SimpleMessageDialog.Builder(this@showOpenPermissionDialog)
            .setTitle(
                title
            ).setMessage(
                msg
            ).setNegative(
                negativeText, negativeListener
            ).setPositive(
                positiveText, positiveListener
            ).setOkButtonBgColor(
                R.color.MB
            ).setGravity(
                Gravity.CENTER
            ).build().show()
    }
}
