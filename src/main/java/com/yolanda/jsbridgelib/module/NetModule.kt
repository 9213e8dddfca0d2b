/*
 * Exposes network work to the JavaScript bridge: file download, generic HTTP requests and
 * multi-file upload. The download and HTTP methods look up a JsNetProvider through ARouter on each
 * call, using PROVIDER_NET in GROUP_APP. When that provider is missing, or required keys are
 * absent, they report through the fail callback. Results arrive asynchronously: the download
 * through a provider lambda, the HTTP request through a subscribed stream, and the upload through
 * the completion lambda of QnUploadHelper.
 */
package com.yolanda.jsbridgelib.module

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.common.QnUploadHelper
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.net.JsNetProvider
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class NetModule : BaseJsModule() {

    @JSBridgeMethod
    fun downloadFile(params: JBMap,successCallback: JBCallback,failCallback: JBCallback) {
        // Both url and filename must be present; otherwise the fail callback fires without any
        // provider lookup.
        if (params.hasKey("url") && params.hasKey("filename")){
            val url = params.getString("url")
            val fileName = params.getString("filename")
            var overtime = params.getInt("overtime")
            // A zero overtime falls back to 10, so the provider never receives 0; for example, 0
            // becomes 10 while 30 stays 30.
            if (overtime == 0){
                overtime = 10
            }
            val navigation = ARouter.getInstance()
                .build(ConfigManager.appConfig.PROVIDER_NET, ConfigManager.appConfig.GROUP_APP)
                .navigation()
            // A missing or wrong-typed provider is only logged here; the as? cast below yields
            // null, so the call reports failure instead of throwing ClassCastException.
            if (navigation !is JsNetProvider) {
                QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsNetProvider::class.java.simpleName} 的具体实现类！！！")
            }
            val provider = navigation as? JsNetProvider
            if (provider == null) {
                responseError(failCallback)
            } else {
                provider.downloadFile(url,fileName,overtime) {
                    val params = HashMap<String,Any>()
                    // The provider hands back the downloaded path or null; a path reaches the page
                    // under the key file_path, and null goes to the fail callback.
                    if (it != null){
                        params["file_path"] = it
                        responseSuccess(successCallback,params)
                    }else{
                        responseError(failCallback)
                    }
                }
            }
        }else{
            responseError(failCallback)
        }
    }

    @JSBridgeMethod
    fun sendHttpReq(params: JBMap,successCallback: JBCallback,failCallback: JBCallback){
        // method, path and data are all required, while resource is optional.
        if (!(params.hasKey("method") && params.hasKey("path") && params.hasKey("data") )){
            responseError(failCallback)
            return
        }
        val method = params.getString("method")
        val path = params.getString("path")
        val data = params.getString("data")
        var resource = params.getString("resource")
        // A missing resource is sent to the provider as an empty string.
        if (resource==null){
            resource = ""
        }

        val navigation = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_NET, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (navigation !is JsNetProvider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsNetProvider::class.java.simpleName} 的具体实现类！！！")
        }
        val provider = navigation as? JsNetProvider
        if (provider == null) {
            responseError(failCallback)
            return
        }
        // The emitted result goes to responseSuccessObj as it is, not wrapped in a map; any error
        // from the stream becomes a bare fail callback with no detail.
        provider
            .sendHttpReq(method,path,data,resource)
            .subscribe({ result->
                responseSuccessObj(successCallback,result)
            },{
                responseError(failCallback)
            })
    }


    @JSBridgeMethod
    fun uploadQiniuSource(params: JBMap,success: JBCallback,error: JBCallback){
        val scope = params.getString("scope")
        val zone = params.getString("zone")
        val token = params.getString("token")
        val sourcePaths  = ArrayList<String>()
        QNLoggerUtils.e("向七牛云上传资源","params=$params")
        // scope, zone and token must be non-null and sourceList must be present; scope is checked
        // here but is not passed on to the upload.
        if (scope == null || zone == null || token == null || !params.hasKey("sourceList")){
            responseError(error)
            return
        }
        val msourceList = params.getJBArray("sourceList")
        if (msourceList != null){
            val arraySize = msourceList.size()
            if (arraySize > 0){
                // An entry that exists as a file is kept as given; any other entry is resolved
                // relative to the library server directory, so an entry a/b.png becomes that
                // directory plus /a/b.png whether or not the file exists.
                for (i in 0 until arraySize){
                    val url = msourceList.get(i).toString()
                    val file = File(url)
                    if (file.exists()){
                        sourcePaths.add(url)
                    }else{
                        val serverFile = File(JsLibrary.getLibraryServerPath(),url)
                        sourcePaths.add(serverFile.absolutePath)
                    }
                }
            }
        }
        // A null or empty sourceList still reaches the helper, with an empty path list; the page
        // receives the list the helper produces under the key urlList.
        QnUploadHelper.uploadMoreFile(sourcePaths,zone,token){ list->
            val map = HashMap<String,Any>()
            map["urlList"] = list
            responseSuccess(success,map)
        }
    }

}
