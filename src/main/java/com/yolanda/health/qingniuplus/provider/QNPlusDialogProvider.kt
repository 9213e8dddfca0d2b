/*
 * Bridges dialog requests from the JS bridge to the app's own native dialogs. showAlert builds a
 * SimpleMessageDialog and reports which button was pressed back through a JSON callback.
 * showNativeToastPage maps a string key to one of several migration, program or guide dialogs and,
 * for guides, uses per-user SystemConfigRepositoryImpl flags so each shows only under its stored
 * condition. showTopNoticeToast decides from a stored time and the notification permission whether
 * to show a notice dialog, and tells the caller its decision first.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.FamilyAndDietaryPageMigrationDialog
import com.yolanda.health.qingniuplus.widget.GuidePageDialog
import com.yolanda.health.qingniuplus.widget.NoticeTipDialog
import com.yolanda.health.qingniuplus.widget.NutritionistProgramOpenDialog
import com.yolanda.health.qingniuplus.widget.NutritionistProgramOverdueDialog
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.provider.dialog.JsDiglogProvier
import java.util.Date

/**
 * The route path and group let the provider be looked up by that path at runtime instead of being
 * referenced directly.
 */
@Route(path = "/qnplus/provider/dialog", group = "qnplus")
class QNPlusDialogProvider : JsDiglogProvier {
    /**
     * Left empty: every method below reads the state it needs, such as the user id and the top
     * activity, fresh on each call.
     */
    override fun init(context: Context?) {

    }

