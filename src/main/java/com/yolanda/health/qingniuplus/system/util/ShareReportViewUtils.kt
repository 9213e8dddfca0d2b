/*
 * Uploads a local file to Qiniu cloud storage and offers Base64 and HMAC-SHA1 helpers. uploadLog
 * first asks the image uploader API for an upload token for a fixed bucket name. It reads the
 * token from the "data.uptoken" field of the JSON reply, then passes the file, its name and the
 * token to the lazily built shared UploadManager, whose result goes to the caller's handler. A
 * failed token request or an unreadable reply is reported to that same handler as an invalid-token
 * result.
 */
package com.yolanda.health.qingniuplus.system.util

import android.util.Base64
import com.google.gson.JsonParser
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.util.image.ImageUploaderApiStore
import java.io.File
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.ResponseBody

object ShareReportViewUtils {

    const val TAG = "ShareReportViewUtils"

    /**
     * Created on the first token request and then reused by every later upload.
     */
    private val mApi: ImageUploaderApiStore by lazy {
        ImageUploaderApiStore()
    }

    private const val NAME_SPACE = "qnplus-moment"

    /**
     * Shared parser for the token reply; internal, so other code in the module may reuse it.
     */
    internal val mJsonParser: JsonParser by lazy {
        JsonParser()
    }

    /** one day in seconds */
    private const val ONE_DAY_SECOND = 24 * 3600L

    private const val HMAC_SHA1_ALGORITHM = "HmacSHA1"

    /** As ImageUploader's: block upload (the SDK's form upload needs OkHttp 3), to qnplus.upload.host where it is given. */
    internal val mManager: UploadManager by lazy {
        // With the property unset, uploads go to FixedZone.zone2; with it set, they go only to
        // that single host.
        val host = System.getProperty("qnplus.upload.host")
        val configuration = Configuration.Builder().putThreshhold(0)
                .zone(if (host == null) FixedZone.zone2 else FixedZone(arrayOf(host)))  //UploadManager是个上传文件的管理类,这里指定华南机房
                .build()
        UploadManager(configuration)
    }

    /**
     * Kotlin's toByteArray uses UTF-8. The URL-safe alphabet puts '-' and '_' in place of '+' and
     * '/', and NO_WRAP keeps the result on one line, but padding stays: "a" becomes "YQ==".
     */
    fun buildBase64Str(s: String): String {
        return Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * Returns null when HmacSHA1 is unavailable or the key is rejected. Otherwise the 20-byte MAC
     * is encoded the same way as buildBase64Str, giving 28 characters that end in one '='.
     */
    fun genHMAC(data: String, key: String): String? {
        var result: ByteArray? = null
        try {
            //生成一个指定 Mac 算法 的 Mac 对象
            val mac = Mac.getInstance(HMAC_SHA1_ALGORITHM)
            //用给定密钥初始化 Mac 对象
            val secretKeySpec = SecretKeySpec(key.toByteArray(), mac.algorithm)
            mac.init(secretKeySpec)
            //完成 Mac 操作
            val text = data.toByteArray()
            result = mac.doFinal(text)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        result?.let {
            val encode = Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP)
            QNLogUtils.log(TAG, "genHMAC:$encode")
            return encode
        }
        return null
    }

    fun uploadLog(file: File, callback: UpCompletionHandler) {
        val uploadLog = "uploadLog"
        //根据空间名，获取到上传的七牛云的token
        mApi.getQiniuToken(NAME_SPACE).
            subscribe(object : DefaultSingleSubscriber<ResponseBody>() {

                override fun onError(e: Throwable) {
                    QNLoggerUtils.d(uploadLog, "获取token发生异常")
                    // Passes the file name as the key and a null response body, so the handler can
                    // tell a token failure from an upload result.
                    callback.complete(file.name, ResponseInfo.invalidToken("token request failed"), null)
                }

                override fun onNext(responseBody: ResponseBody) {
                    super.onNext(responseBody)

                    try {
                        // Reads the whole body in one go; an IOException here is caught below and
                        // reported to the callback.
                        val dataJsonStr = responseBody.string()
                        // Gson's getAsJsonObject returns null when "data" is missing, which sends
                        // the code to the else branch rather than the catch.
                        val jsonObject = mJsonParser.parse(dataJsonStr).asJsonObject.getAsJsonObject("data")

                        if (jsonObject != null && jsonObject.has("uptoken")) {

                            val token = jsonObject.get("uptoken").asString
                            QNLoggerUtils.d(uploadLog, "获取七牛云token成功")

                            // The object key is the bare file name, so two files with the same
                            // name get the same key. The null last argument leaves the upload
                            // options at the SDK defaults.
                            mManager.put(
                                file,
                                file.name,
                                token,
                                callback,
                                null
                            )
                        } else {
                            // On this path the callback is never invoked, so the
                            // caller gets no completion.
                            QNLoggerUtils.d(uploadLog, "获取七牛云token失败")
                        }
                    } catch (ioException: IOException) {
                        ioException.printStackTrace()
                        // Reported in the same way as a failed token request, so the caller still
                        // gets a completion.
                        callback.complete(file.name, ResponseInfo.invalidToken("token response unreadable"), null)
                    }
                }
            })
    }

}
