/*
 * Bridges HTTP and download requests from web pages to native networking. sendHttpReq puts the
 * path under "api/" and passes it to nativeSendHttpReq. That method records any resource tag and
 * adds a fixed base URL unless debugging. It then parses the data string as a JSON object and
 * sends it as GET or POST through a lazily built H5ApiStore, parsing the response body back into a
 * JsonObject. downloadFile hands the work to UpgradeHelper and reports the saved path once
 * progress reaches 100, or null on failure.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.H5ResourceMapper
import com.yolanda.health.qingniuplus.h5.api.impl.H5ApiStore
import com.yolanda.health.qingniuplus.util.UpgradeHelper
import com.yolanda.jsbridgelib.provider.net.JsNetProvider
import io.reactivex.Observable
import okhttp3.ResponseBody

@Route(group = "qnplus", path = "/qnplus/provider/net")
class QNPlusNetProvider : JsNetProvider {

    /**
     * Created on the first request, so init needs no setup for it.
     */
    private val mApiStore by lazy {
        H5ApiStore()
    }

    private val mJsonParser by lazy {
        JsonParser()
    }

    override fun init(context: Context?) {

    }

    override fun sendHttpReq(
        method: String,
        path: String,
        data: String,
        resource: String
    ): Observable<JsonObject> {
        var path = path
        // Example: "/user/info" and "user/info" both become "api/user/info", while "api/user" is
        // left as it is.
        if (!path.startsWith("api/")) {
            path = if (path.startsWith("/")) "api$path" else "api/$path"
        }
        // h5Debug is always false here, so every request from this path gets the base URL prefix.
        return nativeSendHttpReq(
            method,
            resource,
            path,
            data,
            false
        )

    }

    override fun downloadFile(
        url: String,
        filename: String,
        overtime: Int,
        callback: (String?) -> Unit
    ) {
        UpgradeHelper.downLoad(
            BaseApplication.getInstance(),
            url,
            filename,
            mCallback = object : UpgradeHelper.UpdateCallback {
                // Reporting null on failure lets the caller tell a failed download from a finished
                // one.
                override fun onFailure() {
                    callback.invoke(null)
                }

                override fun onResponseProgress(progress: Int, filePath: String) {
                    // Progress below 100 is ignored, so the callback hears only the final file
                    // path.
                    if (progress >= 100) {
                        callback.invoke(filePath)
                    }
                }
            },
            isHasSuffix = true
        )
    }

    private fun nativeSendHttpReq(
        method: String,
        resource: String,
        path: String,
        params: Any,
        h5Debug: Boolean
    ): Observable<JsonObject> {
        var path = path
        // The resource tag is keyed by the relative "api/..." path, because it is stored before
        // the base URL is prepended.
        if (!TextUtils.isEmpty(resource)) {
            H5ResourceMapper.putRequestResource(path, resource)
        }
        if (!h5Debug) {
            path = "https://gw.example/$path"
        }
        // params must be the text of a JSON object, or Gson throws here: a syntax error for
        // malformed text, or an illegal-state error for a non-object.
        var asJsonObject = mJsonParser.parse(params.toString()).asJsonObject
        // The method check ignores case, and any method other than GET, such as PUT or DELETE, is
        // sent as POST.
        return if (method.equals(
                "GET",
                ignoreCase = true
            )
        ) mApiStore[path, Api.constructHttpParams(asJsonObject)].map { responseBody: ResponseBody ->
            mJsonParser.parse(
                responseBody.string()
            ).asJsonObject
        } else mApiStore.post(
            path,
            Api.constructHttpParams(asJsonObject)
        ).map { responseBody: ResponseBody ->
            mJsonParser.parse(
                responseBody.string()
            ).asJsonObject
        }
    }

}
