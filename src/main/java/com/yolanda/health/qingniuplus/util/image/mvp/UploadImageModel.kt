/*
 * Runs image uploads for an UploadImageContact and routes each outcome back to it as
 * uploadImageSuccess or uploadImageError. A local file path goes straight to
 * ImageUploader.uploadImage with a progress subscriber tied to the contact's view reference. A
 * remote URL is first downloaded into the disk cache under a random .png name, then sent through
 * uploadNetImage. Network uploads report an empty path, since the caller supplied no local file.
 */
package com.yolanda.health.qingniuplus.util.image.mvp

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.image.ImageUploader
import java.io.File
import java.util.UUID

class UploadImageModel(val mContact: UploadImageContact) : BaseModel<UploadImageContact>(mContact) {


    /**
     * Created on first use, so a model that never uploads builds no uploader.
     */
    private val mImageUploader by lazy { ImageUploader() }


    /**
     * Downloads the image into the disk cache and then uploads the local copy.
     */
    fun downloadImage(url: String) {
        // Without a live view there is no context for the cache directory, so the call returns
        // with no callback.
        val context = mContact.mViewRef.get()?.mContext ?: return
        val localPath = FileUtils.getDiskCacheDir(context) + "/" + UUID.randomUUID() + ".png"
        // An empty URL likewise ends without any callback to the contact.
        if (url.isNotEmpty()) {
            FileUtils.downloadFile(url, localPath, object : ProgressResponseListener {
                override fun onFailure(error: Throwable?) {
                    // A failed download is logged and reported to the contact.
                    QNLoggerUtils.d("UploadImageModel", "下载图片失败  error::" + error?.localizedMessage)
                    mContact.uploadImageError()
                }

                override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // Progress can arrive many times; only the call with done set starts uploading
                    // the finished file.
                    if (done) {
                        QNLoggerUtils.d("UploadImageModel", "下载图片成功 前")
                        val file = File(localPath)
                        uploadNetImage(file)
                        QNLoggerUtils.d("UploadImageModel", "下载图片成功 后")
                    }
                }
            })
        }

    }

    fun uploadImage(path: String) {
        mImageUploader.uploadImage(path, object : ProgressSubscriber<UploadImageView, String>(mContact.mViewRef, true) {
            override fun onNext(t: String) {
                super.onNext(t)
                // The original path goes back with the result so the view can match it to its
                // source file.
                mContact.uploadImageSuccess(t, path)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.uploadImageError()
            }
        })
    }


    fun uploadNetImage(file: File) {
        mImageUploader.uploadNetImage(file, object : DefaultSingleSubscriber<String>() {
            override fun onNext(t: String) {
                super.onNext(t)
                mContact.uploadImageSuccess(t, "")
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.uploadImageError()
            }
        })
    }

}
