/*
 * Connects web pages to native image picking, image preview and sharing, for a JS bridge.
 * chooseImage opens a camera or album picker. Each returned image is then either copied or
 * compressed into the local server folder, and chooseImageRusult gathers the ImageResult entries
 * in a shared list. It calls success once, when the list size equals the number of images. share
 * and showSynShare fill in a ShareBean and pass it to shareElement, which opens either
 * ShareActivity or the system chooser. shareTo sends a ShareBean to one platform by number and
 * reports failures as an errorCode through the reject callback.
 */
package com.yolanda.health.qingniuplus.provider

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.huantansheng.easyphotos.Builder.AlbumBuilder
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.imagepicker.bean.ImageItem
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.community.bean.ShareBean
import com.yolanda.health.qingniuplus.community.mvp.presenter.SharePresenterImpl
import com.yolanda.health.qingniuplus.community.mvp.view.ShareView
import com.yolanda.health.qingniuplus.community.ui.activity.ShareActivity
import com.yolanda.health.qingniuplus.community.util.ShareUtils
import com.yolanda.health.qingniuplus.h5.ui.activity.PreviewActivity
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.bean.ImageResult
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.module.JBArray
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid14AndHigher
import com.yolanda.jsbridgelib.provider.share.JsShareProvider
import com.yolanda.jsbridgelib.util.CompressUtils
import com.yolanda.jsbridgelib.util.FileUtils
import com.yolanda.jsbridgelib.util.GlideEngine
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.LogUtils
import com.yolanda.jsbridgelib.util.SystemUtils
import java.io.File

@Route(path = "/qnplus/provider/share", group = "qnplus")
class QNPlusShareProvider: JsShareProvider {
    /**
     * Set by init; reading it before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var contexts: Context

    override fun init(context: Context) {
        contexts = context
    }

    override fun chooseImage(
        params: JBMap,
        success: (result: HashMap<String, Any>) -> Unit,
        error: () -> Unit
    ) {
        // sourceType is the only key that must be present; without it the error callback runs and
        // no picker opens.
        if (!params.hasKey("sourceType")) {
            error.invoke()
            return
        }
        // A missing or non-positive count falls back to 1, so 0 or -3 both become 1. Only the
        // album builder uses it.
        var count = params.getInt("count")
        if (count <= 0) {
            count = 1
        }
        val sourceType = params.getString("sourceType")
        val sizeType = params.getString("sizeType")
        // Used as a scale factor on the original size, so a 4000x3000 image with compression 0.5
        // gives 2000x1500 bounds.
        val compression = params.getDouble("compression")
        // 0 means no size limit was requested, and it decides which branch runs in the callbacks
        // below.
        var maxSizeKB = 0.0
        if (params.hasKey("maxSizeKB")) {
            maxSizeKB = params.getDouble("maxSizeKB")
        }
        // The top activity is held weakly and may already be gone; in that case the error callback
        // runs and no picker opens.
        val activity =
            QNUtils.getInstance().topActivityWeakRef.get()
        activity?: let{
            error.invoke()
            return
        }
        val ep: AlbumBuilder = if (sourceType == "camera") {
            EasyPhotos.createCamera(activity!!, true)
        } else {
            EasyPhotos.createAlbum(activity!!, false, false, GlideEngine.getInstance())
                .setCount(count)
        }

        // One list shared by every callback of this picker session; it grows with each finished
        // image until it matches the picked count.
        val imageList = ArrayList<ImageResult>()
        ep.setFileProviderAuthority(SystemUtils.getAppPackage(activity) + ".fileprovider")
            .start(object : SelectCallback() {
                override fun onResult(photos: java.util.ArrayList<Photo>, isOriginal: Boolean) {
                    // Images are copied unchanged only when sizeType is not "compressed" and no
                    // size limit was given. For example, "original" with maxSizeKB 0 copies, while
                    // "original" with maxSizeKB 200 compresses.
                    if (sizeType != "compressed" && maxSizeKB <= 0) {
                        for (photo in photos) {
                            // The relative path becomes both the destination under the server root
                            // and the path reported back, so the returned url is the local server
                            // address followed by this relative path.
                            val extension =
                                JsLibrary.getImageFilePath()
                            val imagePath = JsLibrary.getLibraryServerPath() + extension
                            // A null photo path becomes an empty File path.
                            val sourceFile = File(photo?.path ?: "")
                            FileUtils.copy(sourceFile, File(imagePath))
                            // Called once per photo, but it only invokes success on the call that
                            // makes the list size reach photos.size.
                            chooseImageRusult(imageList, extension, photos.size, success)
                        }
                    } else {
                        for (photo in photos) {
                            val options = BitmapFactory.Options()
                            // Only the bounds are decoded, which fills outWidth and outHeight
                            // without loading the pixels, to size the compression target.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(photo.path, options)
                            val maxW = (options.outWidth * compression).toInt()
                            val maxH = (options.outHeight * compression).toInt()

                            // Results are appended in the order in which this callback runs, so
                            // the order of the list follows completion order.
                            CompressUtils.compressImage(
                                activity,
                                photo.path,
                                maxW,
                                maxH,
                                maxSizeKB.toLong()
                            ) { _, imagePath ->
                                chooseImageRusult(imageList, imagePath, photos.size, success)
                            }
                        }
                    }
                }

                // Same copy-or-compress choice as onResult, but the camera hands back plain path
                // strings.
                override fun onResultCamera(pathName: java.util.ArrayList<String>) {
                    if (sizeType != "compressed" && maxSizeKB <= 0) {
                        for (path in pathName) {
                            val extension =
                                JsLibrary.getImageFilePath()
                            val imagePath = JsLibrary.getLibraryServerPath() + extension
                            val sourceFile = File(path)
                            FileUtils.copy(sourceFile, File(imagePath))
                            chooseImageRusult(imageList, extension, pathName.size, success)
                        }
                    } else {
                        for (path in pathName) {
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(path, options)
                            val maxW = (options.outWidth * compression).toInt()
                            val maxH = (options.outHeight * compression).toInt()
                            CompressUtils.compressImage(
                                activity, path, maxW, maxH, maxSizeKB.toLong()
                            ) { _, imagePath ->
                                chooseImageRusult(imageList, imagePath, pathName.size, success)
                            }
                        }
                    }
                }

                override fun onCancel() {
                    // Cancelling is reported as success with an empty map, so the page gets no
                    // imageList key rather than an error.
                    success.invoke(java.util.HashMap())
                }
            })
    }

    /**
     * Wraps each path string in an ImageItem and opens PreviewActivity at the given index. The
     * extras are read by that activity under these exact keys.
     */
    override fun previewImage(context: Context, imageList: JBArray, index: Int) {
        val imageResult = ArrayList<ImageItem>()
        for (i in 0 until imageList.size()) {
            val imageItem = ImageItem()
            imageItem.path = imageList.getString(i)
            imageResult.add(imageItem)
        }
        val intent = Intent(context, PreviewActivity::class.java)
        intent.putExtra("extra_image_items", imageResult)
        intent.putExtra("selected_image_position", index)
        intent.putExtra("extra_from_items", true)
        context.startActivity(intent)
    }

