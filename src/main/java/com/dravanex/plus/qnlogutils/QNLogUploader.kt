/*
 * Uploads one log file to Qiniu cloud storage and reports the result as an RxJava Observable.
 * uploadLogFile stores the file and its name, used as the storage key, in shared object fields.
 * createObservable then copies those fields and builds a cold Observable that uploads on the io
 * scheduler and delivers the key on the Android main thread. When no token is passed, buildToken
 * signs a put policy with the constant keys. The synchronized entry point and the copy taken
 * before subscription keep a later call from swapping the file or key of an earlier one.
 */
package com.dravanex.plus.qnlogutils

import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * log文件上传工具
 */
object QNLogUploader {

    class LogUploadException : RuntimeException()

    /**
     * Seconds in one day; buildToken multiplies it by 7 to set the token deadline.
     */
    private val ONE_DAY_SECOND: Long = 24 * 60 * 60

    private val TAG = "UploadUtils"

    /**
     * Shared manager that detects the zone automatically, built on first use and used only when no
     * zone is given.
     */
    private val mUploadManager by lazy {
        UploadManager(
            Configuration.Builder()
                .zone(AutoZone.autoZone).build()
        )
    }

    private var mFile: File? = null    // 待上传文件

    private var mPath = ""       // 上传路径


    /**
     * 创建token
     *
     * @param nameSpace
     */
    fun buildToken(nameSpace: String): String {
        var uploadToken = ""
        try {
            val putPolicy = JSONObject(LinkedHashMap<Any?, Any?>())
            putPolicy.put("scope", nameSpace)
            // Deadline is a Unix time in seconds, seven days ahead: for example, now = 1,000,000 s
            // gives 1,000,000 + 604,800 = 1,604,800.
            val expires = System.currentTimeMillis() / 1000 + ONE_DAY_SECOND * 7
            putPolicy.put("deadline", expires)

            val json = putPolicy.toString()

            val trim = json.trim()
            QNLoggerUtils.d(TAG, "json:" + trim)
            val encodedPutPolicy = QNLogStringUtils.buildBase64Str(trim)
            QNLoggerUtils.d(TAG, "encodedPutPolicy:$encodedPutPolicy")
            val hmacValue = QNLogStringUtils.genHMAC(
                encodedPutPolicy,
                QNLogConstant.SECRET_KEY
            )!!
            // The token has the form accessKey:signature:encodedPolicy; if any exception is thrown
            // above, the empty string is returned instead.
            uploadToken = QNLogConstant.ACCESS_KEY + ":" + hmacValue + ":" + encodedPutPolicy
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return uploadToken
    }

    /**
     * 创建上传data upload
     */
    private fun createObservable(
        nameSpace: String,
        zone: Zone?,
        token: String?
    ): Observable<String> {
        // Copied into locals so the Observable uses the values present now, not whatever a later
        // uploadLogFile call stores.
        val file = mFile
        val path = mPath
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            if (file == null || !file.exists()) {
                emitter.onError(LogUploadException())
                return@ObservableOnSubscribe
            }
            val uploadManager: UploadManager
            if (zone == null) {
                QNLoggerUtils.d(TAG, "上传地区: 未指定")
                uploadManager = mUploadManager
            } else {
                // The served Qiniu SDK (7.3.x) gives no region id, so the zone itself is logged.
                QNLoggerUtils.d(TAG, "上传地区: $zone")
                // With an explicit zone, a new manager is built for each upload instead of reusing
                // the shared one.
                uploadManager = UploadManager(
                    Configuration.Builder()
                        .zone(zone).build()
                )
            }

            // A null token is replaced by buildToken at subscription time, so the seven-day
            // deadline counts from when the upload starts.
            uploadManager.put(
                file,
                path,
                token ?: buildToken(nameSpace),
                UpCompletionHandler { key, info, _ ->
                    if (info != null && info.isOK) {
                        // A null key from the SDK is emitted as an empty string, which the check
                        // in uploadLogFile then skips.
                        emitter.onNext(key ?: "")
                        emitter.onComplete()
                    } else {
                        emitter.onError(LogUploadException())
                    }
                },
                null
            )
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { QNLoggerUtils.d(TAG, "upload success:$it") }
            .doOnError { LogUploadException() }
    }

    /**
     * 上传压缩日志文件
     *
     * @param srcPath      :压缩前路径
     * @param relativePath :压缩后路径
     * @param nameSpace    空间名
     * @param zone         上传区域
     * @param token
     */
    @Synchronized
    fun uploadLogFile(
        srcPath: String,
        relativePath: String,
        nameSpace: String = QNLogConstant.NAME_SPACE,
        zone: Zone? = null,
        token: String? = null
    ): Observable<String> {
        mFile = File(relativePath)
        kotlin.run {
            // Only the file name becomes the storage key, so files with the same name in different
            // folders map to the same key.
            mPath = mFile?.name ?: ""
            QNLoggerUtils.d("地址是", "压缩前路径:${srcPath}    压缩后路径:${relativePath}")
        }
        return createObservable(nameSpace, zone, token)
            .doOnNext {
                if (it.isNotEmpty()) {
                    QNLoggerUtils.d(TAG, "uploaded:$srcPath")
                }
            }
    }
}
