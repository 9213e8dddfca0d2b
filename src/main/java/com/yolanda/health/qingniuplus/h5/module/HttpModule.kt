/*
 * Gives web pages two bridge calls into the app's HTTP layer. getHttpHeaders builds signed headers
 * from Api so the page can make its own requests. sendHttpReq normalizes the path, registers its
 * resource with H5ResourceMapper, shows loading, and subscribes to the presenter's request. The
 * subscriber resolves with the response payload, or rejects with the server's code or with 1003.
 * Loading is hidden again only when animationType is 1.
 */
package com.yolanda.health.qingniuplus.h5.module

import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.H5ResourceMapper
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.h5.mvp.contact.H5Contact
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class HttpModule(val presenter: H5Contact) : JsStaticModule() {
    /**
     * Resolves a JSONObject holding x-token, x-timestamp, x-resource and an Authorization value
     * that Api derives from the same timestamp and resource.
     */
    @JSBridgeMethod
    fun getHttpHeaders(data: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // Milliseconds times 0.001 gives a Double, so the string keeps a fraction and, because
            // Double.toString uses E notation at 10^7 and above, has the form "1.7…E9". The same
            // string is signed and sent, so the two stay consistent.
            val timestamp = ((Date().time) * 0.001).toString()
            var xResource = data.getString("x-resource")
            // Spaces are stripped before the value is used for both signing and getXResource.
            xResource = xResource.replace(" ", "")
            val xtoken = Api.xToken
            val auth = Api.getAuthorization(timestamp, xResource)
            val obj = JSONObject()
            obj.put("x-token", xtoken)
            obj.put("x-timestamp", timestamp)
            obj.put("x-resource", Api.getXResource(xResource))
            obj.put("Authorization", auth)
            resolve.apply(obj)
        } catch (e: JSONException) {
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /**
     * The success payload goes to d.apply, and every failure goes through responseError with c.
     */
    @JSBridgeMethod
    fun sendHttpReq(jbMap: JBMap, d: JBCallback, c: JBCallback) {
        try {
            val method = jbMap.getString("method")
            val resource = jbMap.getString("resource")
            var path = jbMap.getString("path")
            val params = jbMap["params"]
            val animationType = jbMap.getInt("animationType")
            val showTipWhenError = jbMap.getInt("showTipWhenError")

            // For example, "user/info" and "/user/info" both become "api/user/info", while
            // "api/user/info" is left unchanged.
            if (!path.startsWith("api/")) {
                if (path.startsWith("/")) {
                    path = "api$path"
                } else {
                    path = "api/$path"
                }
            }
            H5ResourceMapper.putRequestResource(path, resource)
            // When animationType is not 1, this call passes false.
            presenter.onShowLoading(animationType == 1)
            presenter.sendHttpReq(method, resource, path, params, false).subscribe(object : DefaultSingleSubscriber<JsonObject>(true) {
                override fun onNext(t: JsonObject) {
                    super.onNext(t)
                    QNLoggerUtils.d("sendHttpReq", t)
                    try {
                        // A response succeeds only if "code" equals 200. Any other code rejects
                        // with that code and "msg", and a body without "code" rejects with 1003
                        // and the whole body as text.
                        if (t.has("code")) {
                            if (t.get("code").asInt != 200) responseError(c, t.get("code").asInt, t.get("msg").asString)
                            else {
                                var json = t
                                // If "data" is an object, only that object is resolved. If it is
                                // an array, a primitive or absent, the whole envelope is resolved.
                                if (t.has("data") && t.get("data").isJsonObject) json = t.getAsJsonObject("data")
                                d.apply(json)
                            }
                        } else {
                            responseError(c, 1003, t.toString())
                        }
                        if (animationType == 1) presenter.onShowLoading(false)
                    } catch (e: Exception) {
                        responseError(c, 1003, e.localizedMessage)
                        if (animationType == 1) presenter.onShowLoading(false)
                    }
                }

                override fun onError(e: Throwable) {
                    // Uses the ApiException display message when present, and falls back to the
                    // localized network-error string when the message is null or empty.
                    val msg = if (e is ApiException) e.displayMessage else e.localizedMessage
                    responseError(c, 1003, msg.takeIf { !it.isNullOrEmpty() }
                            ?: context.getString(R.string.network_exceptional))
                    // The superclass's default error handling runs only when showTipWhenError is
                    // 1.
                    if (showTipWhenError == 1) super.onError(e)
                    if (animationType == 1) presenter.onShowLoading(false)
                }
            })
        } catch (e: Exception) {
            // Failures while reading arguments or starting the request reject with 1003.
            responseError(c, 1003, e.localizedMessage)
        }
    }
}
