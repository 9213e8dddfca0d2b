package com.yolanda.jsbridgelib.common

import android.content.Context
import com.yolanda.jsbridgelib.server.ServerHelper
import java.io.File

object JsLibrary {
    const val AROUTER_JS_GROUP = "jsbridge"
    const val AROUTER_JS_PATH = "/module/js"
    const val AROUTER_JS_KEY = "arouter_js_key"

    /**
     * Set only in init. Reading libraryServerPath before init throws, because this is lateinit.
     */
    lateinit var appContext: Context
    var isDebug: Boolean = false

    fun getImageFilePath(fileName: String = ""): String {
        val name = "jsLibrary_${System.currentTimeMillis()}.jpeg"

        // Example: with no fileName the result is /cache/jsLibrary_<millis>.jpeg, and with "a.jpg"
        // it is /cache/a.jpg.
        return File.separator + "cache" + File.separator + if (fileName.isNotEmpty()) {
            fileName
        } else {
            name
        }
    }


    val libraryServerPath: String
        get() = "${ServerHelper.getServerFilePath(appContext)}"

    fun init(context: Context, isDebug: Boolean = false) {
        ServerHelper.resetCachePath(context)
        appContext = context
        this.isDebug = isDebug
    }
}
