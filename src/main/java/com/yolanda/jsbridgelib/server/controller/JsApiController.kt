/*
 * Handles local-server requests for device details and for saving base64 images. Device details
 * come from a bind-device provider that ARouter resolves at call time. If no provider is
 * registered, a no-implementation error is returned. Saved images go into the server's cache
 * folder and are reported back as a file path and a loopback URL. Each method builds a JSON string
 * that reports the outcome in a code field.
 */
package com.yolanda.jsbridgelib.server.controller

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yolanda.health.qingniuplus.server.utils.ImageBase64Util
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import com.yolanda.jsbridgelib.server.ServerHelper

import java.io.File
import java.io.IOException
import java.util.UUID

class JsApiController {

    /**
     * The provider is looked up again on every call. A null result, or an object of another type,
     * is reported as null, and callers turn that into a no-implementation error.
     */
    private fun fetchBindDeviceProvider(): JsBindDeviceProvider? {
        val bindDeviceProvider = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_BIND_DEVICE, ConfigManager.appConfig.GROUP_APP).navigation()
        if (bindDeviceProvider != null && bindDeviceProvider is JsBindDeviceProvider) {
            return bindDeviceProvider
        }
        return null
    }

    @Throws(IOException::class)
    fun testGet(): String {
        return "this is test message"
    }

    fun getDeviceDetail(scale_name: String, internal_model: String): String {
        val result = BaseRespondResult<JsonObject>()
        // Both names must be non-empty, otherwise an argument error is returned and the provider
        // is never looked up.
        if (!TextUtils.isEmpty(scale_name) && !TextUtils.isEmpty(internal_model)) {
            val provider = fetchBindDeviceProvider()
            if (provider == null) {
                result.setNoImplError()
                result.setErrMessage("请提供 JsBindDeviceProvider 具体实现类")
                return JsonUtils.toJson(result)
            }
            val deviceDetail = provider.getDeviceDetail(scale_name, internal_model)
            result.setSuccess()
            result.setData(deviceDetail)
        } else {
            result.setArgumentError()
            result.setErrMessage("empty params")
        }
        return result.toString()
    }

    /**
     * 保存图片为文件
     */
    fun saveImage(request: HttpRequest?, response: HttpResponse?, fileName: String, content: String): String {
        val result = JsonObject()
        if (content.length == 0) {
            result.addProperty("code", BaseRespondResult.CODE_FAILURE)
            result.addProperty("err", "empty params")
        } else {
            try {
                // The target is the cache subfolder of the server root, which is the same folder
                // that the image_url path below refers to.
                val imagePath =  ServerHelper.getServerFilePath(JsLibrary.appContext) + File.separator + ServerHelper.CACHE_PATH
                val bitmap = ImageBase64Util.base64ToBitmap(content)
                // With no name given, a random UUID is joined to the current epoch milliseconds
                // and ".png" is added, so repeated saves never reuse a caller-free name.
                val imageFileName = if (fileName.isEmpty())
                    UUID.randomUUID().toString() + System.currentTimeMillis() + ".png"
                else fileName
                val folderFile = File(imagePath)
                val imageFile = File(imagePath, imageFileName)
                // The canonical form resolves ".." and similar parts. A name such as "../x.png"
                // would land outside the cache folder, fails the prefix check, and ends in the
                // catch block below.
                if (!imageFile.canonicalPath.startsWith(folderFile.canonicalPath + File.separator)) {
                    throw IOException("invalid file name")
                }
                if (!folderFile.exists()) folderFile.mkdirs()
                // An existing file with the same name is kept and then overwritten by saveImage.
                if (!imageFile.exists()) imageFile.createNewFile()
                val absolutePath = imageFile.absolutePath
                // If the content cannot be decoded to a bitmap, the !! throws and the catch block
                // reports "save failed".
                ImageBase64Util.saveImage(absolutePath, bitmap!!)
                result.addProperty("code", BaseRespondResult.CODE_SUCCESS)
                result.addProperty("err", "")
                val obj = JsonObject()
                obj.addProperty("filePath", imageFile.absolutePath)
                obj.addProperty("image_url",
                    "http://127.0.0.1:${ServerHelper.PORT}/${ServerHelper.CACHE_PATH}/${imageFileName}")
                result.add("data", obj)
            } catch (e: Exception) {
                // Every exception in the save path, including the file-name check, collapses into
                // code 30003 with no further detail.
                result.addProperty("code", 30003)
                result.addProperty("err", "save failed")
            }
        }
        return result.toString()
    }
}