    /**
     * Builds and shows the alert in one call; the callback fires only from a button listener, with
     * {"button":"ok"} or {"button":"cancel"}, so a dismissal by the overlay reports nothing here.
     */
    override fun showAlert(
        context: Context,
        title: String?,
        content: String?,
        align: String?,
        button: String?,
        showCancel: Boolean,
        cancelButton: String?,
        okButtonTitleColor: String?,
        okButtonBgColor: String?,
        cancelButtonTitleColor: String?,
        cancelButtonBgColor: String?,
        closeOnClickOverlay: Boolean,
        callback: (JsonObject) -> Unit
    ) {
        // Null colours fall back to fixed hex defaults, so the builder always gets a colour string
        // for all four setters.
        var okTitleColor = okButtonTitleColor ?: "#FFFFFF"
        var okBgColor = okButtonBgColor ?: "#5882F5"
        var cancelTitleColor = cancelButtonTitleColor ?: "#525558"
        var cancelBgColor = cancelButtonBgColor ?: "#EEEEEE"

        // TextUtils.isEmpty is true for both null and "", so the !! branch is reached only with a
        // non-empty title; the same pattern guards both button labels.
        val builder = SimpleMessageDialog.Builder(context)
            .setTitle(if (TextUtils.isEmpty(title)) context.getString(R.string.tip) else title!!)
            .setMessage(content ?: "")
            .setAlign(align)
        // Without showCancel no negative button is added, so the only possible callback is "ok".
        if (showCancel) {
            builder.setNegative(if (TextUtils.isEmpty(cancelButton)) context.getString(R.string.cancel) else cancelButton!!,
                object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        callback(JsonObject().apply {
                            addProperty("button", "cancel")
                        })
                    }
                })
        }

        // The positive button is always added, with R.string.sure as its label when the caller
        // passes none.
        builder.setPositive(if (TextUtils.isEmpty(button)) context.getString(R.string.sure) else button!!,
            object : BaseDialog.ItemOnClickListener {
                override fun onItemClick() {
                    // click sure
                    callback(JsonObject().apply {
                        addProperty("button", "ok")
                    })
                }
            })
        // Colours and overlay behaviour are set after both buttons, and the dialog is built and
        // shown at once on the given context.
        builder.setOkButtonTitleColor(okTitleColor)
            .setOkButtonBgColor(okBgColor)
            .setCancelButtonTitleColor(cancelTitleColor)
            .setCancelButtonBgColor(cancelBgColor)
            .setOutSideClickDismiss(closeOnClickOverlay)
            .build().show()
    }

    /**
     * Unknown keys match no branch and do nothing. Each branch gets the current top activity and
     * hands the dialog to DispatcherShowDialog rather than showing it directly.
     */
    override fun showNativeToastPage(mContext: Context, key: String, paramsObj: JBMap?) {
        when (key) {
            "dietary-page-migration" -> {
                // The migration flags are only read here, never written, so whether the dialog
                // appears again depends on code that sets them elsewhere.
                val hasShowDietaryPageMigrationDialog = SystemConfigRepositoryImpl.getBooleanValue(
                    "has_show_dietary_page_migration_dialog", false, UserManager.masterUser.userId
                )
                // The top activity comes from a weak reference, so it can be null if the activity
                // was collected; in that case no dialog is shown.
                val activity = QNUtils.getInstance().topActivityWeakRef.get()
                if (activity != null && !hasShowDietaryPageMigrationDialog) {
                    DispatcherShowDialog(
                        activity, FamilyAndDietaryPageMigrationDialog(
                            activity, false
                        )
                    )
                }
            }

            "family-page-migration" -> {
                val hasShowFamilyPageMigrationDialog =
                    SystemConfigRepositoryImpl.getBooleanValue(
                        "has_show_family_page_migration_dialog", false, UserManager.masterUser.userId
                    )
                val activity = QNUtils.getInstance().topActivityWeakRef.get()
                if (activity != null && !hasShowFamilyPageMigrationDialog) {
                    DispatcherShowDialog(activity, FamilyAndDietaryPageMigrationDialog(activity, true))
                }
            }

            "professional_services_open" -> {
                val activity = QNUtils.getInstance().topActivityWeakRef.get()
                if (activity != null) {
                    DispatcherShowDialog(activity, NutritionistProgramOpenDialog(activity))
                }
            }

            "professional_services_overdue" -> {
                val activity = QNUtils.getInstance().topActivityWeakRef.get()
                if (activity != null) {
                    DispatcherShowDialog(activity, NutritionistProgramOverdueDialog(activity))
                }
            }

            "modules-family-home_user_guide" -> {
                // Unlike the other guides, this flag means "still to show": it defaults to false,
                // so nothing appears unless it was set to true, and it is reset to false below.
                val value: Boolean = SystemConfigRepositoryImpl.getBooleanValue(
                    "show_family_guidance",
                    false,
                    UserManager.masterUser.userId
                )
                if (value) {
                    val activity = QNUtils.getInstance().topActivityWeakRef.get()
                    if (activity != null) {
                        DispatcherShowDialog(
                            activity,
                            GuidePageDialog(activity, 1)
                        )
                    }
                    // The flag is cleared whether or not an activity was available, so this guide
                    // is offered at most once per true setting.
                    SystemConfigRepositoryImpl.saveValue(
                        "show_family_guidance", false,
                        UserManager.masterUser.userId, 1
                    )
                }
            }

            "community_user_guide" -> {
                // This flag records "already shown": false, the default, leads to showing the
                // guide, then it is saved as true, even when no activity was found.
                val showOrNot = SystemConfigRepositoryImpl.getBooleanValue(
                    "has_show_community_user_guide_dialog", false, UserManager.masterUser.userId
                )
                if (!showOrNot) {
                    val activity = QNUtils.getInstance().topActivityWeakRef.get()
                    if (activity != null) {
                        DispatcherShowDialog(
                            activity,
                            GuidePageDialog(activity, 4)
                        )
                    }
                    SystemConfigRepositoryImpl.saveValue(
                        "has_show_community_user_guide_dialog", true,
                        UserManager.masterUser.userId, 1
                    )
                }
            }

            "ai_dietitian_user_guide" -> {
                // 0: drop-down guide, 1: web guide
                val type = paramsObj?.getInt("ai_dietitian_show_type") ?: -1
                // A null paramsObj or a missing value yields -1; any type other than 0 or 1 shows
                // nothing and writes no flag.
                if (type == 0) {
                    // Returning before reading the flag leaves it unwritten, so the drop-down
                    // guide can still appear on a later call once HomeToolsManager.isDropDown() is
                    // true.
                    if (!HomeToolsManager.isDropDown()) return
                    val showOrNot = SystemConfigRepositoryImpl.getBooleanValue(
                        "has_show_ai_dietitian_drop_guide_dialog", false,
                        UserManager.masterUser.userId
                    )
                    if (!showOrNot) {
                        val activity = QNUtils.getInstance().topActivityWeakRef.get()
                        if (activity != null) {
                            DispatcherShowDialog(
                                activity,
                                GuidePageDialog(activity, 2)
                            )
                        }
                        SystemConfigRepositoryImpl.saveValue(
                            "has_show_ai_dietitian_drop_guide_dialog", true,
                            UserManager.masterUser.userId, 1
                        )
                    }
                } else if (type == 1) {
                    // The web guide keeps its own flag, so seeing one guide type does not suppress
                    // the other.
                    val showOrNot = SystemConfigRepositoryImpl.getBooleanValue(
                        "has_show_ai_dietitian_web_guide_dialog", false,
                        UserManager.masterUser.userId
                    )
                    if (!showOrNot) {
                        val activity = QNUtils.getInstance().topActivityWeakRef.get()
                        if (activity != null) {
                            DispatcherShowDialog(
                                activity,
                                GuidePageDialog(activity, 3)
                            )
                        }
                        SystemConfigRepositoryImpl.saveValue(
                            "has_show_ai_dietitian_web_guide_dialog", true,
                            UserManager.masterUser.userId, 1
                        )
                    }
                }
            }
        }
    }

    /**
     * The decision goes to isCanShow synchronously; true means this method is also showing
     * NoticeTipDialog itself.
     */
    override fun showTopNoticeToast(
        mContext: Context,
        isCanShow: (Boolean) -> Unit
    ) {
        // A missing record reads as 0, so the stored time becomes the epoch.
        val timestamp = SystemConfigRepositoryImpl.getLongValue(
            "RECORD_NOTICE_TIP_DIALOG_TIME",
            0,
            UserManager.masterUser.userId
        )
        val thirtyDayAfterTimestamp = Date(timestamp)
        // The stored time and now are checked by DateUtils.isWithinAppointDays with a span of 90
        // days.
        val isInThirtyDays = DateUtils.isWithinAppointDays(
            Date(),
            thirtyDayAfterTimestamp,
            90
        )
        // Either a recent record or notifications already switched on suppresses the dialog; only
        // when both are false does it proceed.
        if (isInThirtyDays || PermissionCenter.isSendNotificationSwitchOn(mContext)) {
            isCanShow(false)
            return
        }
        // The caller learns the result before the dialog is created, and nothing here writes
        // RECORD_NOTICE_TIP_DIALOG_TIME.
        isCanShow(true)
        val dialog = NoticeTipDialog(mContext)
        dialog.show()
    }


}
