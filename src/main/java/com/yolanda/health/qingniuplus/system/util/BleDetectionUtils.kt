/*
 * Zips the log folder from ExternalLogImpl into blecheck.zip on external storage and uploads it
 * through a lazily built UploadManager, under a key made from the user, the device and the time.
 * uploadLog builds the zip and starts the upload. deleteCatalogFile removes both the folder and
 * the zip, so call it only after the upload callback has reported.
 */
package com.yolanda.health.qingniuplus.system.util

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLogFileUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.io.File
import java.util.Date

object BleDetectionUtils {

    const val TAG = "BleDetectionUtils"


    /**
     * Built on the first upload and then reused for every later one.
     */
    private val mManager: UploadManager by lazy { UploadManager(Configuration.Builder().zone(FixedZone.zone2).build()) }


    private fun getUploadFileName(): String {
        var name: String = UserManager.curUser.phone
        if (TextUtils.isEmpty(name)) {
            name = UserManager.curUser.userId
        }
        // Uses phone, or userId when phone is null or empty. The time is milliseconds times 0.001,
        // cut to whole seconds, so 1700000000123 becomes 1700000000. Spaces are then dropped and
        // colons become underscores, so a model "Pixel 7" appears as "Pixel7".
        return "$name-QNPlus-blecheck-${Build.BRAND}-${Build.MODEL}-${(Date().time * 0.001).toLong()}.zip".replace(" ", "").replace(":", "_")
    }

    fun deleteCatalogFile() {
        // Errors from either delete are only logged, so a missing folder or zip never reaches the
        // caller.
        try {
            val catalogFile = File(getCatalogPath())
            QNLogFileUtils.deleteFile(catalogFile)
            val destFile = File(getDestPath())
            QNLogFileUtils.deleteFile(destFile)
        } catch (e: Exception) {
            QNLogUtils.log(e.toString())
        }
    }

    fun getCatalogPath() = ExternalLogImpl.getFilePath()

    fun getDestPath() = Environment.getExternalStorageDirectory().absolutePath + File.separator + "blecheck.zip"

    /**
     * 上传日志文件
     */
    fun uploadLog(token: String, callback: UpCompletionHandler) {
        //压缩文件
        val catalogPath: String = getCatalogPath()
        val destPath: String = getDestPath()
        QNLogFileUtils.zipFolder(catalogPath, destPath)
        val destFile = File(destPath)
        val fileName = getUploadFileName()
        // Sends the zip with the generated key and the token, and the result arrives in callback.
        // The null argument leaves the upload options unset.
        mManager.put(destFile, fileName, token, callback, null)
    }
}
