/*
 * Uploads a local image file to Qiniu storage and emits the key the server stored it under. Each
 * subscription reads the cached upload token for mNameSpace. If the token is missing or the server
 * answers 401, the stream fails with TokenInvalidateException. retryWhen then subscribes
 * tokenRequest, which fetches a new token, caches it in memory and in saved settings, and emits it
 * so the upload runs again. Any other failure ends the stream. The token cache lives in the
 * companion, so all instances share it, while mFile belongs to each instance.
 */
package com.yolanda.health.qingniuplus.util.image

import com.google.gson.JsonParser
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.yolanda.health.qingniuplus.base.net.errors.ServerException
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.util.Hashtable

/**
 * 上传头像辅助类
 */
class ImageUploader {

    /**
     * Each upload entry point sets this, but it is read only when the observable is subscribed, so
     * a later call on the same instance changes the file of an upload not yet subscribed.
     */
    private var mFile: File? = null

    private val mApi: ImageUploaderApiStore by lazy {
        ImageUploaderApiStore()
    }

    internal val mJsonParser: JsonParser by lazy {
        JsonParser()
    }

    /**
     * The SDK's form upload needs OkHttp 3 (okhttp3.internal.Util.immutableList), which the app's OkHttp 4 lacks:
     * putThreshhold(0) sends every file by the SDK's block upload. 设置项：系统属性 qnplus.upload.host（主机:端口）
     * 给出时，图片改传到它（例如本机的替身服务）
     */
    private val mUploadManager: UploadManager by lazy {
        // Read only once, on first use, because the lazy keeps the built manager.
        val host = System.getProperty("qnplus.upload.host")
        val builder = Configuration.Builder().putThreshhold(0)
        // With a host set, the zone is pinned to that single host and HTTPS is turned off. Without
        // it, only the threshold changes.
        UploadManager((if (host == null) builder else builder.zone(FixedZone(arrayOf(host))).useHttps(false)).build())
    }

    init {
        // Restores the token saved by tokenRequest so the first upload can skip a fetch. An empty
        // saved value leaves the cache as it is, which leads to a fetch on first upload.
        val savedToken = SystemConfigRepositoryImpl.getStringValue(UPLOAD_TOKEN_NAMESPACE_PREFIX + mNameSpace, "")
        if (savedToken.isNotEmpty()) {
            qiniuTokens.put(mNameSpace, savedToken)
        }
    }

    fun getQiniuToken(): Observable<ResponseBody> {
        return mApi.getQiniuToken(mNameSpace)
    }

    /**
     * Set on the main thread by doOnNext. It stays empty until an upload succeeds.
     */
    var mUploadResult: String = ""

    fun uploadImage(path: String, subscriber: ProgressSubscriber<UploadImageView, String>) {
        mFile = File(path)
        QNLoggerUtils.d("地址是", "最终路径    :" + path)
        //生成创建上传图片的Observable，组成完成的图片上传逻辑
        val upImageObservable = createObservable()

        upImageObservable.subscribe(subscriber)
    }

    /**
     * 上传网络图片
     */
    fun uploadNetImage(file: File, subscriber: DefaultSingleSubscriber<String>) {
        mFile = file
        //生成创建上传图片的Observable，组成完成的图片上传逻辑
        val upImageObservable = createObservable()
        upImageObservable.subscribe(subscriber)
    }

    fun uploadImage(path: String): Observable<String> {
        mFile = File(path)
        QNLoggerUtils.d("地址是", "最终路径    :" + path)
        //生成创建上传图片的Observable，组成完成的图片上传逻辑
        return createObservable()
    }

    private fun createObservable(): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { e ->
            val token = qiniuTokens[mNameSpace]
            QNLoggerUtils.d("ImageUploader", "空间名是:        " + mNameSpace)
            if (null == token || token.length == 0) {
                //没有token时触发重新获取token
                e.onError(TokenInvalidateException())
            } else {
                mFile?.apply {
                    // The callback calls only onNext or onError, never onComplete.
                    mUploadManager.put(this, null, token, { key, info, response ->
                        QNLoggerUtils.d("ImageUploader", "info" + info + "    reaponse" + response)
                        if (null != info && null != response) {
                            if (info.isOK) {
                                // The stored key is taken from the JSON body of the successful
                                // response.
                                e.onNext(response.getString("key"))
                            } else {
                                // A 401 means the token was rejected, so it takes the refresh
                                // path. Any other status, or a null info or response, ends the
                                // upload as ImageUploadException.
                                if (info.statusCode == 401) {
                                    e.onError(TokenInvalidateException())
                                } else {
                                    e.onError(ImageUploadException())
                                }
                            }
                        } else {
                            e.onError(ImageUploadException())
                        }
                    }, null)
                }
            }
        }).retryWhen { observable ->
            observable.flatMap { throwable ->
                if (throwable is TokenInvalidateException) {
                    // Its emitted token makes retryWhen resubscribe the upload. Its error ends the
                    // upload.
                    tokenRequest
                } else
                    // any other failure ends the upload with it (an emitted item would upload again, without end)
                    Observable.error<String>(throwable)

            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext { t ->
            //保存上传结果
            mUploadResult = t
        }.doOnError {
            ImageUploadException()
        }
    }

    /**
     * Built once per instance, but it is cold, so each subscription (one per 401 or missing token)
     * sends a new request.
     */
    internal val tokenRequest: Observable<String> by lazy {
        Observable.create(ObservableOnSubscribe<String> { e ->
            getQiniuToken().subscribe(object : DefaultSingleSubscriber<ResponseBody>() {
                override fun onNext(t: ResponseBody) {
                    super.onNext(t)
                    try {
                        //解析返回的json
                        val rawJson = t.string()
                        val tokenModelObject = mJsonParser.parse(rawJson)
                        // Expects a body shaped like {"data":{"uptoken":"..."}}. If data or
                        // uptoken is missing, the result is ImageUploadException, which retryWhen
                        // does not retry.
                        val data = tokenModelObject.asJsonObject.getAsJsonObject("data")
                        if (data != null && data.has("uptoken")) {
                            val token = data.get("uptoken").asString
                            //将新的有效时间段的token设置为当前token
                            qiniuTokens[mNameSpace!!] = token
                            // Saved under the prefix plus the namespace, the same key that init
                            // reads back in later instances.
                            SystemConfigRepositoryImpl.saveValue(UPLOAD_TOKEN_NAMESPACE_PREFIX + mNameSpace!!, token, "", 1)
                            e.onNext(token)
                        } else {
                            QNLoggerUtils.d("ImageUploader", "获取token失败")
                            e.onError(ImageUploadException())
                        }
                    } catch (e1: IOException) {
                        e.onError(e1)
                    }

                }

                // Passes request errors straight to the stream without calling super, so retryWhen
                // ends the upload with them.
                override fun onError(throwable: Throwable) {
                    e.onError(throwable)
                }
            })
        }).subscribeOn(Schedulers.io())
    }

    inner class ImageUploadException : ServerException(501, "服务器返回错误")

    inner class TokenInvalidateException : RuntimeException()

    companion object {

        /**
         * Sent as scope when fetching a token, and used as the key for both token caches. Because
         * it is a companion var, changing it affects every instance.
         */
        var mNameSpace: String = "qnplus-avatar"

        //偏好设置中，专用来存储这个token的name
        const val UPLOAD_TOKEN_NAMESPACE_PREFIX = "sp_key_upload_token_namespace_prefix_"

        //按空间名缓存的上传token
        internal val qiniuTokens = Hashtable<String, String>()
    }
}
