/*
 * On a dialog item tap, builds a log-upload helper from the scan screen's context and calls its
 * error upload.
 */
package com.yolanda.health.qingniuplus.device.ui

import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.system.util.UploadBleLogUtils

class UploadBleLogClickListener(private val activity: NewScaleScanActivity) : BaseDialog.ItemOnClickListener {
    override fun onItemClick() {
        UploadBleLogUtils(activity.getMContext()).uploadLogError()
    }
}
