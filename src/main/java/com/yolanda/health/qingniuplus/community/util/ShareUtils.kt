/*
 * Stateless helpers for sharing. One resolves a file path to a MediaStore image content URI,
 * querying first and inserting a row only when none matches. Another writes a base64 image string
 * to a temp file and returns its path, or an empty string on failure. The rest check whether share
 * targets are installed, and two of those checks can show a toast when the target is missing.
 */
package com.yolanda.health.qingniuplus.community.util

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.io.File
import java.io.FileOutputStream

object ShareUtils {
    //小红书包名
    const val XHS_PACKAGE_NAME = "com.xingin.xhs"

    /**
     * 根据file得到Uri
     */
    fun getImageContentUri(context: Context, imageFile: File): Uri? {
        val filePath = imageFile.absolutePath
        // Matches on the DATA column against the absolute path, and asks only for _ID.
        val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ",
                arrayOf(filePath),
                null)
        var uri: Uri? = null
        // A null cursor or an empty result falls through to the insert below.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                uri = Uri.withAppendedPath(baseUri, "$id")
            }
            cursor.close()
        }
        if (uri == null) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, filePath)
            // The insert may return null, in which case the method returns null.
            uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        return uri
    }

    /**
     * 通过base64生成原生图片地址
     *
     * @param base64Code base64位图片编码
     * @return 原生图片地址
     */
    fun initPictureUrlByBase64Code(base64Code: String, context: Context): String {
        // A one-element array is used as a mutable holder for the string.
        val finalBase64Code = arrayOf(base64Code)
        try {
            // Only a PNG data-URI prefix is stripped. Any other prefix reaches the decoder, which
            // can throw, and the method then returns "".
            if (base64Code.startsWith("data:image/png;base64,")) {
                finalBase64Code[0] = finalBase64Code[0].replace("data:image/png;base64,", "")
            }
            val shareImagePath = FileUtils.generateTempImagePath(context)
            // Decoding happens before the stream opens, so bad base64 leaves no file written.
            val bytes = Base64.decode(finalBase64Code[0], Base64.DEFAULT)
            val fos = FileOutputStream(shareImagePath)
            fos.use { it.write(bytes) }
            return shareImagePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun isCanShareWx(showToast: Boolean = true): Boolean {
        // Relies on the application's wxApi instance already being initialized.
        val api = BaseApplication.getInstance().wxApi
        if (!api.isWXAppInstalled()) {
            if (showToast) {
                ToastUtils.showMsg(R.string.wx_install_info, 0)
            }
            return false
        }
        return true
    }

    fun isQQClientAvailable(
            context: Context,
            isCheckQQLite: Boolean = true,
            isShowToast: Boolean = true
    ): Boolean {
        val pm = context.applicationContext.packageManager
        //判断安装的QQ版本.
        try {
            // getPackageInfo throws when the package is absent. The catch turns that into the next
            // check, and the flag does not affect the existence test.
            pm.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_GIDS)
            return true
        } catch (ignored: Exception) {
        }
        // The lite package is checked only after the main one fails.
        if (isCheckQQLite) {
            //判断安装的QQlite版本.
            try {
                pm.getPackageInfo("com.tencent.qqlite", PackageManager.GET_GIDS)
                return true
            } catch (ignored: Exception) {
            }
        }
        // The toast shows only when no accepted package was found.
        if (isShowToast) {
            ToastUtils.showMsg(R.string.qq_install_info, 0)
        }
        return false
    }

    fun isXhsInstalled(context: Context): Boolean {
        val pm: PackageManager = context.applicationContext.packageManager
        // Same existence check as above, but it shows no toast.
        return try {
            pm.getPackageInfo(XHS_PACKAGE_NAME, PackageManager.GET_GIDS)
            true
        } catch (e: Exception) {
            false
        }
    }
}
