/*
 * Follows the silent download of a web package for one version: a failure is logged, and once
 * progress reaches 100 the version is recorded as pending and the update is applied to the given
 * activity.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.app.Activity
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.server.controller.H5ZipOperator
import com.yolanda.health.qingniuplus.util.UpgradeHelper

internal class H5HotFixDownloadCallback(private val version: String, private val activity: Activity) : UpgradeHelper.UpdateCallback {
    override fun onFailure() {
        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "h5静默升级包下载失败 版本" + version)
    }

    override fun onResponseProgress(progress: Int, filePath: String) {
        // Lower progress values are ignored, and every report of 100 repeats both the save and the
        // update.
        if (progress == 100) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "h5静默升级包下载完成 版本" + version)
            H5ZipOperator.savePrepareUpdateH5Version(version)
            H5ZipOperator.doUpdate(activity, version)
        }
    }
}
