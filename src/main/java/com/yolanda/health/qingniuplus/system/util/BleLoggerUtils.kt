/*
 * Packs the same ExternalLogImpl log folder into qnBleSdk.zip on external storage and uploads it
 * with a lazily built UploadManager, naming the upload after the user, the device and the current
 * time. uploadLog zips first and then uploads, and the outcome goes to the caller's callback.
 */
package com.yolanda.health.qingniuplus.system.util

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLogFileUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.io.File
import java.util.Date

object BleLoggerUtils {

    const val TAG = "BleLoggerUtils"


    private val mManager: UploadManager by lazy { UploadManager(Configuration.Builder().zone(FixedZone.zone2).build()) }


    private fun getUploadFileName(): String {
        var name: String = UserManager.curUser.phone
        if (TextUtils.isEmpty(name)) {
            name = UserManager.curUser.userId
        }
        // Uses phone, or userId when phone is empty. Unlike the detection upload, the time is the
        // formatted "yyyy-MM-dd HH:mm:ss" text and no characters are replaced, so the key keeps
        // the spaces and colons from the date, brand and model.
        return name + "-QNPLUS-BLE-" + Build.BRAND + "-" + Build.MODEL + "-" + DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss") + ".zip"
    }

    fun getCatalogPath() = ExternalLogImpl.getFilePath()

    fun getDestPath() = Environment.getExternalStorageDirectory().absolutePath + File.separator + "qnBleSdk.zip"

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
        // Uploads the file found at destPath after zipFolder was asked to write it there, using
        // the generated key and the token. The result comes back through callback.
        mManager.put(destFile, fileName, token, callback, null)
    }
}
