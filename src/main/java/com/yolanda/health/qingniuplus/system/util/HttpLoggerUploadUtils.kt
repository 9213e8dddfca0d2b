/*
 * Zips the HTTP log directory into one archive on external storage, uploads it through a lazily
 * built UploadManager, and deletes the local logs when the upload succeeds. uploadLog drives the
 * flow: it zips catalogPath into destPath, gets a signed token from buildToken, and names the
 * remote object with uploadFileName. buildToken turns a JSON policy into URL-safe Base64, signs
 * that with genHMAC, and joins the result with the access key. The shared isUploading flag blocks
 * a second upload until the put callback clears it.
 */
package com.yolanda.health.qingniuplus.system.util

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import com.dravanex.plus.qnlogutils.QNLogFileUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.io.File
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Date
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONException
import org.json.JSONObject

object HttpLoggerUploadUtils {
    /**
     * Built once on first use, with its configuration fixed to zone1.
     */
    private val mManager: UploadManager by lazy {
        val builder = Configuration.Builder()
        val configuration = builder.zone(FixedZone.zone1).build()
        UploadManager(configuration)
    }

    private const val ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY"
    private const val SECRET_KEY = "YOUR_QINIU_SECRET_KEY"
    private const val NAME_SPACE = "qnplus-http"

    /**
     * Seconds in one day; buildToken multiplies it by 7 to set the token lifetime.
     */
    private const val ONE_DAY_SECOND = 24 * 60 * 60L

    private const val HMAC_SHA1_ALGORITHM = "HmacSHA1"

    const val TAG = "BleLoggerUtils"

    var isUploading: Boolean = false

    /**
     * Computed again on every read: phone, or userId when phone is empty, then "-http-", brand,
     * "-", model, "-", the current time as yyyy-MM-dd HH:mm:ss, and ".zip".
     */
    private val uploadFileName: String
        get() {
            var fileName: String? = UserManager.getCurUser().phone
            if (TextUtils.isEmpty(fileName)) {
                fileName = UserManager.getCurUser().userId
            }
            fileName += "-http-"
            fileName += Build.BRAND
            fileName += "-"
            fileName += Build.MODEL
            fileName += "-"

            fileName += DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")
            fileName += ".zip"
            return fileName
        }

    /**
     * 待压缩的网络日志目录
     */
    val catalogPath: String
        get() = HttpLogUtils.getHttpFilePath()

    /**
     * 压缩后的日志文件路径
     */
    val destPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + File.separator + "qnplusHttp.zip"

    /**
     * Uses the URL-safe alphabet with no line breaks, because the policy and the signature are
     * both embedded in one colon-joined token.
     */
    fun buildBase64Str(s: String): String {
        return Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * Any exception is caught and leaves uploadToken as "", so the caller still goes ahead and
     * uploads with an empty token.
     */
    fun buildToken(): String {
        var uploadToken: String?
        uploadToken = ""
        try {
            val map = JSONObject(mapOf<Any, Any>())
            map.put("scope", NAME_SPACE)
            // The deadline is in Unix seconds: milliseconds divided by 1000, plus 604800 (7 ×
            // 86400). For example, 1,000,000,000 s gives 1,000,604,800.
            val deadLine = System.currentTimeMillis() / 1000 + 7 * ONE_DAY_SECOND
            map.put("deadline", deadLine)
            val json = map.toString().trim()

            QNLogUtils.log(TAG, "json:$json")

            val encodedPutPolicy = buildBase64Str(json)
            QNLogUtils.log(TAG, "encodedPutPolicy:$encodedPutPolicy")

            // If genHMAC returns null, !! throws here, and the generic Exception catch below keeps
            // the empty token.
            val hmacValue = genHMAC(encodedPutPolicy, SECRET_KEY)!!

            QNLogUtils.log(TAG, "hmacValue:$hmacValue")

            uploadToken = "$ACCESS_KEY:$hmacValue:$encodedPutPolicy"

            QNLogUtils.log(TAG, "token:$uploadToken")
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uploadToken ?: ""
    }

    /**
     * Returns null when the algorithm or key is rejected. Otherwise it returns the 20-byte
     * HMAC-SHA1 digest encoded as URL-safe, unwrapped Base64.
     */
    fun genHMAC(data: String, key: String): String? {
        var result: ByteArray? = null
        try {
            val mac = Mac.getInstance(HMAC_SHA1_ALGORITHM)
            val secret = SecretKeySpec(key.toByteArray(), mac.algorithm)
            mac.init(secret)
            result = mac.doFinal(data.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        if (result != null) {
            val buildStr = Base64.encodeToString(result, Base64.URL_SAFE or Base64.NO_WRAP)
            QNLogUtils.log(TAG, "genHMAC:$buildStr")
            return buildStr
        }
        return null
    }

    /**
     * 删除目标文件夹
     */
    fun deleteCatalogFile() {

        // Removes the raw log directory first and then the zip. In this object it is called only
        // after a successful upload.
        val zipFile = File(catalogPath)
        QNLogFileUtils.deleteFile(zipFile)


        val destFile = File(destPath)
        QNLogFileUtils.deleteFile(destFile)
    }

    /**
     * A call made while isUploading is true returns at once. The zip is written before the token
     * is built, and the flag is cleared only inside the callback, whatever the outcome.
     */
    fun uploadLog() {
        if (isUploading) return
        isUploading = true

        QNLogFileUtils.zipFolder(catalogPath, destPath)
        val file = File(destPath)
        val uploadToken = buildToken()
        mManager.put(
            file,
            uploadFileName,
            uploadToken,
            { _, info, _ ->
                //七牛上传回调
                isUploading = false
                // A null info only clears the flag. A failed upload keeps both the logs and the
                // zip, so a later call re-zips and tries again.
                if (info != null) {
                    if (info.isOK) {
                        QNLogUtils.logAndWrite(TAG, "网络日志上传成功")
                        deleteCatalogFile()
                    } else {
                        QNLogUtils.logAndWrite(TAG, "网络日志上传失败")
                    }
                }
            }, null
        )
    }
}
