/*
 * Gives the JavaScript bridge image picking, previewing and saving to the photo album. A
 * JsShareProvider, resolved through ARouter on first use and then cached, takes over image
 * choosing entirely when present, and preview requires it. Without the provider, chooseImage opens
 * EasyPhotos for the camera or the album. It then either scales each picked photo down or copies
 * it into the library server directory, and replies with ImageResult entries holding the stored
 * path and a URL on the local server. Saving delegates to FileUtils and reports a 1 or 0 status
 * instead of an error.
 */
package com.yolanda.jsbridgelib.module

import android.graphics.BitmapFactory
import com.alibaba.android.arouter.launcher.ARouter
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.ObserverModule
import com.yolanda.jsbridgelib.bean.ImageResult
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.share.JsShareProvider
import com.yolanda.jsbridgelib.util.CompressUtils
import com.yolanda.jsbridgelib.util.FileUtils
import com.yolanda.jsbridgelib.util.GlideEngine
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.LogUtils
import com.yolanda.jsbridgelib.util.SystemUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class PhotoModule : ObserverModule() {

    /**
     * Resolved on first access only; if no JsShareProvider is registered, the lazy value stays
     * null for the lifetime of the module and the missing implementation is logged just once.
     */
    private val jsShareProvider by lazy {
        val navigation = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_SHARE, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (navigation !is JsShareProvider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsShareProvider::class.java.simpleName} 的具体实现类！！！")
        }
        navigation as? JsShareProvider
    }

    @JSBridgeMethod
    fun chooseImage(params: JBMap, success: JBCallback, error: JBCallback) {
        val provider = jsShareProvider
        // When a provider exists, it handles the whole request with the raw params, and none of
        // the EasyPhotos logic below runs.
        if (provider != null){
            provider.chooseImage(params,{
                responseSuccess(success,it)
            }){
                responseError(error)
            }
            return
        }
        if (!params.hasKey("sourceType")) {
            responseError(error)
            return
        }
        // A count of zero or less means a single image may be picked.
        var maxSelectCount = params.getInt("count")
        if (maxSelectCount <= 0) {
            maxSelectCount = 1
        }
        val sourceType = params.getString("sourceType")

        val sizeType = params.getString("sizeType")
        // compression is a scale factor applied to width and height, and it is used only when
        // sizeType is compressed.
        val quality = params.getDouble("compression")
        // Only the exact string camera opens the camera; any other sourceType opens the album,
        // limited to maxSelectCount photos.
        val builder = if (sourceType == "camera") {//拍照
            EasyPhotos.createCamera(activity, true)
        } else {
            //相册选择
            EasyPhotos.createAlbum(activity, false, false, GlideEngine.getInstance())
                .setCount(maxSelectCount)
        }
        // Shared by all result callbacks, so its size is the number of photos already processed,
        // which drives the completion checks below.
        val imageList = ArrayList<ImageResult>()
        // The authority is the app package name plus .fileprovider, and it must match a
        // FileProvider declared by the app for camera capture to obtain a file URI.
        builder.setFileProviderAuthority(SystemUtils.getAppPackage(activity) + ".fileprovider")
            .start(object : SelectCallback() {
                override fun onCancel() {
                    // Cancelling is reported as success with an empty map, not through the error
                    // callback.
                    responseSuccess(success, HashMap())
                }

                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    if (sizeType == "compressed") {
                        for (photo in photos) {
                            // inJustDecodeBounds reads only the image dimensions without
                            // allocating pixels, so outWidth and outHeight get filled while
                            // decodeFile returns no bitmap.
                            val opts = BitmapFactory.Options().apply {
                                inJustDecodeBounds = true
                            }
                            BitmapFactory.decodeFile(photo.path, opts)
                            val imageWidth = opts.outWidth
                            val imageHeight = opts.outHeight
                            // The target size is the original size scaled by quality and
                            // truncated; a 4000x3000 photo with compression 0.5 becomes 2000x1500.
                            val inWidth = (quality * imageWidth).toInt()
                            val inHeight = (quality * imageHeight).toInt()

                            CompressUtils.compressImage(
                                activity,
                                photo.path,
                                inWidth,
                                inHeight
                            ) { file, tempOutFile ->
                                val image = ImageResult()
                                // The compressor's output path is used both as the stored path
                                // and, appended to the local server address, as the URL handed to
                                // the page.
                                image.path = tempOutFile
                                image.url = JsH5Utils.getLocalServerWithPort() + tempOutFile
                                imageList.add(image)
                                LogUtils.d(
                                    "print",
                                    JsH5Utils.getLocalServerWithPort() + tempOutFile
                                )
                                // The reply goes out only once a result for every picked photo has
                                // been added, so one response covers the whole selection.
                                if (imageList.size == photos.size) {
                                    val params = HashMap<String, Any>()
                                    params["imageList"] = imageList
                                    responseSuccess(success, params)
                                }
                            }
                        }
                    } else {
                        for (photo in photos) {
                            // Each photo is copied to a freshly generated relative path under the
                            // server directory; path stays relative, so the URL is the local
                            // server address plus that path.
                            val path = JsLibrary.getImageFilePath()
                            val outImagePath: String =
                                JsLibrary.getLibraryServerPath() + path
                            FileUtils.copy(File(photo.path ?: ""), File(outImagePath))
                            val image = ImageResult()
                            image.path = path
                            image.url = JsH5Utils.getLocalServerWithPort() + path
                            imageList.add(image)
                            LogUtils.d("print", JsH5Utils.getLocalServerWithPort() + path)
                            // The copy loop runs synchronously, so this check succeeds only on the
                            // last iteration.
                            if (imageList.size == photos.size) {
                                val params = HashMap<String, Any>()
                                params["imageList"] = imageList
                                responseSuccess(success, params)
                            }
                        }
                    }
                }

            })
    }

    /**
     * 预览图片
     */
    @JSBridgeMethod
    fun previewImage(params: JBMap, success: JBCallback, error: JBCallback): String {
        // Preview needs the provider; without it, the error response string is returned to the
        // bridge.
        if (jsShareProvider == null) {
            return responseError(error)
        }
        // image_list is required, and the list and index are forwarded to the provider without
        // further checks.
        if (!params.hasKey("image_list")) {
            return responseError(error)
        }
        val list = params.getJBArray("image_list")
        val index = params.getInt("index")
        jsShareProvider?.previewImage(context, list, index)
        return responseSuccess(success)
    }

    @JSBridgeMethod
    fun saveImageToPhotosAlbum(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        if (!params.hasKey("filePath")) {
            return responseError(error)
        }
        val filePath = params.getString("filePath")
        // A failed save still goes to the success callback, with status 0, while status 1 means
        // the save succeeded.
        val result = if (FileUtils.saveImageAlbum(filePath, context)) {
            1
        } else {
            0
        }
        val data = HashMap<String, Any>()
        data["status"] = result
        return responseSuccess(success, data)
    }
}
