/*
 * Shows the guide page dialog once per master user. It then records in system config that the
 * guide and two page-migration dialogs count as shown.
 */
package com.yolanda.health.qingniuplus.main.utils

import android.app.Activity
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.GuidePageDialog

object GuideHelper {
    fun checkAndShow(ctx: Activity) {
        val shouldShowGuide = SystemConfigRepositoryImpl.getBooleanValue(
            "SHOW_GUIDANCE", true,
            UserManager.masterUser.userId
        )
        // The flag defaults to true, so a user with no saved value sees the guide. The guide is
        // skipped when it was already shown or when the master user is not initialized.
        if (!shouldShowGuide || !UserManager.masterUser.hasInitialize()) {
            return
        }
        DispatcherShowDialog(ctx, GuidePageDialog(ctx, 0))
        SystemConfigRepositoryImpl.saveValue(
            "SHOW_GUIDANCE",
            false,
             UserManager.masterUser.userId,
            1
        )
        SystemConfigRepositoryImpl.saveValue(
            "has_show_family_page_migration_dialog", true,
            UserManager.masterUser.userId,
            1
        )
        SystemConfigRepositoryImpl.saveValue(
            "has_show_dietary_page_migration_dialog", true,
            UserManager.masterUser.userId,
            1
        )
    }
}
