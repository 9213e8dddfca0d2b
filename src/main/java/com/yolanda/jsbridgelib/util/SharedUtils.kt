/*
 * Wraps a private SharedPreferences file named JsLibrary that stores boolean flags.
 */
package com.yolanda.jsbridgelib.util

import android.content.Context
import android.content.SharedPreferences

object SharedUtils {

    const val FILE_NAME = "JsLibrary"

    /**
     * init must run before any other call, or reading sp throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    fun contains(key: String): Boolean {
        return sp.contains(key)
    }

    fun putBoolean(key: String, value: Boolean) {
        // apply writes to disk in the background.
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sp.getBoolean(key, defValue)
    }

}
