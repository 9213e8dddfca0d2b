package com.yolanda.jsbridgelib.common

import android.app.Activity
import android.content.Context
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.server.ServerHelper
import com.alibaba.android.arouter.launcher.ARouter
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
        @JvmName("libraryServerPathValue")
        get() = "${ServerHelper.getServerFilePath(appContext)}"

    /** The folder the local server serves pages and files from. */
    @JvmStatic
    fun getLibraryServerPath(): String = libraryServerPath

    private const val SP_NAME = "js_library"
    private const val KEY_CUSTOM_URL = "custom_h5_url"

    /** The port of the bridge library's own local server (JsLocalServer), beside the app's server on its own port. */
    @JvmStatic
    var port: Int = 46233

    /** The H5 base URL: the one a tester set in SettingH5UrlActivity, else the local server. */
    val baseUrl: String
        get() = getLibraryServerUrl()

    @JvmStatic
    fun getLibraryServerUrl(): String {
        val custom = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString(KEY_CUSTOM_URL, "") ?: ""
        return custom.ifEmpty { "http://127.0.0.1:$port" }.trimEnd('/')
    }

    /** A tester's H5 base URL; "" goes back to the local server. */
    @JvmStatic
    fun setCustomUrl(url: String) {
        appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_CUSTOM_URL, url).apply()
    }

    /** Opens the page at path of the H5 site at baseUrl in the bridge host. */
    @JvmStatic
    fun start(activity: Activity, baseUrl: String, path: String) {
        val url = baseUrl.trimEnd('/') + if (path.startsWith("/")) path else "/$path"
        ARouter.getInstance().build(AROUTER_JS_PATH, AROUTER_JS_GROUP)
            .withParcelable(AROUTER_JS_KEY, NavigateBean(url))
            .navigation(activity)
    }

    fun init(context: Context, isDebug: Boolean = false) {
        ServerHelper.resetCachePath(context)
        appContext = context
        this.isDebug = isDebug
    }
}
