/*
 * Turns a photo into an extended-warranty application. The image at the given path is compressed
 * and the result is copied back over that path. It is then uploaded, and the string the upload
 * emits is sent twice to the device API, 20 seconds apart, inside a ViewModel-owned coroutine
 * scope. Each failure path reports false with a fixed timeout message, and success reports true
 * with the second response.
 */
package com.yolanda.health.qingniuplus.gorilla.camera.viewmodel

import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnApplyExtendedWarrantyBean
import com.yolanda.health.qingniuplus.util.image.ImageUploader
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ExtendedWarrantyCameraViewModel : ViewModel() {

    /**
     * Created on first use, so a ViewModel that never applies builds no uploader or API store.
     */
    private val mImageUploader by lazy { ImageUploader() }

    private val mDeviceApi by lazy { DeviceApiStore() }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and
     * Dispatchers.IO keeps the 20-second wait off the main thread.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val photo = MutableStateFlow<Uri?>(null)

    fun applyExtendedWarranty(
        context: FragmentActivity,
        path: String,
        callback: (success: Boolean, errorMsg: String, data: OnApplyExtendedWarrantyBean?) -> Unit
    ) {
        Log.e("ExtendedWarrantyCameraViewModel", "applyExtendedWarranty, 申请延保，path: $path")

        // mNameSpace is set on the ImageUploader class, not on this instance, so every uploader
        // sees this value until something else changes it.
        ImageUploader.mNameSpace = "qnplus-banner"

        val photoHandler = PhotoHandler(context)
        // The lambda gets the compressed file's path with a size argument of 500. An empty string
        // is treated as a failed compression.
        photoHandler.compressImage(path, 500) {
            if (it.isNotEmpty()) {
                val oldFile = File(it)
                // Once the copy is done, the caller's file at path holds the compressed image, so
                // the original photo is overwritten.
                val newFile = File(path)

                // 将源File内容拷贝至目标文件
                oldFile.copyTo(newFile, true)
                oldFile.delete()// 删除源压缩过的文件
                Log.e(
                    "qqzzxx", "拍照识别压缩后文件大小: ${newFile.length() / 1024} kb"
                )
                // The uploaded file is the overwritten original at path, not the compressed
                // temporary file.
                mImageUploader.uploadImage(newFile.absolutePath).subscribe(
                    object : DefaultSingleSubscriber<String>(false) {
                        override fun onComplete() {
                            super.onComplete()
                            Log.e("qqzzxx", "上传七牛云结束，删除源文件")
                            oldFile.delete()
                        }

                        // An upload failure ends the flow here, so no warranty request is sent.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            callback.invoke(false, "网络链接超时，请稍后重试", null)
                        }

                        // The string emitted by the upload is what both warranty requests send.
                        override fun onNext(t: String) {
                            super.onNext(t)

                            // Only the second request's result reaches the callback. The first is
                            // logged only, and the request is sent again 20 seconds later with the
                            // same uploaded URL. This scope is tied to the ViewModel, so the
                            // wait and second request stop when it is cleared.
                            mScope.launch {
                                // This first request has only default error handling, so its
                                // failure never reaches the callback.
                                mDeviceApi.applyExtendedWarranty(t).subscribe(object :
                                    DefaultSingleSubscriber<OnApplyExtendedWarrantyBean>() {

                                    override fun onNext(t: OnApplyExtendedWarrantyBean) {
                                        super.onNext(t)
                                        Log.e(
                                            "applyExtendedWarranty",
                                            "第一次申请延保结果： ${JsonUtils.toJson(t)}"
                                        )
                                    }
                                })

                                // 等待20秒后再次申请，以第二次结果回调
                                delay(20 * 1000)

                                // This request is sent after the 20000 ms delay. It is the only
                                // request whose error or success is passed to the callback.
                                mDeviceApi.applyExtendedWarranty(t)
                                    .subscribe(object : DefaultSingleSubscriber<OnApplyExtendedWarrantyBean>() {

                                        override fun onError(e: Throwable) {
                                            super.onError(e)
                                            callback.invoke(false, "网络链接超时，请稍后重试", null)
                                        }

                                        override fun onNext(t: OnApplyExtendedWarrantyBean) {
                                            super.onNext(t)
                                            Log.e(
                                                "applyExtendedWarranty",
                                                "第二次申请延保结果： ${JsonUtils.toJson(t)}"
                                            )
                                            // Success always carries an empty message together
                                            // with the second response.
                                            callback.invoke(true, "", t)
                                        }
                                    })
                            }
                        }

                    }
                )

            } else {
                // An empty compression result is reported with the same timeout message as a
                // network failure.
                callback.invoke(false, "网络链接超时，请稍后重试", null)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // After cancellation, any later launch on this scope starts already cancelled, so later
        // calls never send the warranty requests.
        mScope.cancel()
    }
}
