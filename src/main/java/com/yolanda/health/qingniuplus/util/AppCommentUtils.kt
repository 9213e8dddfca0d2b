package com.yolanda.health.qingniuplus.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils

object AppCommentUtils {

    /**
     * Minimum store version code for the comment deep link; the check uses >=, so a store at
     * exactly this value qualifies.
     */
    private const val SUPPORT_MK_VERSION: Int = 84000
    private const val PKG_MK_HEYTAP = "com.heytap.market"
    private const val PKG_MK_OPPO = "com.oppo.market"
    private const val COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg="

    /**
     * Returns -1 when the package is not installed, and -1 is below SUPPORT_MK_VERSION, so a
     * missing store is never picked; API 28+ reads the long version code, older releases widen the
     * int one.
     */
    private fun getVersionCode(context: Activity, packageName: String): Long {
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            return packageInfo?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    longVersionCode
                } else versionCode.toLong()
            } ?: -1L
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return -1L
    }

    /**
     * setPackage restricts the intent to that one store, so any other app that handles the URI is
     * ignored; returns false when starting the activity throws, otherwise true.
     */
    private fun jumpApp(context: Activity, uri: Uri, pkgName: String): Boolean {
        try {
            val jumpTargetIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                addCategory(Intent.CATEGORY_DEFAULT)
                // 应用市场包名。
                setPackage(pkgName)
                data = uri
            }
            context.startActivityForResult(jumpTargetIntent, 100)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * heytap is tried first and oppo only when heytap is missing or too old; returns false when
     * neither qualifies, e.g. both report -1.
     */
    private fun jumpToOppoAppStoreComment(context: Activity): Boolean {
        val deepLinkUrl = COMMENT_DEEPLINK_PREFIX + context.packageName
        var jumped = false
        if (getVersionCode(context, PKG_MK_HEYTAP) >= SUPPORT_MK_VERSION) {
            val jumpUri = Uri.parse(deepLinkUrl)
            jumped = jumpApp(context, jumpUri, PKG_MK_HEYTAP)

        } else if (getVersionCode(context, PKG_MK_OPPO) >= SUPPORT_MK_VERSION) {
            val jumpUri = Uri.parse(deepLinkUrl)
            jumped = jumpApp(context, jumpUri, PKG_MK_OPPO)
        }
        return jumped
    }

    /**
     * Matching is exact and case-sensitive against upper-case strings; keep this list in step with
     * the when branches in jumpToAppStoreCommentPage.
     */
    fun isSupportJumpToAppStoreCommentPage(): Boolean {

        return SystemUtils.run {
            val brandList = listOf(
                "HUAWEI", "HONOR", "NOVA",
                "OPPO",
                "XIAOMI", "REDMI",
                "VIVO"
            )
            brandList.contains(getPhoneBrand())
        }
    }

    fun jumpToAppStoreCommentPage(context: Context, packageName: String? = null) {
        with(SystemUtils) {
            when (getPhoneBrand()) {
                "HUAWEI", "HONOR", "NOVA" -> {
                    // 华为/荣耀/NOVA 手机 跳转应用市场详情进行评论
                    jumpToAppStoreDetail(context, packageName)
                }

                "OPPO" -> {
                    // With a non-Activity context the OPPO branch does nothing, because jumpApp
                    // needs startActivityForResult.
                    if (context is Activity) {
                        jumpToOppoAppStoreComment(context)
                    }

                }

                "XIAOMI", "REDMI" -> {
                    // 小米/Redmi 手机 跳转应用市场详情进行评论
                    jumpToAppStoreDetail(context, packageName)
                }

                "VIVO" -> {
                    // vivo 手机 跳转应用市场评论
                    jumpToVivoAppStoreComment(context, packageName)
                }
            }
        }
    }

    /**
     * 跳转到手机的应用市场的详情
     */
    fun jumpToAppStoreDetail(context: Context, appPkg: String? = null) {
        try {
            // A null appPkg falls back to the caller's own package name.
            val uri = Uri.parse("market://details?id=${appPkg ?: context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets this start from a non-Activity context such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showMsg(context, "您的手机没有安装Android应用市场", 0)
            e.printStackTrace()
        }
    }

    fun jumpToVivoAppStoreComment(context: Context, appPkg: String? = null) {
        try {
            val uri =
                Uri.parse("market://details?id=${appPkg ?: context.packageName}&th_name=need_comment")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Pinned to one store package; if that store is absent, startActivity throws and the
            // toast below is shown.
            intent.setPackage("com.bbk.appstore")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showMsg(context, "您的手机没有安装Android应用市场", 0)
        }
    }

}
