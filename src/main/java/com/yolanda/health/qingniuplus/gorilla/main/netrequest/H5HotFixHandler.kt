/*
 * Acts on web hot-update info using only the first entry of hot_reloading_settings. Once a
 * download URL is obtained, silent_update_flag 0 leads to the shared version-update dialog and any
 * other value starts a background download handled by H5HotFixDownloadCallback. When there are no
 * settings, the stored pending version is cleared.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.app.Activity
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.gorilla.util.H5UpdateHelper
import com.yolanda.health.qingniuplus.system.bean.OnH5HotFixBean
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.util.UpgradeHelper
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.widget.UpdateVersionDialog

internal class H5HotFixHandler(private val activity: Activity) : (OnH5HotFixBean) -> Unit {
    override fun invoke(bean: OnH5HotFixBean) {
        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "获取到H5热更新信息 " + bean.toString())
        //获取热更新信息，判断是否需要静默升级
        if (bean.hot_reloading_settings.isNotEmpty()) {
            val updateSetting = bean.hot_reloading_settings[0]
            //获取下载地址
            val url = updateSetting.decryptDownloadUrl()
            // A null or empty URL ends the handling after logging, so neither the dialog nor the
            // download starts.
            if (url.isNullOrEmpty()) {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "H5热更新下载地址解密失败")
            } else {
                //  0：弹窗，1：静默更新
                if (updateSetting.silent_update_flag == 0) {
                    // 更新ExtData
                    H5UpdateHelper.updateExtDataMapFromNet(updateSetting.ext_data)
                    val isAllowShow = H5UpdateHelper.checkIfAllowShowDialog(updateSetting)
                    if (isAllowShow) {
                        // The remind time is saved only when the dialog is allowed, and it is
                        // saved before the dialog is built.
                        H5UpdateHelper.saveRemindTime(updateSetting)
                        //弹窗 复用版本更新弹窗
                        val updateH5Bean = OnUpdateVersionBean()
                        // Builds the same bean type that UpdateVersionSubscriber receives, with
                        // htmlNewFlag set to 1 and the setting's fields copied into
                        // htmlUpgradeVersionBean.
                        updateH5Bean.htmlNewFlag = 1
                        val htmlUpgrade = OnUpdateVersionBean.HtmlUpgradeVersionBean()
                        htmlUpgrade.createdAt = bean.last_release_at.toLong()
                        htmlUpgrade.changelog = mutableListOf(updateSetting.release_note)
                        htmlUpgrade.forceUpgradeFlag = updateSetting.force_update_flag
                        htmlUpgrade.htmlVersionNumber = updateSetting.html_version
                        htmlUpgrade.upgradePackage = url
                        updateH5Bean.htmlUpgradeVersionBean = htmlUpgrade
                        // The third argument is false here, whereas UpdateVersionSubscriber passes
                        // true.
                        DispatcherShowDialog(activity, UpdateVersionDialog(activity, updateH5Bean, false))
                    }
                } else { // 静默更新
                    val version = updateSetting.html_version
                    // Without a version no download starts, because the callback needs the version
                    // to record it as pending.
                    if (!version.isNullOrEmpty()) {
                        UpgradeHelper.downLoad(activity, url, version, H5HotFixDownloadCallback(version, activity))
                    }
                }
            }
        } else {
            // 当无更新包时，需将此时存储的无用更新包版本号删库潜藏风险
            SystemConfigRepositoryImpl.saveValue("prepare_update_h5_version", "", "", 1)
        }
    }
}
