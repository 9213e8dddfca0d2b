/*
 * Handles the app update check. It first requests the user settings every time. It then either
 * stores the response as JSON under KEY_UPDATE_VERSION and may show the update dialog, or deletes
 * that key when newFlag is not 1. Errors are ignored.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.app.Activity
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.widget.UpdateVersionDialog

internal class UpdateVersionSubscriber(private val mActivity: Activity) : DefaultSingleSubscriber<OnUpdateVersionBean>() {

    override fun onNext(t: OnUpdateVersionBean) {
        // This runs before the newFlag check, so the settings are refreshed whatever the update
        // result, and UserSettingUpdater applies them.
        HomePageNetRequest.fetchUserSettingV3(UserSettingUpdater)
        if (t.newFlag == 1) {
            val json: String = HomePageNetRequest.mGson.toJson(t)
            SystemConfigRepositoryImpl.saveValue(SystemConst.KEY_UPDATE_VERSION, json)
            // A null upgradeVersion keeps the saved JSON but shows no dialog.
            t.upgradeVersion?.run {
                //showDialogFlag 客户端是否显示，0：不用显示，1：需要显示
                if (showDialogFlag == 1) {
                    DispatcherShowDialog(mActivity, UpdateVersionDialog(mActivity, t, true))
                }
            }
        } else {
            SystemConfigRepositoryImpl.deleteValueByName(SystemConst.KEY_UPDATE_VERSION)
        }
    }

    override fun onError(e: Throwable) {
    }
}
