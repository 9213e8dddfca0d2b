/*
 * Extension functions on JBCallback that build a JsonObject reply carrying "error_code" and pass
 * it to apply: an error reply with the given code and message, or a success reply with code 0.
 */
package com.apkfuns.jsbridge.module

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

fun JBCallback.responseError(errorCode: Int, errorMsg: String = "") {
    val data = JsonObject()
    data.addProperty("error_code", errorCode)
    if (errorMsg.isNotEmpty()){
        data.addProperty("error_msg", errorMsg)
    }
    // the message is always sent under "msg" as well
    data.addProperty("msg", errorMsg)

    apply(data)

}

fun JBCallback.responseOK(t: JsonObject? = null) {
    var data = JsonObject()
    if (t != null) {
        val tree = Gson().toJsonTree(t)
        data = tree.asJsonObject
        // unwrap a "nameValuePairs" wrapper if present
        if (data.has("nameValuePairs")) {
            data = data.getAsJsonObject("nameValuePairs")
        }
    }
    // Added after the payload is copied, so any "error_code" inside t is overwritten with 0.
    data.addProperty("error_code", 0)
    apply(data)
}