    /**
     * Appends one result and fires success only when the list reaches the expected length. With
     * length 3, the first two calls only append and the third sends all three. If length is 0 (no
     * photos), the method is never reached, so success never fires.
     */
    private fun chooseImageRusult(
        results: ArrayList<ImageResult>,
        path: String,
        length: Int,
        success: (result: HashMap<String, Any>) -> Unit
    ) {
        val item = ImageResult()
        item.path = path
        item.url = JsH5Utils.getLocalServerWithPort() + path
        results.add(item)
        LogUtils.d(
            "print",
            JsH5Utils.getLocalServerWithPort() + path
        )
        if (results.size == length) {
            val result = HashMap<String, Any>()
            result["imageList"] = results
            success.invoke(result)
        }
    }

    /**
     * Sends {"errorCode": code} through the callback; shareTo uses it for every failure.
     */
    fun JBCallback.responseError(code: Int) {
        val result = JsonObject()
        result.addProperty("errorCode", code)
        this.apply(result)
    }

    @SuppressLint("CheckResult")
    override fun share(context: Context, data: JBMap) {
        // Any failure while reading keys or launching is only printed; the page is not told.
        try {
            val type = data.getInt("content_type")
            val title = data.getString("title")
            val content = data.getString("content")
            val thumb = data.getString("img")
            var describe = ""
            if (data.hasKey("describe")) {
                describe = data.getString("describe")
            }
            val needLogin = data.getBoolean("trend")
            //将params处理为uri的格式，传递给分享使用
            val jbMap = data.getJBMap("params")
            val params: String = if (jbMap != null) {
                val keys = jbMap.keySet()
                val builder = StringBuilder()
                builder.append("?")
                for (key in keys) {
                    val value = jbMap.getString(key)
                    builder.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&")
                }
                builder.substring(0, builder.length - 1)
            } else {
                ""
            }
            val shareBean = ShareBean()
            shareBean.type = type
            shareBean.title = title
            shareBean.content = content
            shareBean.thumb = thumb
            shareBean.params = params
            shareBean.isTrend = needLogin
            shareBean.describe = describe
            // Content types 1 and 3 open the share screen directly. The other types need storage
            // permission, but only below Android 14.
            if (type == 1 || type == 3) {
                shareElement(context, shareBean, false)
            } else {
                if (isRunOnAndroid14AndHigher(context)) {
                    shareElement(context, shareBean, false)
                } else {
                    (context as FragmentActivity).let { PermissionCenter.requestStoragePermission(it) { ok ->
                        if (ok) {
                            shareElement(context, shareBean, false)
                        }
                    }}
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun shareTo(
        context: Context,
        params: JBMap,
        success: JBCallback,
        reject: JBCallback
    ) {
        try {
            val shareType = params.getInt("platform")
            val contentType = params.getInt("content_type")
            val title = params.getString("title")
            val content: String?
            var describe = ""
            content = if (contentType == 2) {
                Uri.fromFile(File(params.getString("content"))).toString()
            } else {
                params.getString("content")
            }
            val thumb = params.getString("img")
            if (params.hasKey("describe")) {
                describe = params.getString("describe")
            }
            val shareBean = ShareBean()
            shareBean.content = content
            shareBean.title = title
            shareBean.thumb = thumb
            shareBean.type = contentType
            shareBean.describe = describe
            // The presenter's only context source is this view, which returns the caller's
            // context.
            val sharePresenter = SharePresenterImpl(object : ShareView{
                override fun getMContext(): Context = context
            })
            // Platforms 1 and 2 both share to WeChat, with scene 0 and scene 1. Platform 3 is QQ
            // and needs an Activity context. Platform 4 only launches the app by package name and
            // shares nothing. Any other number skips to success.
            when (shareType) {
                1 -> if (!ShareUtils.isCanShareWx(false)) {
                    reject.responseError(APP_NOT_INSTALLED)
                    return
                } else {
                    sharePresenter.shareWeChat(shareBean, 0)
                }

                2 -> if (!ShareUtils.isCanShareWx(
                        false
                    )
                ) {
                    reject.responseError(
                        APP_NOT_INSTALLED
                    )
                    return
                } else {
                    sharePresenter.shareWeChat(shareBean, 1)
                }

                3 -> if (!ShareUtils.isQQClientAvailable(
                        context, false,
                        false
                    )
                ) {
                    reject.responseError(
                        APP_NOT_INSTALLED
                    )
                    return
                } else {
                    sharePresenter.shareQQFriend(context as Activity, shareBean)
                }

                4 -> {
                    if (!ShareUtils.isXhsInstalled(context)) {
                        ToastUtils.showMsg(context, "请安装小红书App", 0)
                        reject.responseError(APP_NOT_INSTALLED)
                        return
                    }
                    try {
                        // getLaunchIntentForPackage can return null; any throw here is reported as
                        // not installed rather than as 1001.
                        context.startActivity(context.packageManager.getLaunchIntentForPackage("com.xingin.xhs"))
                    }catch (ex: Throwable){
                        reject.responseError(APP_NOT_INSTALLED)
                        return
                    }

                }
                else -> {}
            }
            // Reached after every branch that did not return early, unknown platforms included.
            success.apply(JsonObject())
        } catch (e: Throwable) {
            // Any other failure, such as a missing key, is reported as errorCode 1001.
            reject.responseError(1001)
        }
    }

    /**
     * Sends a single local file through the system chooser; exceptions from building the URI or
     * starting the activity are only printed.
     */
    override fun showSynShare(context: Context, filePath: String) {
        val shareBean = ShareBean()
        shareBean.content = filePath
        try {
            shareElement(context, shareBean, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * @param isSystemShare 是否是系统分享
     */
    private fun shareElement(context: Context, shareBean: ShareBean, isSystemShare: Boolean) {
        // With true, content must be a local file path. Otherwise the bean is handed to
        // ShareActivity unchanged.
        if (isSystemShare) {
            val intent = Intent(Intent.ACTION_SEND)
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var uri: Uri? = null
            // From Android N on, a file URI passed outside the app throws, so a content URI is
            // built with the authority package + ".provider". This differs from the
            // ".fileprovider" authority used by chooseImage.
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    File(shareBean.content)
                )
            } else {
                Uri.fromFile(File(shareBean.content))
            }
            // The MIME type comes from the text after the last dot, lowercased: "photo.JPG" gives
            // "jpg", which maps to "image/jpeg". A name without a dot passes the whole string. An
            // unknown extension gives a null type.
            val type = (MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(shareBean.content.substring(shareBean.content.lastIndexOf(".") + 1)
                    .lowercase()))
            intent.type = type
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(Intent.createChooser(intent, null))
        } else {
            context.startActivity(ShareActivity.getCallIntent(context, shareBean))
        }
    }

    companion object{
        /**
         * Sent as the errorCode when the target app is missing or cannot be launched.
         */
        const val APP_NOT_INSTALLED = 1404
    }
}
