package com.yolanda.jsbridgelib.base

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule
import org.json.JSONObject
import java.util.HashMap

/**
 * Js交互模块
 */
open class BaseJsModule : JsStaticModule() {

    override fun onRelease() {
    }

    /**
     * 上层H5失败事件回调
     */
    open fun responseError(
        resolve: JBCallback,
        code: Int = 1001
    ): String {
        val data = JsonObject();
        // This overload uses the key errorCode, default 1001, and hands the callback the
        // JsonObject itself rather than its string.
        data.addProperty("errorCode", code)
        resolve.apply(data)
        return data.toString()
    }

    /**
     * 上层H5成功事件回调
     * @param resolve JBCallback
     * @param data HashMap<String, Any>
     * @return callBack
     */
    open fun responseSuccess(
        resolve: JBCallback,
        data: HashMap<String, Any> = HashMap()
    ): String {
        // Serialised once, so the callback and the return value carry the same JSON text.
        val callBack = Gson().toJson(data)
        resolve.apply(callBack)
        return callBack
    }


    /**
     * 上层H5成功事件回调
     * @param resolve JBCallback
     * @param data JsonObject
     * @return String
     */
    open fun responseSuccessObj(
        resolve: JBCallback,
        data: JsonObject = JsonObject()
    ): String {
        // Writes error_code 0 into the caller's object; the default is a fresh JsonObject per
        // call.
        data.addProperty("error_code", 0)

        resolve.apply(data.toString())
        return data.toString()
    }

    /**
     * 上层H5成功事件回调
     * @param resolve JBCallback
     * @param data JSONObject
     * @return string
     */
    open fun responseSuccess(resolve: JBCallback, data: JSONObject): String {
        resolve.apply(data)
        return data.toString()
    }

    /**
     * 上层H5失败事件回调
     *
     * @param resolve JBCallback
     * @param errorCode Int
     * @param msg String?
     * @return String
     */
    open fun responseError(resolve: JBCallback, errorCode: Int, msg: String?): String {
        val data = JsonObject()
        data.addProperty("error_code", errorCode)
        data.addProperty("error_msg", msg)
        // The message is stored under both error_msg and msg.
        data.addProperty("msg", msg)
        resolve.apply(data)
        return data.toString()
    }
}
